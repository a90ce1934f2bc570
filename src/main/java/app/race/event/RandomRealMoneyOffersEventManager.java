/*
 * Feeds four real-money offers into TimedOfferEventManager, which shuffles type numbers 0 to 3,
 * shows them one popup at a time, and waits out a cooldown between them.
 */
package app.race.event;

import app.popup.offer.DoublePrizeOffer;
import app.popup.offer.MovieBusterOffer;
import app.popup.offer.OfferPopup;
import app.popup.offer.SpecialChestOffer;
import app.popup.offer.ZenSaleOffer;

public class RandomRealMoneyOffersEventManager
        extends TimedOfferEventManager
{
    public static RandomRealMoneyOffersEventManager instance;

    public static Integer[] types = new Integer[]{
        0,
        1,
        2,
        3,
    };

    public RandomRealMoneyOffersEventManager()
    {
        super();
    }

    @Override
    public OfferPopup createOffer(int type) {
        // Each number in the types array maps to one popup here; a number outside 0 to 3 gets
        // null.
        switch (type){
            case 0:
                return new SpecialChestOffer();
            case 1:
                return new ZenSaleOffer();
            case 2:
                return new DoublePrizeOffer();
            case 3:
                return new MovieBusterOffer();
        }
        return null;
    }

    @Override
    public Integer[] getTypes() {
        return types;
    }


    @Override
    public int getPriority() {
        return 97;
    }

    @Override
    public String getTimerKey() {
        // These three keys name where the base class stores this manager's timer, shuffled order
        // and position. They must differ from those of any other timed manager so that the
        // rotations stay apart.
        return "RandomRealMoneyOffersEventManager_TIMER_KEY ";
    }

    @Override
    public String getTypesKey() {
        return "RandomRealMoneyOffersEventManager_TYPES_KEY";
    }

    @Override
    public String getTypesIndexKey() {
        return "RandomRealMoneyOffersEventManager_TYPES_INDEX_KEY";
    }

    @Override
    public int getCycleLength() {
        return 10;
    }

    @Override
    public long getPeriod() {
        return 6 * 60 * 60 * 1000;
    }

}
