/*
 * Dismisses the out-of-lives popup through PopupManager and only then applies the purchase
 * record's reward with ItemWallet.applyReward.
 */
package app.ui.popup2;

import app.chest.save.ItemWallet;
import app.offers.PurchaseRecord;
import app.popup.booster.PopupManager;

public final class ScreenRemoveTask implements Runnable {
    public final OutOfLivesPopup screen;
    public final PurchaseRecord cache;

    @Override
    public final void run() {
        OutOfLivesPopup screen = this.screen;
        PurchaseRecord cache = this.cache;
        PopupManager popup_manager = PopupManager.getInstance();
        popup_manager.dismissPopup(screen);
        ItemWallet.applyReward(cache);
    }

    public ScreenRemoveTask(final OutOfLivesPopup screen, final PurchaseRecord cache) {
        this.screen = screen;
        this.cache = cache;
    }
}
