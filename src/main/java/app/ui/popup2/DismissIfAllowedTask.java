/*
 * Deferred check that dismisses the out-of-lives popup only when LivesManager reports lives;
 * without lives the popup stays open and the task does nothing.
 */
package app.ui.popup2;

import app.chest.save.LivesManager;
import app.popup.booster.PopupManager;

public final class DismissIfAllowedTask implements Runnable {
    public final OutOfLivesPopup popup;

    public DismissIfAllowedTask(OutOfLivesPopup outOfLivesPopup) {
        this.popup = outOfLivesPopup;
    }

    @Override
    public final void run() {
        OutOfLivesPopup popup = this.popup;
        if (LivesManager.getInstance().hasLives()) {
            PopupManager.getInstance().dismissPopup(popup);
        }
    }
}
