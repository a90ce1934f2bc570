/*
 * Handles a successful purchase of the level-clear offer. It clears the handler's timer both in
 * memory and in preferences, records the reaction, refreshes the header panel, closes the popup
 * and bumps task counters for the offer's items. Other purchase outcomes keep the adapter's
 * behaviour.
 */
package app.ui.popup2;

import com.badlogic.gdx.Preferences;
import app.billing.purchase.PurchaseCallbackAdapter;
import app.billing.purchase.PurchaseResult;
import app.chest.save.MatchGame;
import app.game.meta.TaskScheduler;
import app.bonus.chest.MainScreen;
import app.offers.ShopItem;
import app.offers.handlers.LevelClearOfferHandler;
import app.popup.booster.PopupManager;

import java.util.Map;

public class LevelClearOfferListener extends PurchaseCallbackAdapter {
    public final LevelClearPopup handler;
    public final ShopItem offer;

    public LevelClearOfferListener(LevelClearPopup item, ShopItem item2) {
        this.handler = item;
        this.offer = item2;
    }

    @Override
    public void onSuccess(PurchaseResult result, String productId) {
        LevelClearOfferHandler instance = LevelClearOfferHandler.getInstance();

        instance.timer = null;

        Preferences prefs = MatchGame.getPrefs();

        prefs.remove("LevelClearOfferHandler_TIMER");
        instance.saveReactToOffer(false);

        // Flushing writes the removed timer key to storage instead of leaving it only in memory.
        MatchGame.getPrefs().flush();

        MainScreen.instance.headerPanel.mainPanel.onUpdate();

        PopupManager.getInstance().dismissPopup(handler);

        // Each item key adds 1 to its counter; the mapped amount is not used here.
        for (Map.Entry<String, Integer> entry : this.offer.items.entrySet()) {
            TaskScheduler.addCounter(entry.getKey(), 1);
        }
    }
}
