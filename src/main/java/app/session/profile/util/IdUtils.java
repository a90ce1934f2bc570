package app.session.profile.util;

import app.chest.save.MatchGame;

/**
 * The player's own id: the "user.id" that GameSaveProcessor.generateUserId stores at first launch.
 */
public class IdUtils {
    public static String getId() {
        return MatchGame.getPrefs().getString("user.id", null);
    }
}
