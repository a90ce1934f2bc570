/*
 * Starts a purchase for one shop item. It first marks an active discount coupon as activated, then
 * logs a Buy_Request event named after the product id. Finally it passes the product id to
 * GameServices with a PurchaseListener that keeps the buy button and the same parameter bundle.
 */
package app.shop.popup;

import app.chest.save.MatchGame;
import app.game2.GameServices;
import app.network2.Bundle2;
import app.offers.ShopItem;
import app.race.event.DiscountCouponEventManager;

public final class BuyRequestTask implements Runnable {
   public final BuyButton popup;
   public final ShopItem request;

   @Override
   public final void run() {
      BuyButton handler = this.popup;
      ShopItem item = this.request;
      if (DiscountCouponEventManager.getInstance().isCouponActive()) {
         DiscountCouponEventManager.getInstance().activated = true;
      }

      Bundle2 params = Bundle2.obtain2();
      params.put("name", item.productId);
      MatchGame.instance.trackEvent2("Buy_Request", params);
      GameServices.sendEvent(item.productId, new PurchaseListener(handler, params));
   }

   public BuyRequestTask(BuyButton popup, ShopItem request) {
      this.popup = popup;
      this.request = request;
   }
}
