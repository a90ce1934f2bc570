/*
 * Keeps five offer skeletons in static slots addressed by index 0 to 4, each built only when first
 * requested and all drawn at scale 0.55. getOrCreate looks a slot up through getByIndex; if it is
 * null, it builds the atlas for that index and reads the slot again. update() empties all five
 * slots at once.
 */
package app.atlas.screen;

import app.actors.SkeletonAsset;
import app.chest.save.MatchGame;

public class OffersAtlas extends SkeletonAsset {
    public static OffersAtlas mainOffers;
    public static OffersAtlas mainOffersAds;
    public static OffersAtlas randomOfferA;
    public static OffersAtlas randomOfferB;
    public static OffersAtlas randomOfferC;

    /**
     * Index 0 and any index outside 1 to 4 fall to mainOffers; for example, getByIndex(7) and
     * getByIndex(-1) both return mainOffers.
     */
    public static OffersAtlas getByIndex(int index) {
        switch (index) {
            case 1:
                return mainOffersAds;
            case 2:
                return randomOfferA;
            case 3:
                return randomOfferB;
            case 4:
                return randomOfferC;
            case 0:
            default:
                return mainOffers;
        }
    }

    public static OffersAtlas getOrCreate(int index) {
        OffersAtlas target = getByIndex(index);

        if (target == null) {
            // No case matches an index outside 0 to 4, so nothing is built, and the second lookup
            // returns mainOffers, which may still be null.
            switch (index) {
                case 0: mainOffers = new OffersAtlas(MatchGame.loadTextureRegion("main_offers_atlas"), "main_offers.json"); break;
                case 1: mainOffersAds = new OffersAtlas(MatchGame.loadTextureRegion("main_offers_ads_atlas"), "main_offers_ads.json"); break;
                case 2: randomOfferA = new OffersAtlas(MatchGame.loadTextureRegion("random_offer_a_atlas"), "random_offer_a.json"); break;
                case 3: randomOfferB = new OffersAtlas(MatchGame.loadTextureRegion("random_offer_b_atlas"), "random_offer_b.json"); break;
                case 4: randomOfferC = new OffersAtlas(MatchGame.loadTextureRegion("random_offer_c_atlas"), "random_offer_c.json"); break;
            }
            // Reading back through getByIndex picks up the field that the switch just assigned.
            target = getByIndex(index);
        }

        return target;
    }

    @Override
    public void update() {
        // The chained assignment sets all five slots to null in one statement.
        randomOfferC =
        randomOfferB =
        randomOfferA =
        mainOffersAds =
        mainOffers = null;
    }

    public OffersAtlas(c.b.a.s.q.GameTextureAtlas atlas, String name) {
        super(atlas, name, 0.55f);
    }
}
