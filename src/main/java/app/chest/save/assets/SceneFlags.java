package app.chest.save.assets;

/**
 * Set when the in-game or meta assets must be released; MatchGame.create releases the flagged
 * groups and clears both flags.
 */
public class SceneFlags {
    public static boolean inGameReset;
    public static boolean metaReset;
}
