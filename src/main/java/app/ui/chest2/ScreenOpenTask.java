/*
 * Shared runnable that switches the current screen to JewelChestStep.
 */
package app.ui.chest2;

import app.bonus.chest.JewelChestStep;
import app.chest.save.MatchGame;

public final class ScreenOpenTask implements Runnable {
    public static final ScreenOpenTask INSTANCE = new ScreenOpenTask();

    @Override
    public final void run() {
        MatchGame.instance.switchScreen(JewelChestStep.class);
    }
}
