/*
 * Shared runnable that switches the current screen to StarChestReward through MatchGame.instance.
 */
package app.ui.chest2;

import app.bonus.chest.StarChestReward;
import app.chest.save.MatchGame;

public final class ProfileOpenTask implements Runnable {
    public static final ProfileOpenTask INSTANCE = new ProfileOpenTask();

    @Override
    public final void run() {
        MatchGame.instance.switchScreen(StarChestReward.class);
    }
}
