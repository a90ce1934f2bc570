/*
 * Purchase callback for the starter offer. On success it marks the offer bought in
 * StarterOfferHandler and in flushed preferences. It then refreshes the main screen's lower
 * banner, dismisses the offer popup and records each item of the offer.
 */
package app.ui.popup2;

import com.badlogic.gdx.Preferences;
import app.billing.purchase.PurchaseCallbackAdapter;
import app.billing.purchase.PurchaseResult;
import app.chest.save.MatchGame;
import app.game.meta.TaskScheduler;
import app.bonus.chest.MainScreen;
import app.offers.ShopItem;
import app.offers.handlers.StarterOfferHandler;
import app.popup.booster.PopupManager;


import java.util.Map;

public class OfferPurchaseListener extends PurchaseCallbackAdapter {
    public final ShopItem offer;
    public final StarterOfferPopup offerPopup;

    public OfferPurchaseListener(StarterOfferPopup popup, ShopItem offer) {
        this.offerPopup = popup;
        this.offer = offer;
    }

    @Override
    public void onSuccess(PurchaseResult result, String itemCode) {
        StarterOfferHandler.getInstance().bought = true;
        Preferences prefs = MatchGame.getPrefs();
        // flush writes the flag to storage right away, so the bought state persists even if the
        // app closes soon after.
        prefs.putBoolean("starter.offer.bought", true).flush();
        MainScreen.instance.headerPanel.lowerBanner.refreshLayout();
        PopupManager.getInstance().dismissPopup(offerPopup);
        // Each item key gets addCounter with 1, whatever Integer quantity the map holds for it.
        for (Map.Entry<String, Integer> entry : offer.items.entrySet())
            TaskScheduler.addCounter(entry.getKey(), 1);
    }
}
