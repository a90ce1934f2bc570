/*
 * Sets up the movie buster offer popup from a fixed config on offers atlas index 3, which no other
 * offer here uses.
 */
package app.popup.offer;

import app.atlas.screen.OffersAtlas;

/**
 * Movie buster offer.
 */
public class MovieBusterOffer extends OfferPopup {

    public MovieBusterOffer() {
        super(
                new OfferConfig(
                        "pvp.movie.buster.offer", "movie_buster",
                        "tr_movie", "btn_close_movie", "bl_close_movie", "tr_close_movie",
                        "btn_buy_movie", "bl_btn_movie", "tr_btn_movie", null, null,
                        "price_movie", "0.90 usd$bitmap_45.txt", false, null,
                        0, new String[]{"movie_buster"}),
                OffersAtlas.getOrCreate(3)
        );
    }

    /**
     * Returns a new instance, so OfferRecordTask can hand a fresh copy to the scheduler.
     */
    @Override
    public OfferPopup createFresh() {
        return new MovieBusterOffer();
    }
}
