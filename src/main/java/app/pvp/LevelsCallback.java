package app.pvp;

import app.core.l;
import c.b.a.x.a_2;
import c.b.a.x.p;
import c.b.a.x.q;

public class LevelsCallback implements l.c_2 {

    public final PvpManager.RivalsFetcher state;

    public LevelsCallback(PvpManager.RivalsFetcher state) {
        this.state = state;
    }

    @Override
    public void failed(Throwable t) {
        // loadState: 0 pending, 1 loaded, 2 failed.
        state.loadState = 2;
    }

    @Override
    public void handleHttpResponse(l.b_2 httpResponse) {
        c.b.a.v.b_2.b_3 response = (c.b.a.v.b_2.b_3) httpResponse;

        if (response.b.a == 200) {
            String data = response.b();

            p json = new p();
            q value = json.e(data).s(0);

            // Cleared only on a 200 response, so a failed fetch keeps the previous list.
            PvpManager.getInstance().levels.clear();

            // The loop ends when h is null.
            while (value != null) {
                LevelData level = new LevelData();

                value.z("level");
                level.time = value.z("time");
                level.moves = value.z("moves");
                level.difficulty = value.z("difficulty");
                String s = value.D("road");

                // Paths are separated by '#'; each path is a count followed by count × 3 numbers,
                // joined by '&'. Example: "2&1&2&3&4&5&6" gives rows {1,2,3} and {4,5,6}.
                String[] paths = s.split("#");

                level.road = new a_2<>();

                for (int i = 0; i < paths.length; i++) {
                    level.road.b(makeRoad(paths[i]));
                }

                PvpManager.getInstance().levels.b(level);

                value = value.h;
            }

            state.loadState = 1;
        } else {
            failed(null);
        }
    }

    RoadPath makeRoad(String content) {
        RoadPath data = new RoadPath();

        String[] split = content.split("&");

        // A non-numeric token, or fewer than 1 + 3 × count tokens, throws.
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
}
