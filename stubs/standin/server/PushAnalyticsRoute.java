package standin.server;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's events endpoint (push-analytics, where com.velnedex.vanEvents.VANSystem POSTs its
 * batches of events as a JSON array): keeps each event it gets and answers how many it took; a body that is no
 * array of events is not taken.
 */
public final class PushAnalyticsRoute implements GameServer.Route {
    /** Every event received, in order. */
    public static final List<JsonValue> EVENTS = new CopyOnWriteArrayList<>();

    @Override
    public String answer(String method, String path, String query, String body) {
        JsonValue batch;
        try {
            batch = new JsonReader().parse(body);
        } catch (RuntimeException e) {
            return null;
        }
        if (!"POST".equals(method) || batch == null || !batch.isArray()) return null;
        for (JsonValue event = batch.child; event != null; event = event.next) EVENTS.add(event);
        return "{\"received\":" + batch.size + "}";
    }
}
