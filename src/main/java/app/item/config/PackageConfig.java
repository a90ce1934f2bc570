/*
 * Tracks which move and exit package offers are current through two static indexes, and primes the
 * offer table through BoosterUtil before replacing two offers' version fields with values saved in
 * preferences.
 */
package app.item.config;

import app.game.booster.BoosterUtil;
import app.game.play.level.LevelState;
import com.badlogic.gdx.Preferences;

public class PackageConfig {
    public static int moveIndex;
    public static int exitIndex;

    public static String[] moveKeys = {"package.moves.1", "package.moves.2", "package.moves.3", "package.moves.4"};
    public static String[] exitKeys = {"package.exit.1", "package.exit.2", "package.exit.3"};

    // Only offered while a level is active and there are move packages left.
    public static String currentMoveKey() {
        // Example: when moveIndex is 4 it equals moveKeys.length, so this returns null, just as it
        // does when no level is active.
        return LevelState.INSTANCE.active && moveIndex < moveKeys.length
            ? moveKeys[moveIndex]
            : null;
    }

    public static void initPackageState() {
        moveIndex = 0;
        exitIndex = 0;
        BoosterUtil.initPackageOffers();

        Preferences prefs = com.badlogic.gdx.Gdx.app.getPreferences("coins.package.prefs");
        BoosterUtil.packageOffers.get("package.exit.3").version = prefs.getInteger("package.exit.3", 200);
        BoosterUtil.packageOffers.get("package.moves.4").version = prefs.getInteger("package.moves.4", 350);
    }
}
