package app.ui.popup2;

import app.popup.booster.PopupManager;

/**
 * Opens the profile popup from the edit button of the settings profile card.
 */
public final class ShowShopTask implements Runnable {
    public static final ShowShopTask INSTANCE = new ShowShopTask();

    @Override
    public final void run() {
        PopupManager.getInstance().showPopup(new CustomizeProfilePopup());
    }
}
