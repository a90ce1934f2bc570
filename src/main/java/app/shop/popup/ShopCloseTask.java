/*
 * Exit-button action for the shop: when run, asks PopupManager to dismiss the ShopPopup it holds.
 */
package app.shop.popup;

import app.popup.booster.PopupManager;

public final class ShopCloseTask implements Runnable {
   public final ShopPopup shop;

   @Override
   public final void run() {
      ShopPopup shop = this.shop;
      PopupManager.getInstance().dismissPopup(shop);
   }

   public ShopCloseTask(ShopPopup shop) {
      this.shop = shop;
   }
}
