package standin.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the game's servers (PvP, the batch and push-analytics endpoints, avatar lists): a small HTTP
 * server on this machine. The host (the start runner and the tests) points every HTTP request of the game
 * here; each route answers from what the request asks, a path no route knows answers 404.
 */
public final class GameServer {
    /** Answers one request, or null when the path is not this route's. */
    public interface Route {
        String answer(String method, String path, String query, String body);
    }

    /** Path prefix to route. */
    public static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    /** Each request as "METHOD path body", for the runner's log and the tests. */
    public static final java.util.List<String> LOG = new java.util.concurrent.CopyOnWriteArrayList<>();

    private static HttpServer server;

    static {
        // one line per route: ROUTES.put("/path/prefix", new SomeRoute());
        ROUTES.put("/batch", new BatchRoute());
        ROUTES.put("/rush/pvp/", new PvpRivalsRoute());
        ROUTES.put("/api/data", new PersonsRoute());
        ROUTES.put("/push-analytics", new PushAnalyticsRoute());
    }

    private GameServer() {
    }

    /** Starts the server once; answers its base address, http://127.0.0.1:port. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String method = exchange.getRequestMethod();
                String path = exchange.getRequestURI().getPath();
                String query = exchange.getRequestURI().getRawQuery();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                LOG.add(method + " " + path + " " + body);
                String answer = null;
                for (Map.Entry<String, Route> route : ROUTES.entrySet()) {
                    if (answer == null && path.startsWith(route.getKey())) {
                        answer = route.getValue().answer(method, path, query, body);
                    }
                }
                byte[] bytes = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            // requests are answered side by side, as a real server does, so a slow answer holds up no other
            server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
