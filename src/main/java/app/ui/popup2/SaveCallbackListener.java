package app.ui.popup2;

import app.game.meta.TaskScheduler;
import app.billing.purchase.PurchaseCallbackAdapter;
import app.billing.purchase.PurchaseResult;
import app.offers.ShopItem;
import app.popup.booster.PopupManager;

import java.util.Map;

public class SaveCallbackListener extends PurchaseCallbackAdapter {
    public final SavePopup outer;
    public final ShopItem session;

    public SaveCallbackListener(SavePopup savePopup, ShopItem shopItem) {
        outer = savePopup;
        session = shopItem;
    }

    @Override
    public void onSuccess(PurchaseResult purchaseResult, String str) {
        PopupManager.getInstance().close(outer);
        for (Map.Entry<String, Integer> entry : session.contents.entrySet()) {
            TaskScheduler.add(entry.getKey(), 1);
        }
    }
}
