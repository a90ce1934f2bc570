/*
 * Handles the result of a rewarded ad shown from the daily ads offer popup. On a true result it
 * closes the popup and queues a reward screen when the provider's achieved points equal exactly 5.
 * It then grants 25 coins plus a 25 bonus.
 */
package app.ui.popup2;

import app.chest.save.ItemWallet;
import app.events.DailyAdsWatchProvider;
import app.game.meta.RewardPopupScreen;
import app.game.meta.TaskScheduler;
import app.network2.ValueCallback;
import app.popup.booster.PopupManager;
import app.bonus.chest.MainScreen;

import java.util.Objects;

public final class AdWatchedCallback implements ValueCallback {
    public final DailyAdsOfferPopup screen;
    public final DailyAdsWatchProvider placement;

    @Override
    public final void invoke(Object value) {
        DailyAdsOfferPopup daop = screen;
        DailyAdsWatchProvider daqp = placement;
        Boolean status = (Boolean)value;
        Objects.requireNonNull(daop);
        // A false result ends here, so nothing is dismissed or granted.
        if (status.booleanValue()) {
            PopupManager.getInstance().dismissPopup(daop);
        } else {
            return;
        }

        if (daqp.getAchievedPoints() == 5) {
            MainScreen.instance.headerPanel.lowerBanner.refreshLayout();
            RewardPopupScreen rpr = new RewardPopupScreen();
            TaskScheduler.tasks.add(rpr);
        }
        ItemWallet.addCoins(25);
        TaskScheduler.addBonus(25);
    }

    public AdWatchedCallback(DailyAdsOfferPopup popup, DailyAdsWatchProvider watchProvider) {
        screen = popup;
        placement = watchProvider;
    }
}
