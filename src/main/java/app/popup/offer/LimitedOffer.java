/*
 * Sets up the limited offer popup, the only offer here that passes true and the event manager's
 * active timer into its config. A purchase sets a saved bought flag, and a timeout closes the
 * popup through closeOnExit.
 */
package app.popup.offer;

import app.atlas.screen.OffersAtlas;
import app.chest.save.MatchGame;
import app.race.event.LimitedOfferEventManager;
import com.badlogic.gdx.Preferences;

import java.util.Objects;

/**
 * Limited offer, shown with a countdown.
 */
public class LimitedOffer extends OfferPopup {

    public LimitedOffer() {
        // The timer is read from the event manager when the popup is constructed, so each
        // createFresh copy takes whatever timer is active at that moment.
        super(
                new OfferConfig(
                        "pvp.limited.coins.offer", "limited_offer",
                        "tr_limited", "btn_close_limited", "bl_close_limited", "tr_close_limited",
                        "btn_buy_limited", "bl_btn_limited", "tr_btn_limited",
                        "timer_limited_offer", "00:05:00$bitmap_32.txt",
                        "price_limited", "0.90 usd$bitmap_45.txt", true,
                        LimitedOfferEventManager.getInstance().activeTimer,
                        0, new String[]{"limited_offer"}),
                OffersAtlas.getOrCreate(0)
        );
    }

    @Override
    public OfferPopup createFresh() {
        return new LimitedOffer();
    }

    @Override
    public void onRewardsApplied() {
        Objects.requireNonNull(LimitedOfferEventManager.getInstance());
        Preferences prefs = MatchGame.getPrefs();
        prefs.putBoolean("LimitedOfferEventManager_IS_BOUGHT", true);
        prefs.flush();
    }

    @Override
    public void onTimeout() {
        closeOnExit();
    }
}
