/*
 * Collects BatchRequests and posts them as one JSON object to the batch endpoint. flush writes
 * every pending request under its key and moves the pending map to sent, where
 * BatchResponseListener resolves it. It then starts an empty pending map and runs the network call
 * on the given executor.
 */
package app.batch;

import app.network2.JsonBuilder;
import com.badlogic.gdx.Net;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class RequestBatcher {

	public static RequestBatcher instance;
	public Map<Integer, BatchRequest> pending = new HashMap<>();
	public Map<Integer, BatchRequest> sent = new HashMap<>();

	public static synchronized RequestBatcher getInstance() {
		if (instance == null)
			instance = new RequestBatcher();
		return instance;
	}

	public void enqueue(BatchRequest r) {
		// Keys run 0, 1, 2 in enqueue order, because the map grows by one with each put.
		pending.put(pending.size(), r);
	}

	public void flush(ScheduledExecutorService service, int timeout) {
		JsonBuilder writer = new JsonBuilder();
		// Each pending request is written as an object under its index
		for (Map.Entry<Integer, BatchRequest> entry : pending.entrySet()) {
			String index = entry.getKey().toString();

			try {
				writer.json.name(index);
				writer.json.object();
			} catch (IOException e) {
				e.printStackTrace();
			}

			BatchRequest request = entry.getValue();

			request.getRequestJson(writer);

			try {
				writer.json.pop();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		String json = writer.finish();
		Net.HttpRequest request = new Net.HttpRequest("POST");
		request.setUrl("https://api.example/batch");
		request.setHeader("Content-Type", "application/json");
		request.setContent(json);
		request.setTimeOut(timeout);

		// The maps are swapped before the task is submitted, so requests enqueued from here on go
		// into the next batch.
		sent = pending;
		pending = new HashMap<>();
		service.execute(new RequestTask(this, request));
	}
}
