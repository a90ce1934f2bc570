package app.ui.popup2;

import app.popup.booster.PopupManager;

/**
 * Opens the change-name popup from the settings rename row.
 */
public final class ShowRewardTask implements Runnable {
    public static final ShowRewardTask INSTANCE = new ShowRewardTask();

    @Override
    public final void run() {
        PopupManager.getInstance().showPopup(new ChangeNamePopup(null));
    }
}
