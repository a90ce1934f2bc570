package app.batch;

import app.core.l;
import c.b.a.x.p;
import c.b.a.x.q;

/**
 * Matches each reply entry to the request sent under the same index, then empties the batcher's
 * sent map.
 */
public class BatchResponseListener implements l.c_2 {
    public final RequestBatcher batcher;

    public BatchResponseListener(RequestBatcher batcher) {
        this.batcher = batcher;
    }

    @Override
    public void handleHttpResponse(l.b_2 response) {
        c.b.a.v.b_2.b_3 result = (c.b.a.v.b_2.b_3) response;
        if (result.b.a == 200) {
            // Each child of the reply is keyed by the index of its request in the batch
            for (q entry = new p().e(result.b()).g; entry != null; entry = entry.h) {
                // Entry names must be integer strings that match the keys used in
                // RequestBatcher.enqueue.
                int index = Integer.valueOf(entry.f);
                BatchResponse batchResponse;
                try {
                    batchResponse = new BatchResponse(entry);
                } catch (Throwable t) {
                    String message = t.getMessage();
                    // A null or empty message is replaced by '' so the message field always has a
                    // value.
                    if (message == null || message.isEmpty()) {
                        message = "''";
                    }
                    q body = new p().e("{message:" + message + "}");
                    batchResponse = new BatchResponse(400, body);
                }

                BatchRequest request = this.batcher.sent.get(index);
                request.handleResponse(batchResponse);
            }
            // Sent requests with no matching entry in the reply get no callback before the map is
            // emptied.
            this.batcher.sent.clear();
        } else {
            // Any status other than 200 fails the whole batch, with the reply body as the message.
            this.failed(new Throwable(result.b()));
        }
    }

    @Override
    public void failed(Throwable t) {
        q body = new p().e("{message:" + t.getMessage() + "}");
        BatchResponse response = new BatchResponse(400, body);

        for (BatchRequest request : this.batcher.sent.values()) {
            request.handleResponse(response);
        }

        this.batcher.sent.clear();
    }
}
