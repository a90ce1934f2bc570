/*
 * Shared runnable that switches MatchGame.instance to the JewelChestStep screen.
 */
package app.ui.chest2;

import app.bonus.chest.JewelChestStep;
import app.chest.save.MatchGame;

public final class SceneLauncherTask implements Runnable {
    public static final SceneLauncherTask INSTANCE = new SceneLauncherTask();

    @Override
    public final void run() {
        MatchGame.instance.switchScreen(JewelChestStep.class);
    }
}
