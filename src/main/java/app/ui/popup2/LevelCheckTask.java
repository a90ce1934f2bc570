/*
 * Compares the wallet's coins with the record's version field. Enough coins, including an exact
 * match, runs the pending shop action; otherwise a new ShopPopup is shown, so 100 coins against a
 * version of 150 opens the shop.
 */
package app.ui.popup2;

import app.chest.save.ItemWallet;
import app.offers.PurchaseRecord;
import app.popup.booster.PopupManager;
import app.shop.popup.PendingAction;
import app.shop.popup.ShopPopup;

public final class LevelCheckTask implements Runnable {
    public final PurchaseRecord entry;

    @Override
    public final void run() {
        PurchaseRecord entry = this.entry;
        if (ItemWallet.getCoins() >= entry.version) {
            PendingAction.runPending();
        } else {
            PopupManager popup_manager = PopupManager.getInstance();
            ShopPopup shop = new ShopPopup();
            popup_manager.showPopup(shop);
        }
    }

    public LevelCheckTask(final PurchaseRecord entry) {
        this.entry = entry;
    }
}
