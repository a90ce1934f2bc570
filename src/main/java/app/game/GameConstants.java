/*
 * Holds global tuning values as mutable statics: sound and music switches, camera, zoom and motion
 * factors, board sizes, a design resolution and a map folder name.
 */
package app.game;

public class GameConstants
{
	/**
	 * Parses five hex colours when the class loads; the parsed colours are not stored.
	 */
	static
	{
		com.badlogic.gdx.graphics.Color.valueOf("6a3221");
		com.badlogic.gdx.graphics.Color.valueOf("ae2b2b");
		com.badlogic.gdx.graphics.Color.valueOf("5c8b00");
		com.badlogic.gdx.graphics.Color.valueOf("fff5da");
		com.badlogic.gdx.graphics.Color.valueOf("ae521f");
	}

	public static boolean musicEnabled = true;
	/**
	 * SoundManager plays only when this and the session's sound setting are both true.
	 */
	public static boolean soundEnabled = true;

	public static float bonusSpeed = 70.f;
	public static float shakeStrength = 0.3f;
	public static float originX = -2500.f;

	public static float originY = -1920.f;

	public static float zoomStep = 3.f;

	public static float maxZoom = 1.4f;

	public static float minZoom = 0.6f;
	public static float dragFactor = 0.2f;

	public static float multiplier = 2f;

	public static float bounceFactor = 1.4f;

	public static float fadeRate = 0.6f;

	public static float zoomStep1 = 0.4f;

	public static int levelCount = 10;

	public static int rowCount = 8;

	public static int columnCount = 8;

	public static int cellCount = 8;

	public static float gridSize = 440.0f;

	/**
	 * Computed once when the class loads: 440 / 8 = 55; changing gridSize or cellCount later does
	 * not update it.
	 */
	public static float cellSize = gridSize / cellCount;

	public static float ratioSmall = 0.22f;
	public static float ratioLarge = 0.53f;

	public static float designWidth = 480.0f;

	public static float designHeight = 800.0f;

	public static int startMoves = 5;

	public static float panelWidth = 210.0f;

	public static float launchDistance = 200.0f;

	public static float gemDamping = 0.8f;

	public static float shakeDecay = 0.8f;

	public static String mapFolder = "maps";

}
