/*
 * Moves the current tutorial screen to the step index stored on the given popup.
 */
package app.ui.popup2;

import app.bonus.chest.TutorialScreen;
import app.popup.booster.AbstractPopup;

public final class ShowAdTask implements Runnable {
    public final AbstractPopup popup;

    public ShowAdTask(AbstractPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        // The popup's storedIndex is read when this runs, not when the task is built.
        TutorialScreen.current.setStepIndex(this.popup.storedIndex);
    }
}
