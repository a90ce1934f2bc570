package app.pvp;

import c.b.a.x.a_2;

public class LevelData {
    /**
     * One path per segment; RoadRival reads entry i when segment i runs out.
     */
    public a_2<RoadPath> road;
    public int time;
    public int moves;
    public int difficulty;
}
