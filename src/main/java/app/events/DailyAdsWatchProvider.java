/*
 * Runs the daily watch-ads-for-coins offer through stored preferences. Achieved points track
 * watched ads, and the event is active while AdGate is active, the player is at or past the
 * configured level, and points are not exactly 5. Dismissing the offer popup records the level,
 * raises the offer count and marks today as offered. A day reset clears points and the today flag,
 * while resetState clears the offer records but not the points. The offer button opens a new popup
 * through SdkInitTask.
 */
package app.events;

import app.chest.save.GameFlowConfig;
import app.chest.save.MatchGame;
import app.game.meta.BaseTask;
import app.game2.AdGate;
import app.profile.util.StringUtils;
import app.ui.chest2.DailyAdsButton;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.ui.popup2.DailyAdsOfferPopup;
import app.ui.popup2.DismissablePopup;
import com.badlogic.gdx.Preferences;

public class DailyAdsWatchProvider extends AdProvider implements DailyEventsManager.DayResetListener, DismissablePopup.DismissListener {
    public static DailyAdsWatchProvider instance;

    @Override // app.events.AdProvider
    public BaseTask createSlot(boolean force, int skipDelay) {
        return null;
    }

    public static synchronized DailyAdsWatchProvider getInstance() {
        DailyAdsWatchProvider dailyAdsWatchForCoinsEventManager;
        synchronized (DailyAdsWatchProvider.class) {
            if (instance == null) {
                instance = new DailyAdsWatchProvider();
            }
            dailyAdsWatchForCoinsEventManager = instance;
        }
        return dailyAdsWatchForCoinsEventManager;
    }

    @Override // app.events.AdProvider
    public void onSessionStart() {
    }

    @Override // app.events.AdProvider
    public boolean canPreload(boolean force, int skipDelay) {
        return false;
    }

    @Override // app.events.AdProvider
    public boolean isEligibleAt(boolean force, int skipDelay) {
        return false;
    }

    /**
     * Clears the points and the today flag; the offer count and last offered level survive the
     * reset.
     */
    @Override
    public void onDayReset() {
        Preferences store = MatchGame.getPrefs();
        store.putInteger("DailyAdsWatchForCoinsEventManager_AchievedPoints", 0);
        Preferences store2 = MatchGame.getPrefs();
        store2.putBoolean("DailyAdsWatchForCoinsEventManager_OFFERED_TODAY", false);
        store2.flush();
    }

    /**
     * Records the dismissal level for the 100-level rule in shouldShow, adds to the offer count
     * and blocks further offers today.
     */
    @Override
    public void onDismissed() {
        Preferences store = MatchGame.getPrefs();
        int level = MatchGame.getSession().getCumulativeLevel();
        store.putInteger("DailyAdsWatchForCoinsEventManager_OFFERED_LAST_LEVEL", level);
        Preferences store2 = MatchGame.getPrefs();
        int offeredCount = MatchGame.getPrefs().getInteger("DailyAdsWatchForCoinsEventManager_OFFERED_COUNT", 0) + 1;
        store2.putInteger("DailyAdsWatchForCoinsEventManager_OFFERED_COUNT", offeredCount);
        Preferences store3 = MatchGame.getPrefs();
        store3.putBoolean("DailyAdsWatchForCoinsEventManager_OFFERED_TODAY", true);
        store3.flush();
    }

    /**
     * Resets the offer history; the achieved points are left as they are.
     */
    @Override // app.events.AdProvider
    public void resetState() {
        MatchGame.getPrefs().getInteger("DailyAdsWatchForCoinsEventManager_AchievedPoints", 0);
        Preferences store = MatchGame.getPrefs();
        store.putInteger("DailyAdsWatchForCoinsEventManager_OFFERED_LAST_LEVEL", 0);
        Preferences store2 = MatchGame.getPrefs();
        store2.putInteger("DailyAdsWatchForCoinsEventManager_OFFERED_COUNT", 0);
        Preferences store3 = MatchGame.getPrefs();
        store3.putBoolean("DailyAdsWatchForCoinsEventManager_OFFERED_TODAY", false);
        store3.flush();
    }

    public int getAchievedPoints() {
        return MatchGame.getPrefs().getInteger("DailyAdsWatchForCoinsEventManager_AchievedPoints", 0);
    }

    /**
     * Only exactly 5 points ends the event; AchievedPointsCallback raises points by one for each
     * failed ad.
     */
    public boolean isEventActive() {
        int level = MatchGame.getSession().getCumulativeLevel();
        if (!AdGate.active || level < GameFlowConfig.dailyAdsWatchOfferFromLevel || getAchievedPoints() == 5) {
            return false;
        }
        return true;
    }

    @Override // app.events.AdProvider
    public boolean isAvailable() {
        return isEventActive();
    }

    @Override // app.events.AdProvider
    public int getPriority() {
        return 1100;
    }

    @Override // app.events.AdProvider
    public DismissablePopup createDelegate() {
        DismissablePopup popupDelegate = new DailyAdsOfferPopup();
        popupDelegate.onHide = this;
        return popupDelegate;
    }

    @Override // app.events.AdProvider
    public OfferButton createAdView(SoundPlayerActor stage) {
        DailyAdsButton offerView = new DailyAdsButton(stage);
        // A click runs SdkInitTask, which shows a new DailyAdsOfferPopup.
        StringUtils.onClick(offerView, SdkInitTask.INSTANCE);
        return offerView;
    }

    /**
     * While the event is active, it shows for the first two offers if today has not been offered
     * yet. After that it shows only once more than 100 levels have passed since the last offer,
     * and that rule ignores the today flag. Example: last offered at level 40, so level 141 shows
     * and level 140 does not.
     */
    @Override // app.events.AdProvider
    public boolean shouldShow(boolean afterTutorial, int skipDelay) {
        int level = MatchGame.getSession().getCumulativeLevel();
        if (isEventActive()) {
            if (MatchGame.getPrefs().getInteger("DailyAdsWatchForCoinsEventManager_OFFERED_COUNT", 0) < 2
                    && !MatchGame.getPrefs().getBoolean("DailyAdsWatchForCoinsEventManager_OFFERED_TODAY", false)) {
                return true;
            }
            if (MatchGame.getPrefs().getInteger("DailyAdsWatchForCoinsEventManager_OFFERED_LAST_LEVEL", 0) + 100 < level) {
                return true;
            }
        }
        return false;
    }
}
