/*
 * Writes the popup's storedIndex back as the level screen's step index. It needs a level screen
 * instance, which SpinCheckTask checks before running it.
 */
package lucky.spin;

import app.bonus.chest.LevelScreen;
import app.popup.booster.AbstractPopup;

public final class SaveProgressTask implements Runnable {
    public final LuckySpinPopup popup;

    public SaveProgressTask(LuckySpinPopup luckySpinPopup) {
        this.popup = luckySpinPopup;
    }

    @Override
    public final void run() {
        AbstractPopup abstractPopup = this.popup;
        LevelScreen instance = LevelScreen.getInstance();
        int i = abstractPopup.storedIndex;
        instance.setStepIndex(i);
    }
}
