/*
 * Sets the running tutorial screen to the step index stored on the given popup; it assumes
 * TutorialScreen.current is non-null, which ShowPopupRunnable checks first.
 */
package app.popup.action;

import app.bonus.chest.TutorialScreen;
import app.popup.booster.AbstractPopup;

public final class ContinueRunnable implements Runnable {
    public final ActionPopup popup;

    public ContinueRunnable(ActionPopup action) {
        this.popup = action;
    }

    @Override
    public final void run() {
        AbstractPopup base = popup;
        TutorialScreen.current.setStepIndex(base.storedIndex);
    }
}
