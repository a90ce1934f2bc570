package app.ui.popup2;

import app.chest.save.ItemWallet;
import app.popup.booster.PopupManager;
import app.shop.popup.PendingAction;
import app.shop.popup.ShopPopup;

public final class CoinsCheckTask implements Runnable {
    public final WoodenPopup popup;

    public CoinsCheckTask(WoodenPopup item) {
        this.popup = item;
    }

    public void run() {
        WoodenPopup popup = this.popup;
        // A balance equal to the price is enough. Otherwise the coin shop is shown
        // and nothing else happens.
        if (ItemWallet.getCoins() >= popup.offer.version) {
            PendingAction.runPending();
        } else {
            PopupManager.getInstance().showPopup(new ShopPopup());
        }
    }
}
