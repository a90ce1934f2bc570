/*
 * When run, dismisses the PopupBase given at construction through PopupManager; a null popup
 * throws NullPointerException before the manager is reached.
 */
package app.ui.popup2;

import app.popup.booster.PopupManager;

import java.util.Objects;

public final class ShowBasePopupTask implements Runnable {
    public final PopupBase title;

    public ShowBasePopupTask(PopupBase popup) {
        this.title = popup;
    }

    @Override
    public final void run() {
        PopupBase popup = this.title;
        Objects.requireNonNull(popup);
        PopupManager.getInstance().dismissPopup(popup);
    }
}
