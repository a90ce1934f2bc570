/*
 * Carries out an offer popup's buy button according to its config's priceMode: store purchase,
 * coin payment, rewarded video or direct grant. A coin payment that succeeds takes the coins and
 * applies the rewards here, while the store and video paths pass the offer to listener callbacks.
 * Every path ends with notifyDismiss.
 */
package app.popup.offer;

import app.bonus.chest.MainScreen;
import app.chest.save.ItemWallet;
import app.game.MatchThreeGame;
import app.game.booster.BoosterUtil;
import app.game2.AdGate;
import app.game2.GameServices;
import app.offers.PurchaseRecord;
import app.popup.booster.PopupManager;
import app.shop.popup.PendingAction;
import app.shop.popup.ShopScreen;
import app.ui.popup.JumpingTextAlert;

public final class OfferPurchaseTask implements Runnable {

    public final OfferPopup offer;

    public OfferPurchaseTask(OfferPopup offer) {
        this.offer = offer;
    }

    @Override
    public final void run() {
        OfferPopup.OfferConfig config = offer.config;
        switch (config.priceMode) {

            // in-app purchase
            case 0:
                GameServices.sendEvent(config.productId, new OfferPurchaseListener(offer));
                break;

            // paid with coins
            case 1: {
                PurchaseRecord rec = BoosterUtil.getPackageOffer(config.productId);
                int coins = ItemWallet.getCoins();
                // rec.version serves as the coin price: with 2000 coins and a price of 750, 1250
                // remain and the rewards are applied.
                if (coins >= rec.version) {
                    ItemWallet.addCoins(-rec.version);
                    MainScreen.instance.updateMoneyItem();
                    offer.applyRewards(rec);
                    offer.onRewardsApplied();
                } else {
                    offer.notifyDismiss();
                    // If coins are short on the main screen, the offer is dismissed, the price is
                    // stored as a pending count, an OfferRecordTask is left pending to re-add a
                    // fresh copy, and the shop opens; on any other screen a NoCoinsOffer is shown
                    // instead.
                    if (MatchThreeGame.instance.getScreen() == MainScreen.instance) {
                        PopupManager.getInstance().dismissPopup(offer);
                        PendingAction.setCount(rec.version);
                        PendingAction.setPending(new OfferRecordTask(offer));
                        PopupManager.attachToStage(MainScreen.instance.overlayBottom);
                        PopupManager.getInstance().showPopup(new ShopScreen());
                    } else {
                        PopupManager.getInstance().showPopup(new NoCoinsOffer());
                    }
                }
                break;
            }

            // rewarded video
            case 2:
                if (AdGate.isAllowed()) {
                    AdGate.show(new OfferCallback(offer));
                } else {
                    new JumpingTextAlert("jumping_text_alert_video_rewarded_not_loaded_yet");
                }
                break;

            // rewards granted directly
            case 3:
                PurchaseRecord rec = BoosterUtil.getPackageOffer(config.productId);
                offer.applyRewards(rec);
                break;
        }
        // A priceMode outside 0 to 3 reaches only this call.
        offer.notifyDismiss();
    }
}
