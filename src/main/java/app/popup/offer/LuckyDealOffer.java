/*
 * Sets up the lucky deal offer popup from a fixed config on offers atlas index 2, the same index
 * that BuilderPackOffer and ChampionSaleOffer use.
 */
package app.popup.offer;

import app.atlas.screen.OffersAtlas;

/**
 * Lucky deal offer, paid with coins.
 */
public class LuckyDealOffer extends OfferPopup {

    public LuckyDealOffer() {
        super(
                new OfferConfig(
                        "package.lucky.deal.offer", "lucky_deal",
                        "tr_lucky_deal", "btn_close_lucky_deal", "bl_close_lucky_deal", "tr_close_lucky_deal",
                        "btn_buy_lucky_deal", "bl_btn_lucky_deal", "tr_btn_lucky_deal", null, null,
                        "price_lucky_deal", "1000$bitmap_51.txt", false, null,
                        1, new String[]{"lucky_deal"}),
                OffersAtlas.getOrCreate(2)
        );
    }

    /**
     * Returns a new instance, so OfferRecordTask can hand a fresh copy to the scheduler after a
     * coin shortfall.
     */
    @Override
    public OfferPopup createFresh() {
        return new LuckyDealOffer();
    }
}
