/*
 * Dismisses the given exit-session popup through the PopupManager singleton; ExitSessionPopup uses
 * it as its back-button action.
 */
package app.ui.popup2;

import app.popup.booster.PopupManager;

public final class ExitPopupCloseTask implements Runnable {
    public final ExitSessionPopup popup;

    @Override
    public final void run() {
        ExitSessionPopup popup = this.popup;
        PopupManager.getInstance().dismissPopup(popup);
    }

    public ExitPopupCloseTask(final ExitSessionPopup popup) {
        this.popup = popup;
    }
}
