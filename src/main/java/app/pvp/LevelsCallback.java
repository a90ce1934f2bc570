/*
 * Parses the rivals response into PvpManager's levels list and reports the outcome through the
 * fetcher's loadState: 1 on success, and 2 on failure or on a non-200 status.
 */
package app.pvp;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class LevelsCallback implements Net.HttpResponseListener {

    public final PvpManager.RivalsFetcher state;

    public LevelsCallback(PvpManager.RivalsFetcher state) {
        this.state = state;
    }

    @Override
    public void failed(Throwable t) {
        state.loadState = 2;
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse httpResponse) {
        Net.HttpResponse response = httpResponse;

        if (response.getStatus().getStatusCode() == 200) {
            String data = response.getResultAsString();

            JsonReader json = new JsonReader();
            // Takes the first child of the parsed root and then walks its siblings, each of which
            // is one level record.
            JsonValue value = json.parse(data).get(0);

            // Replaces any levels that were loaded earlier.
            PvpManager.getInstance().levels.clear();

            // The loop ends when next is null.
            while (value != null) {
                LevelData level = new LevelData();

                value.getInt("level");
                level.time = value.getInt("time");
                level.moves = value.getInt("moves");
                level.difficulty = value.getInt("difficulty");
                String s = value.getString("road");

                // The road string holds one path per '#'-separated part, so "a#b" gives two
                // RoadPath entries.
                String[] paths = s.split("#");

                level.road = new Array<>();

                for (int i = 0; i < paths.length; i++) {
                    level.road.add(makeRoad(paths[i]));
                }

                PvpManager.getInstance().levels.add(level);

                value = value.next;
            }

            state.loadState = 1;
        } else {
            failed(null);
        }
    }

    /**
     * Reads a '&'-separated count followed by that many triples: "2&1&0&5&3&1&7" gives stepCount 2
     * with steps [1,0,5] and [3,1,7]. steps holds four rows, so the count must not exceed four.
     */
    RoadPath makeRoad(String content) {
        RoadPath data = new RoadPath();

        String[] split = content.split("&");

        data.stepCount = Integer.valueOf(split[0]);

        int k = 1;
        for (int i = 0; i < data.stepCount; i++) {
            for (int j = 0; j < 3; j++) {
                data.steps[i][j] = Integer.valueOf(split[k]);
                k++;
            }
        }

        return data;
    }

    @Override
    public void cancelled() {
    }
}
