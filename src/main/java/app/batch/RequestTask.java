/*
 * Runnable that sends one prepared batch request through Gdx.net on the executor's thread, with a
 * fresh BatchResponseListener bound to the batcher.
 */
package app.batch;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

public final class RequestTask implements Runnable {
    public final RequestBatcher batcher;
    public final Net.HttpRequest request;

    public RequestTask(RequestBatcher batcher, Net.HttpRequest request) {
        this.batcher = batcher;
        this.request = request;
    }

    @Override
    public final void run() {
        Net net = Gdx.net;
        net.sendHttpRequest(this.request, new BatchResponseListener(this.batcher));
    }
}
