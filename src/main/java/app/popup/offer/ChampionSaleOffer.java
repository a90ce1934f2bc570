/*
 * Sets up the champion sale offer popup from a fixed config on offers atlas index 2, the same
 * index that BuilderPackOffer and LuckyDealOffer use.
 */
package app.popup.offer;

import app.atlas.screen.OffersAtlas;

/**
 * Champion sale offer, paid with coins.
 */
public class ChampionSaleOffer extends OfferPopup {

    public ChampionSaleOffer() {
        super(
                new OfferConfig(
                        "package.champions.sale.offer", "champion_sale",
                        "tr_champion_sale", "btn_close_champion_sale", "bl_close_champion_sale", "tr_close_champion_sale",
                        "btn_buy_champion_sale", "bl_btn_champion_sale", "tr_btn_champion_sale", null, null,
                        "price_champion_sale", "750$bitmap_51.txt", false, null,
                        1, new String[]{"champion_sale"}),
                OffersAtlas.getOrCreate(2)
        );
    }

    /**
     * Returns a new instance instead of this one, so OfferRecordTask can give a fresh, unshown
     * copy to the scheduler.
     */
    @Override
    public OfferPopup createFresh() {
        return new ChampionSaleOffer();
    }
}
