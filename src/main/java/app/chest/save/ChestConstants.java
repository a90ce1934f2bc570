/*
 * Shared static tuning values for the game: a colour palette parsed from hex strings, the starting
 * level, phase and stage, board geometry, chain length bounds, animation rates and panel and text
 * sizes. Every field is public and mutable. Static initializers run in textual order, so derived
 * fields such as cellSize and labelSize take the values above them once at class load and do not
 * follow later changes.
 */
package app.chest.save;

import com.badlogic.gdx.graphics.Color;
public class ChestConstants {

    public static Color colorDarkBrown = Color.valueOf("6a3221");
    public static Color colorRed = Color.valueOf("ae2b2b");

    static {
        // parsed, but the result is never stored
        Color.valueOf("5c8b00");
    }

    public static Color colorCream = Color.valueOf("fff5da");
    public static Color colorPurple = Color.valueOf("683c8c");
    public static Color colorCrimson = Color.valueOf("ac2647");
    public static Color colorOrange = Color.valueOf("ae521f");
    public static Color colorGold = Color.valueOf("e3ca76");
    public static Color colorYellow = Color.valueOf("f9f295");

    public static int initialLevel = 1;

    public static int startPhase = 2;

    public static int startStage = 2;

    public static int gridSize = 8;

    public static float boardSize = 440f;

    /**
     * Works out to 440 / 8 = 55 per cell. It is computed only at class load, so changing boardSize
     * or gridSize afterwards leaves this at 55.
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
     * One point smaller than textSize, so 23.
     */
    public static float labelSize = textSize - 1f;
}
