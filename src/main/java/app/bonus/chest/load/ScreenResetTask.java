/*
 * Shared runnable that makes the loading-job screen's instance the game's current screen instance
 * again.
 */
package app.bonus.chest.load;

import app.chest.save.MatchGame;

public final class ScreenResetTask implements Runnable {

    public static final ScreenResetTask INSTANCE = new ScreenResetTask();

    @Override
    public final void run() {
        MatchGame.instance.setScreenInstance(LoadingJobScreen.instance);
    }
}
