/*
 * One race level: road paths, time, move count and difficulty.
 */
package app.pvp;

import com.badlogic.gdx.utils.Array;

public class LevelData {
    public Array<RoadPath> road;
    public int time;
    public int moves;
    public int difficulty;
}
