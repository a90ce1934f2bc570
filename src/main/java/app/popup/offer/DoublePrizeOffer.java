/*
 * Sets up the double prize offer popup from a fixed config on offers atlas index 4, the same index
 * that SpecialChestOffer uses.
 */
package app.popup.offer;

import app.atlas.screen.OffersAtlas;

/**
 * Double prize offer.
 */
public class DoublePrizeOffer extends OfferPopup {

    public DoublePrizeOffer() {
        super(
                new OfferConfig(
                        "pvp.one.plus.one.offer", "double_prize",
                        "tr_double_prize", "btn_close_double_prize", "bl_close_double_prize", "tr_close_double_prize",
                        "btn_buy_double_prize", "bl_btn_buy_double_prize", "tr_btn_buy_double_prize", null, null,
                        "price_double_prize", "3.90 usd$bitmap_39.txt", false, null,
                        0, new String[]{"double_prize_idle"}),
                OffersAtlas.getOrCreate(4)
        );
    }

    /**
     * Returns a new instance instead of this one, so OfferRecordTask can give a fresh, unshown
     * copy to the scheduler.
     */
    @Override
    public OfferPopup createFresh() {
        return new DoublePrizeOffer();
    }
}
