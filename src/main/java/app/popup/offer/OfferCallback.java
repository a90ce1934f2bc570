/*
 * Gives a reward after an ad: when the ad closes, it looks up the package offer for the popup's
 * product, credits it through the popup, then runs the popup's post-reward hook.
 */
package app.popup.offer;

import app.game.booster.BoosterUtil;
import app.game2.AdGate;
import app.offers.PurchaseRecord;

public class OfferCallback implements AdGate.AdListener2 {
   public final OfferPopup offerPopup;

   public OfferCallback(OfferPopup offerPopup) {
      this.offerPopup = offerPopup;
   }

   @Override
   public void onClosed() {
      PurchaseRecord offer = BoosterUtil.getPackageOffer(this.offerPopup.config.productId);
      this.offerPopup.applyRewards(offer);
      this.offerPopup.onRewardsApplied();
   }

   @Override
   public void onFailed() {
   }
}
