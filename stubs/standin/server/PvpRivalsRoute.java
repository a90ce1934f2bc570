package standin.server;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Stand-in for the game server's PvP service (/rush/pvp/): the connection probe answers that the server is up,
 * and the rivals request gets one run per rival of a three-player race for the level it names. The first
 * "players"[0] runs are unbeatable, the next "players"[1] ultra fast, the rest normal. A run is the shape
 * PvpManager reads: its time and moves, and per move a path of up to four steps (kind, index, goals left),
 * '&'-joined and prefixed by the step count; paths are '#'-joined. Goals left fall evenly to 0 from a total that
 * grows with the level; the faster the rival, the fewer seconds a move takes.
 */
public final class PvpRivalsRoute implements GameServer.Route {
    private static final int RIVALS = 2;

    @Override
    public String answer(String method, String path, String query, String body) {
        if (path.equals("/rush/pvp/connection")) {
            return "{}";
        }
        if (!path.equals("/rush/pvp/rivals") || !method.equals("POST")) {
            return null;
        }
        JsonValue request = new JsonReader().parse(body);
        int level = request.getInt("level");
        int[] players = request.get("players").asIntArray();
        int goals = 20 + level;
        int moves = 15 + level % 10;
        StringBuilder out = new StringBuilder("[");
        for (int rival = 0; rival < RIVALS; rival++) {
            // 2 unbeatable, 1 ultra fast, 0 normal
            int difficulty = rival < players[0] ? 2 : rival < players[0] + players[1] ? 1 : 0;
            int time = moves * 2 / (1 + difficulty);
            StringBuilder road = new StringBuilder();
            for (int move = 1; move <= moves; move++) {
                int left = goals - goals * move / moves;
                road.append(move == 1 ? "" : "#").append("1&0&0&").append(left);
            }
            out.append(rival == 0 ? "" : ",").append("{\"level\":").append(level).append(",\"time\":").append(time)
                    .append(",\"moves\":").append(moves).append(",\"difficulty\":").append(difficulty)
                    .append(",\"road\":\"").append(road).append("\"}");
        }
        return out.append("]").toString();
    }
}
