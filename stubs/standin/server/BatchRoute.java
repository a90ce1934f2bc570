package standin.server;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's batch endpoint (app.batch.RequestBatcher posts {"0": {route, method, params,
 * headers}, ...} to /batch): answers each batched request under its index with {status, body} from the route it
 * names; a route no handler knows answers 404. The purchase-validation route has no store to ask, so it confirms
 * no purchase token (as the billing stand-in, it answers unpaid); a scheduled push is kept, none is sent.
 */
public final class BatchRoute implements GameServer.Route {
    /** Answers one batched request's params with a JSON body, or null when it can't. */
    public interface Handler {
        String answer(String method, JsonValue params);
    }

    /** Batched route (without a leading slash) to handler. */
    public static final Map<String, Handler> HANDLERS = new LinkedHashMap<>();
    /** The params of each scheduled push (notification, profile, millisecondToWait) that the server would send. */
    public static final List<JsonValue> SCHEDULED = new CopyOnWriteArrayList<>();

    static {
        HANDLERS.put("purchases/item/validate/many", (method, params) -> {
            StringBuilder body = new StringBuilder("{");
            JsonValue tokens = params == null ? null : params.get("tokens");
            for (JsonValue token = tokens == null ? null : tokens.child; token != null; token = token.next) {
                if (body.length() > 1) body.append(',');
                body.append(quote(token.getString("purchaseToken", ""))).append(":false");
            }
            return body.append('}').toString();
        });
        HANDLERS.put("notification/schedule", (method, params) -> {
            if (params == null || params.get("notification") == null) return null;
            SCHEDULED.add(params);
            return "{}";
        });
    }

    @Override
    public String answer(String method, String path, String query, String body) {
        JsonValue batch = new JsonReader().parse(body);
        StringBuilder answer = new StringBuilder("{");
        for (JsonValue request = batch == null ? null : batch.child; request != null; request = request.next) {
            String route = request.getString("route", "");
            Handler handler = HANDLERS.get(route.startsWith("/") ? route.substring(1) : route);
            String reply = handler == null ? null : handler.answer(request.getString("method", "GET"), request.get("params"));
            if (answer.length() > 1) answer.append(',');
            answer.append(quote(request.name)).append(":{\"status\":").append(reply == null ? 404 : 200)
                    .append(",\"body\":").append(reply == null ? "{}" : reply).append('}');
        }
        return answer.append('}').toString();
    }

    private static String quote(String text) {
        return JsonWriter.OutputType.json.quoteValue(text);
    }
}
