/*
 * Shared runnable that asks PopupManager to show a newly built StarChestListener popup on each
 * run.
 */
package app.ui.chest2;

import app.popup.booster.PopupManager;
import app.ui.popup2.StarChestListener;

public final class ShowPopupTask implements Runnable {
    public static final ShowPopupTask INSTANCE = new ShowPopupTask();

    @Override
    public final void run() {
        PopupManager.getInstance().showPopup(new StarChestListener());
    }
}
