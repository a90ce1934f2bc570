/*
 * Runs ContinueRunnable only when a tutorial screen is active and the popup holds a nonzero stored
 * index, so a popup with index 0 leaves the tutorial step untouched.
 */
package app.popup.action;

import app.bonus.chest.TutorialScreen;

public final class ShowPopupRunnable implements Runnable {
    public final ActionPopup popup;

    public ShowPopupRunnable(ActionPopup action) {
        this.popup = action;
    }

    @Override
    public final void run() {
        ActionPopup action = popup;
        boolean ft = TutorialScreen.current != null && action.storedIndex != 0;
        ContinueRunnable cont = new ContinueRunnable(action);
        if (ft) {
            cont.run();
        }
    }
}
