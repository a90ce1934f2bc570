/*
 * Sets up the builder pack offer popup from a fixed config on offers atlas index 2, the same index
 * that ChampionSaleOffer and LuckyDealOffer use.
 */
package app.popup.offer;

import app.atlas.screen.OffersAtlas;

/**
 * Builder pack offer, paid with coins.
 */
public class BuilderPackOffer extends OfferPopup {

    public BuilderPackOffer() {
        super(
                new OfferConfig(
                        "package.builder.pack.offer", "builder_pack",
                        "tr_builder", "btn_close_builder", "bl_close_builder", "tr_close_builder",
                        "btn_buy_builder", "bl_btn_builder", "tr_btn_builder", null, null,
                        "price_builder", "2000$bitmap_51.txt", false, null,
                        1, new String[]{"builder_pack"}),
                OffersAtlas.getOrCreate(2)
        );
    }

    /**
     * Returns a new instance, so OfferRecordTask can hand a fresh copy to the scheduler after a
     * coin shortfall.
     */
    @Override
    public OfferPopup createFresh() {
        return new BuilderPackOffer();
    }
}
