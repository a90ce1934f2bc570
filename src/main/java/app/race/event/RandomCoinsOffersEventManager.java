/*
 * Supplies three coin-priced offers to the rotation and cooldown logic in TimedOfferEventManager.
 * The base class shuffles these type numbers, walks through them one per popup, and turns each
 * into a popup through createOffer.
 */
package app.race.event;

import app.popup.offer.BuilderPackOffer;
import app.popup.offer.ChampionSaleOffer;
import app.popup.offer.LuckyDealOffer;
import app.popup.offer.OfferPopup;

public class RandomCoinsOffersEventManager
        extends TimedOfferEventManager
{
    public static RandomCoinsOffersEventManager instance;

    /**
     * Each number here must match a case in createOffer; the base class reads this array through
     * getTypes.
     */
    public static Integer[] types = new Integer[]{
        0,
        1,
        2
    };

    public RandomCoinsOffersEventManager()
    {
        super();
    }

    @Override
    public OfferPopup createOffer(int type) {
        switch (type){
            case 0:
                return new LuckyDealOffer();
            case 1:
                return new ChampionSaleOffer();
            case 2:
                return new BuilderPackOffer();
        }
        return null;
    }

    @Override
    public Integer[] getTypes() {
        return types;
    }


    @Override
    public int getPriority() {
        return 98;
    }

    @Override
    public int getCycleLength() {
        // The base class uses this as the minimum cumulative level, so these offers can appear
        // from level 10.
        return 10;
    }

    @Override
    public long getPeriod() {
        // 6 * 60 * 60 * 1000 = 21,600,000 ms, the cooldown started each time one of these popups
        // is dismissed.
        return 6 * 60 * 60 * 1000;
    }

    @Override
    public String getTimerKey() {
        return "RandomCoinsOffersEventManager_TIMER_KEY ";
    }

    @Override
    public String getTypesKey() {
        return "RandomCoinsOffersEventManager_TYPES_KEY";
    }

    @Override
    public String getTypesIndexKey() {
        return "RandomCoinsOffersEventManager_TYPES_INDEX_KEY";
    }
}
