package app.pvp;

public class RoadPath {

    /**
     * Must not exceed four, the number of rows in steps.
     */
    public int stepCount = 0;
    /**
     * Up to four steps of three values each.
     */
    public int[][] steps = new int[4][3];

    public RoadPath() {
    }
}
