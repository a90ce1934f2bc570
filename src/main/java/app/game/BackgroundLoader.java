package app.game;

/**
 * Loads an area's background atlas ahead of its use (LoadingProgressScreen2 on the way back to
 * the menu), so showing the area later does not wait for it.
 */
public class BackgroundLoader {
    public static void preload(String atlasName) {
        MatchThreeGame.findAtlas(atlasName);
    }
}
