/*
 * Runs at the end of the dismiss sequence and restores the level screen's step index through
 * SaveProgressTask. It does so only when a level screen exists and the stored index is not 0.
 */
package lucky.spin;

import app.bonus.chest.LevelScreen;

public final class SpinCheckTask implements Runnable {
    public final LuckySpinPopup popup;

    public SpinCheckTask(LuckySpinPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        LuckySpinPopup luckySpinPopup = this.popup;
        boolean restore = false;
        if (!(LevelScreen.getInstance() == null || luckySpinPopup.storedIndex == 0)) {
            restore = true;
        }
        Runnable saveProgressTask = new SaveProgressTask(luckySpinPopup);
        if (restore) {
            saveProgressTask.run();
        }
    }
}
