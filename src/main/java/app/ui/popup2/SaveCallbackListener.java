/*
 * Handles a successful purchase by closing the weekend offer popup and adding 1 to the scheduler
 * counter named by each key in the bought item's map.
 */
package app.ui.popup2;

import app.game.meta.TaskScheduler;
import app.billing.purchase.PurchaseCallbackAdapter;
import app.billing.purchase.PurchaseResult;
import app.offers.ShopItem;
import app.popup.booster.PopupManager;

import java.util.Map;

public class SaveCallbackListener extends PurchaseCallbackAdapter {
    public final WeekendOfferPopup outer;
    public final ShopItem session;

    public SaveCallbackListener(WeekendOfferPopup savePopup, ShopItem shopItem) {
        outer = savePopup;
        session = shopItem;
    }

    @Override
    public void onSuccess(PurchaseResult purchaseResult, String productId) {
        PopupManager.getInstance().dismissPopup(outer);
        for (Map.Entry<String, Integer> entry : session.items.entrySet()) {
            // Each key counts once, whatever amount the map holds for it.
            TaskScheduler.addCounter(entry.getKey(), 1);
        }
    }
}
