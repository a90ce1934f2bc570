/*
 * When run, dismisses the CrownRushPopup given at construction through PopupManager; a null popup
 * throws NullPointerException before the manager is reached.
 */
package app.ui.popup2;

import app.popup.booster.PopupManager;

import java.util.Objects;

public final class ShowGamePopupTask implements Runnable {
    public final CrownRushPopup inlineItemsManager;

    public ShowGamePopupTask(CrownRushPopup popup) {
        this.inlineItemsManager = popup;
    }

    @Override
    public final void run() {
        CrownRushPopup popup = this.inlineItemsManager;
        Objects.requireNonNull(popup);
        PopupManager.getInstance().dismissPopup(popup);
    }
}
