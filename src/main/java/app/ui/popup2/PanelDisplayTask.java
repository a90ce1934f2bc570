/*
 * Sets the current tutorial screen's step index to the index stored on the lose-level popup this
 * task was built with.
 */
package app.ui.popup2;

import app.bonus.chest.TutorialScreen;
import app.popup.booster.AbstractPopup;

public final class PanelDisplayTask implements Runnable {
    public final LoseLevelPopup owner;

    @Override
    public final void run() {
        AbstractPopup popup = this.owner;
        TutorialScreen.current.setStepIndex(popup.storedIndex);
    }

    public PanelDisplayTask(LoseLevelPopup loseLevelPopup) {
        super();
        this.owner = loseLevelPopup;
    }
}
