package app.chest.save;

public class ChestConstants {

    public static c.b.a.s.a_2 colorDarkBrown = c.b.a.s.a_2.j("6a3221");
    public static c.b.a.s.a_2 colorRed = c.b.a.s.a_2.j("ae2b2b");

    static {
        // parsed, but the result is never stored
        c.b.a.s.a_2.j("5c8b00");
    }

    public static c.b.a.s.a_2 colorCream = c.b.a.s.a_2.j("fff5da");
    public static c.b.a.s.a_2 colorPurple = c.b.a.s.a_2.j("683c8c");
    public static c.b.a.s.a_2 colorCrimson = c.b.a.s.a_2.j("ac2647");
    public static c.b.a.s.a_2 colorOrange = c.b.a.s.a_2.j("ae521f");
    public static c.b.a.s.a_2 colorGold = c.b.a.s.a_2.j("e3ca76");
    public static c.b.a.s.a_2 colorYellow = c.b.a.s.a_2.j("f9f295");

    public static int initialLevel = 1;

    public static int startPhase = 2;

    public static int startStage = 2;

    public static int gridSize = 8;

    public static float boardSize = 440f;

    /**
     * boardSize and gridSize must stay declared above this line, because static fields initialise
     * in textual order. 440 / 8 gives 55. This is computed once, so later changes to either field
     * don't update it.
     */
    public static float cellSize = boardSize / gridSize;

    public static float designHeight = 800f;

    public static float designWidth = 480f;

    public static int minChain = 5;

    public static int maxChain = 15;

    public static float fadeRate = .6f;

    public static float panelHeight = 210f;

    public static float panelWidth = 200f;

    public static float swapSpeed = .8f;

    public static float dropSpeed = .8f;

    public static float bounceFactor = .6f;

    public static float textSize = 24f;

    /**
     * Evaluates once to 23 and is not recomputed if textSize changes.
     */
    public static float labelSize = textSize - 1f;
}
