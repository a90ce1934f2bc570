/*
 * Runs after a booster package has been bought from the item popup. In order, it closes that item
 * popup, credits the purchased offer to the wallet, arms the booster popup and rebuilds it.
 */
package app.ui.popup;

import app.chest.save.ItemWallet;
import app.offers.PurchaseRecord;
import app.popup.booster.PopupManager;
import app.shop.popup.ItemPopup;

public final class BoostConsumeAction implements Runnable {

   public final BoosterPopup popup;
   public final ItemPopup itemPopup;
   public final PurchaseRecord offer;


   public BoostConsumeAction(BoosterPopup popup, ItemPopup itemPopup, PurchaseRecord offer) {
      this.popup = popup;
      this.itemPopup = itemPopup;
      this.offer = offer;
   }

   @Override
   public final void run() {
      BoosterPopup popup = this.popup;
      ItemPopup itemPopup = this.itemPopup;
      PurchaseRecord offer = this.offer;
      PopupManager.getInstance().dismissPopup(itemPopup);
      ItemWallet.applyReward(offer);
      // Because armed is now set, the next BoostUseAction run takes its armed branch. That branch
      // clears the flag and refreshes the shown count from the wallet.
      popup.armed = true;
      popup.reset();
   }
}
