/*
 * Zen-sale offer popup with catalog pricing, no timer and one looping animation, drawn from offers
 * atlas entry 3; it keeps the empty post-reward hook, so a purchase records no flag.
 */
package app.popup.offer;

import app.atlas.screen.OffersAtlas;

public class ZenSaleOffer extends OfferPopup {
   public ZenSaleOffer() {
      super(
         new OfferConfig(
            "pvp.zen.sale.offer",
            "zen_sale",
            "tr_zen_sale",
            "btn_close_zen_sale",
            "bl_close_zen_sale",
            "tr_close_zen_sale",
            "btn_buy_zen_sale",
            "bl_btn_zen_sale",
            "tr_btn_zen_sale",
            null,
            null,
            "price_zen_sale",
            "0.90 usd$bitmap_45.txt",
            false,
            null,
            0,
            new String[]{"zen_sale"}
         ),
         OffersAtlas.getOrCreate(3)
      );
   }

   @Override
   public OfferPopup createFresh() {
      return new ZenSaleOffer();
   }
}
