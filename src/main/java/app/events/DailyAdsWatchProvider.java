package app.events;

import app.chest.save.GameFlowConfig;
import app.chest.save.MatchGame;
import app.game.meta.BaseTask;
import app.game2.AdGate;
import app.game2.StringUtils;
import app.ui.chest2.DailyAdsButton;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.ui.popup2.DailyAdsOfferPopup;
import app.ui.popup2.DismissablePopup;
import c.b.a.q.a.r;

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
     * Only today's points and the offered-today flag reset; the offer count and last offered level
     * carry over.
     */
    @Override
    public void onDayReset() {
        r store = (r) MatchGame.getPrefs();
        store.b();
        store.b.putInt("DailyAdsWatchForCoinsEventManager_AchievedPoints", 0);
        r store2 = (r) MatchGame.getPrefs();
        store2.b();
        store2.b.putBoolean("DailyAdsWatchForCoinsEventManager_OFFERED_TODAY", false);
        store2.c();
    }

    /**
     * A dismissal counts as an offer: it records the current level, raises the count and marks
     * today as offered.
     */
    @Override
    public void onDismissed() {
        r store = (r) MatchGame.getPrefs();
        int level = MatchGame.getPlayer().currentLevel;
        store.b();
        store.b.putInt("DailyAdsWatchForCoinsEventManager_OFFERED_LAST_LEVEL", level);
        r store2 = (r) MatchGame.getPrefs();
        int offeredCount = ((r) MatchGame.getPrefs()).a.getInt("DailyAdsWatchForCoinsEventManager_OFFERED_COUNT", 0) + 1;
        store2.b();
        store2.b.putInt("DailyAdsWatchForCoinsEventManager_OFFERED_COUNT", offeredCount);
        r store3 = (r) MatchGame.getPrefs();
        store3.b();
        store3.b.putBoolean("DailyAdsWatchForCoinsEventManager_OFFERED_TODAY", true);
        store3.c();
    }

    @Override // app.events.AdProvider
    public void resetState() {
        ((r) MatchGame.getPrefs()).a.getInt("DailyAdsWatchForCoinsEventManager_AchievedPoints", 0);
        // Clears the offer history, but achieved points are not written here.
        r store = (r) MatchGame.getPrefs();
        store.b();
        store.b.putInt("DailyAdsWatchForCoinsEventManager_OFFERED_LAST_LEVEL", 0);
        r store2 = (r) MatchGame.getPrefs();
        store2.b();
        store2.b.putInt("DailyAdsWatchForCoinsEventManager_OFFERED_COUNT", 0);
        r store3 = (r) MatchGame.getPrefs();
        store3.b();
        store3.b.putBoolean("DailyAdsWatchForCoinsEventManager_OFFERED_TODAY", false);
        store3.c();
    }

    public int getAchievedPoints() {
        return ((r) MatchGame.getPrefs()).a.getInt("DailyAdsWatchForCoinsEventManager_AchievedPoints", 0);
    }

    /**
     * Inactive when ads are off, below minOfferLevel, or once points equal 5. Points return to 0
     * on each day reset.
     */
    public boolean isEventActive() {
        int level = MatchGame.getPlayer().getLevel();
        if (!AdGate.active || level < GameFlowConfig.minOfferLevel || getAchievedPoints() == 5) {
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
        // This path opens a new popup through SdkInitTask and sets no onHide itself, unlike
        // createDelegate.
        DailyAdsButton offerView = new DailyAdsButton(stage);
        StringUtils.setClickAction(offerView, SdkInitTask.INSTANCE);
        return offerView;
    }

    @Override // app.events.AdProvider
    public boolean shouldShow(boolean afterTutorial, int skipDelay) {
        int level = MatchGame.getPlayer().getLevel();
        // Two routes: fewer than 2 offers in total and none today, since the count survives day
        // resets. Or more than 100 levels since the last offer, e.g. last offered at 40, shown
        // again from 141.
        if (isEventActive()) {
            if (((r) MatchGame.getPrefs()).a.getInt("DailyAdsWatchForCoinsEventManager_OFFERED_COUNT", 0) < 2
                    && !((r) MatchGame.getPrefs()).a.getBoolean("DailyAdsWatchForCoinsEventManager_OFFERED_TODAY", false)) {
                return true;
            }
            if (((r) MatchGame.getPrefs()).a.getInt("DailyAdsWatchForCoinsEventManager_OFFERED_LAST_LEVEL", 0) + 100 < level) {
                return true;
            }
        }
        return false;
    }
}
