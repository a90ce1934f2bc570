/*
 * Sets up the beginner offer popup from a fixed config on offers atlas index 0. Once its rewards
 * are applied, it records the purchase in preferences and refreshes the main screen's lower
 * banner.
 */
package app.popup.offer;

import app.atlas.screen.OffersAtlas;
import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.race.event.BeginnersOfferEventManager;
import com.badlogic.gdx.Preferences;

import java.util.Objects;

/**
 * Beginner offer.
 */
public class BeginnerOffer extends OfferPopup {

    public BeginnerOffer() {
        super(
                new OfferConfig(
                        "pvp.beginners.offer", "beginner_offer",
                        "tr_beginner", "btn_close_beginner", "bl_close_beginner", "tr_close_beginner",
                        "btn_buy_beginner", "bl_btn_beginner", "tr_btn_beginner", null, null,
                        "price_beginner", "1.90 usd$bitmap_45.txt", false, null,
                        0, new String[]{"beginner_offer"}),
                OffersAtlas.getOrCreate(0)
        );
    }

    @Override
    public OfferPopup createFresh() {
        return new BeginnerOffer();
    }

    @Override
    public void onRewardsApplied() {
        // Throws a NullPointerException if the event manager singleton is missing; the returned
        // value is not used.
        Objects.requireNonNull(BeginnersOfferEventManager.getInstance());
        Preferences prefs = MatchGame.getPrefs();
        // The bought flag is stored under a fixed key and flushed at once, so it is on disk before
        // the banner is redrawn.
        prefs.putBoolean("BeginnersOfferEventManager_IS_BOUGHT", true);
        prefs.flush();
        MainScreen.instance.headerPanel.lowerBanner.refreshLayout();
        Objects.requireNonNull(MainScreen.instance.headerPanel);
    }
}
