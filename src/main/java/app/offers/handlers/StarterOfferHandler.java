/*
 * Runs a starter offer that can be bought from a configured minimum level until it is bought. Its
 * popup is shown at most once per day, and only within a 25-level span starting at that minimum.
 * bought and shownToday are mirrored in preferences. A dismissal sets shownToday, a day reset
 * clears it, and defaultToLevel clears bought. The save-data map carries bought.
 */
package app.offers.handlers;

import app.chest.save.GameFlowConfig;
import app.chest.save.MatchGame;
import app.game.meta.BaseTask;
import app.events.AdProvider;
import app.events.DailyEventsManager;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.ui.chest2.StarterOfferButton;
import app.ui.popup2.DismissablePopup;
import app.ui.popup2.StarterOfferPopup;
import com.badlogic.gdx.Preferences;
import com.zentafen.three.game.save.ISaveDataProcessor;
import com.zentafen.three.game.save.SaveDataValue;

import java.util.Map;

public class StarterOfferHandler extends AdProvider implements ISaveDataProcessor, DailyEventsManager.DayResetListener, DismissablePopup.DismissListener {
    public static StarterOfferHandler instance;
    private static final String STARTER_OFFER_BOUGHT = "starter.offer.bought";
    /**
     * Offsets added to starterOfferMinShowLevel, so the popup range runs from the minimum to the
     * minimum plus 25, inclusive.
     */
    public static final int[] LEVEL_RANGE = {0, 25};
    /**
     * This key ends in a space, and the same constant is used for every read and write, so values
     * live under that exact text.
     */
    private static final String StarterOfferHandler_OFFER_WAS_SHOWN_TODAY = "StarterOfferHandler_OFFER_WAS_SHOWN_TODAY ";
    public boolean bought = false;
    public boolean shownToday = false;

    public StarterOfferHandler() {
        shownToday = MatchGame.getPrefs().getBoolean(StarterOfferHandler_OFFER_WAS_SHOWN_TODAY , false);
        bought = MatchGame.getPrefs().getBoolean(STARTER_OFFER_BOUGHT, false);
    }

    public static StarterOfferHandler getInstance() {
        if (instance == null) {
            instance = new StarterOfferHandler();
        }
        return instance;
    }

    @Override
    public void onDayReset() {
        resetState();
    }

    @Override
    public void onDismissed() {
        shownToday = true;
        Preferences prefs = MatchGame.getPrefs();
        prefs.putBoolean(StarterOfferHandler_OFFER_WAS_SHOWN_TODAY , shownToday);
        prefs.flush();
    }

    @Override
    public void defaultToLevel(int level) {
        bought = false;
        Preferences prefs = MatchGame.getPrefs();
        prefs.putBoolean(STARTER_OFFER_BOUGHT, false);
        prefs.flush();
    }

    @Override
    public OfferButton createAdView(SoundPlayerActor owner) {

        if (isAvailable()) {
            return new StarterOfferButton(owner);
        } else {
            return null;
        }

    }

    @Override
    public DismissablePopup createDelegate() {
        DismissablePopup delegate = new StarterOfferPopup();
        delegate.onHide = this;
        return delegate;
    }

    @Override
    public BaseTask createSlot(boolean autoTrigger, int idx) {
        return null;
    }

    @Override
    public boolean canPreload(boolean free, int idx) {
        return false;
    }

    @Override
    public boolean isEligibleAt(boolean autoTrigger, int idx) {
        int levelOnLaunch = MatchGame.getSession().getCumulativeLevel();
        // Auto-triggered display also needs autoTrigger true and the level exactly at the minimum.
        // With a minimum of 10, it fires only at level 10.
        return shouldShow(autoTrigger, idx) && levelOnLaunch == LEVEL_RANGE[0] + GameFlowConfig.starterOfferMinShowLevel && autoTrigger;
    }

    @Override
    public boolean isAvailable() {
        // The button stays available at every level from the minimum up; the upper end of
        // LEVEL_RANGE is not applied here.
        return !bought && MatchGame.getSession().getCumulativeLevel() >= LEVEL_RANGE[0] + GameFlowConfig.starterOfferMinShowLevel;
    }

    /**
     * Clears the daily flag in memory and in preferences, but this method calls no flush.
     */
    @Override
    public void resetState() {
        shownToday = false;
        Preferences prefs = MatchGame.getPrefs();
        prefs.putBoolean(StarterOfferHandler_OFFER_WAS_SHOWN_TODAY , shownToday);
    }

    @Override
    public void readSave(Map<String, SaveDataValue> dataMap) {
        // bought always goes into the map, whether true or false.
        dataMap.put(STARTER_OFFER_BOUGHT, SaveDataValue.of(bought));
    }

    @Override
    public void writeSave(Map<String, SaveDataValue> dataMap, long date) {
        if(dataMap.containsKey(STARTER_OFFER_BOUGHT)) {
            // The saved flag is written to preferences only; the bought field keeps its value
            // until a handler is constructed again.
            boolean savedBought = (Boolean) SaveDataValue.to(dataMap.get(STARTER_OFFER_BOUGHT), date);
            Preferences prefs = MatchGame.getPrefs();
            prefs.putBoolean(STARTER_OFFER_BOUGHT, savedBought);
            prefs.flush();
        }
    }

    @Override
    public int getPriority() {
        return 1085;
    }

    @Override
    public void onSessionStart() {

    }

    @Override
    public boolean shouldShow(boolean autoTrigger, int idx) {

        int levelOnLaunch = MatchGame.getSession().getCumulativeLevel();

        // The level window is inclusive at both ends. With a minimum of 5, it allows levels 5
        // through 30.
        boolean value = !bought
                && !shownToday
                && levelOnLaunch >= LEVEL_RANGE[0] + GameFlowConfig.starterOfferMinShowLevel
                && levelOnLaunch <= LEVEL_RANGE[1] + GameFlowConfig.starterOfferMinShowLevel;

        return value;
    }
}
