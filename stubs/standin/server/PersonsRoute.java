package standin.server;

/**
 * Stand-in for the faces service that PersonRepository asks for PvP rivals (GET /api/data?limit=N): a list of
 * N persons in the shape Person.fromJson reads, each with a name made from syllables and its own picture url.
 * Pictures are not served (this server answers text), so each download fails and the rival keeps the game's
 * own avatar.
 */
public final class PersonsRoute implements GameServer.Route {
    private static final String[] SYLLABLES = {"an", "bo", "ce", "da", "el", "fi", "go", "ha", "is", "jo", "ka", "lu"};

    @Override
    public String answer(String method, String path, String query, String body) {
        if (!path.equals("/api/data")) {
            return null;
        }
        int limit = 10;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("limit=")) {
                limit = Integer.parseInt(pair.substring(6));
            }
        }
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < limit; i++) {
            out.append(i == 0 ? "" : ",").append("{\"url\":\"https://faces.example/").append(i).append(".png\",\"first_name\":\"")
                    .append(name(i)).append("\",\"last_name\":\"").append(name(i * 7 + 3)).append("\",\"gender\":\"")
                    .append(i % 2 == 0 ? "female" : "male").append("\",\"source\":{\"name\":\"standin\"}}");
        }
        return out.append("]").toString();
    }

    private static String name(int n) {
        String first = SYLLABLES[n % SYLLABLES.length];
        return Character.toUpperCase(first.charAt(0)) + first.substring(1) + SYLLABLES[(n / SYLLABLES.length + n) % SYLLABLES.length];
    }
}
