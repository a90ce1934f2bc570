/*
 * Sets up the special chest offer popup from a fixed config on offers atlas index 4, the same
 * index that DoublePrizeOffer uses.
 */
package app.popup.offer;

import app.atlas.screen.OffersAtlas;

/**
 * Special chest offer.
 */
public class SpecialChestOffer extends OfferPopup {

    public SpecialChestOffer() {
        super(
                new OfferConfig(
                        "pvp.special.chest.offer", "special_chest",
                        "tr_special_chest", "btn_close_special_chest", "bl_close_special_chest", "tr_close_special_chest",
                        "btn_buy_special_chest", "bl_btn_special_chest", "tr_btn_special_chest", null, null,
                        "price_special_chest", "1.90 usd$bitmap_45.txt", false, null,
                        0, new String[]{"special_chest"}),
                OffersAtlas.getOrCreate(4)
        );
    }

    /**
     * Returns a new instance instead of this one, so OfferRecordTask can give a fresh, unshown
     * copy to the scheduler.
     */
    @Override
    public OfferPopup createFresh() {
        return new SpecialChestOffer();
    }
}
