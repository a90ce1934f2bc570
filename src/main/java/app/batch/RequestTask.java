package app.batch;

import app.core.f_2;
import app.core.l;
import c.b.a.q.a.p;

/**
 * Sends one batch request off the caller's thread and routes the reply to a listener bound to the
 * same batcher.
 */
public final class RequestTask implements Runnable {
    public final RequestBatcher batcher;
    public final l.a_2 request;

    public RequestTask(RequestBatcher batcher, l.a_2 request) {
        this.batcher = batcher;
        this.request = request;
    }

    @Override
    public final void run() {
        l net = f_2.f;
        ((p) net).b(this.request, new BatchResponseListener(this.batcher));
    }
}
