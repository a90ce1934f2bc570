/*
 * Checks the wallet when run: with coins of at least the offer's version value it runs the pending
 * action, otherwise it opens a new shop popup.
 */
package app.shop.popup;

import app.chest.save.ItemWallet;
import app.popup.booster.PopupManager;

public final class PopupCheckTask implements Runnable {
   public final ItemPopup request;

   @Override
   public final void run() {
      ItemPopup request = this.request;
      if (ItemWallet.getCoins() >= request.offer.version) {
         PendingAction.runPending();
      } else {
         PopupManager.getInstance().showPopup(new ShopPopup());
      }

   }

   public PopupCheckTask(ItemPopup request) {
      this.request = request;
   }
}
