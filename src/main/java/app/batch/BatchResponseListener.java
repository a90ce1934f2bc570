/*
 * Receives the HTTP reply for a flushed batch and hands each result to the request in
 * RequestBatcher.sent that has the same index. A 200 reply is split into its entries. Any other
 * status, or a transport failure, gives every sent request one shared 400 response whose message
 * is the error text. Sent is cleared once the handlers have run.
 */
package app.batch;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class BatchResponseListener implements Net.HttpResponseListener {
    public final RequestBatcher batcher;

    public BatchResponseListener(RequestBatcher batcher) {
        this.batcher = batcher;
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse response) {
        Net.HttpResponse result = response;
        if (result.getStatus().getStatusCode() == 200) {
            // Each child of the reply is keyed by the index of its request in the batch
            for (JsonValue entry = new JsonReader().parse(result.getResultAsString()).child; entry != null; entry = entry.next) {
                // Entry names are the keys written by flush, so "2" maps back to the third
                // enqueued request.
                int index = Integer.valueOf(entry.name);
                BatchResponse batchResponse;
                // An entry whose status cannot be read becomes a 400 response carrying the error
                // message, and the remaining entries are still delivered.
                try {
                    batchResponse = new BatchResponse(entry);
                } catch (Throwable t) {
                    String message = t.getMessage();
                    if (message == null || message.isEmpty()) {
                        message = "''";
                    }
                    JsonValue body = new JsonValue(JsonValue.ValueType.object);
                    body.addChild("message", new JsonValue(message));
                    batchResponse = new BatchResponse(400, body);
                }

                BatchRequest request = this.batcher.sent.get(index);
                request.handleResponse(batchResponse);
            }
            this.batcher.sent.clear();
        } else {
            this.failed(new Throwable(result.getResultAsString()));
        }
    }

    @Override
    public void failed(Throwable t) {
        JsonValue body = new JsonValue(JsonValue.ValueType.object);
        body.addChild("message", new JsonValue(t.getMessage()));
        BatchResponse response = new BatchResponse(400, body);

        for (BatchRequest request : this.batcher.sent.values()) {
            request.handleResponse(response);
        }

        this.batcher.sent.clear();
    }

    /**
     * Cancellation calls no handler and leaves sent as it is.
     */
    @Override
    public void cancelled() {
    }
}
