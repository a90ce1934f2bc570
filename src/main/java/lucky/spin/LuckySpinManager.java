/*
 * Decides when the lucky-spin popup may be offered and keeps its daily state in the game
 * preferences. A spin counts as available when the wallet holds a lucky spin item, or when the
 * cumulative level is at least 15 and the daily flag is set. shouldShow also needs the daily offer
 * counter to be below three. onDayReset restores the flag and zeroes the counter, onDismissed
 * raises the counter, and the popup's awardPrize clears the flag when it spends the free spin.
 */
package lucky.spin;

import com.badlogic.gdx.Preferences;

import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.game.meta.BaseTask;
import app.events.AdProvider;
import app.events.DailyEventsManager;
import app.ui.popup2.DismissablePopup;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;

public class LuckySpinManager extends AdProvider implements DailyEventsManager.DayResetListener, DismissablePopup.DismissListener {
    public static LuckySpinManager instance;
    /**
     * Cumulative upper bounds of a 0 to 100 roll, one per wheel slot. awardPrize uses this table
     * when a lucky spin item is held and prizeThresholds otherwise.
     */
    public static final float[] luckyThresholds = {2.1f, -1.0f, -1.0f, -1.0f, 27.4f, -1.0f, 61.2f, -1.0f, 78.1f, 83.2f, 100.0f, -1.0f};
    public static final float[] prizeThresholds = {-1.0f, 12.3f, 32.8f, 45.1f, 46.7f, 59.0f, 62.1f, 67.2f, 75.4f, -1.0f, 81.5f, 100.0f};

    @Override
    public void onSessionStart() {
    }

    @Override
    public void resetState() {
    }

    public static synchronized LuckySpinManager getInstance() {
        LuckySpinManager luckySpinManager;
        synchronized (LuckySpinManager.class) {
            if (instance == null) {
                instance = new LuckySpinManager();
            }
            luckySpinManager = instance;
        }
        return luckySpinManager;
    }

    @Override
    public void onDayReset() {
        // Flushing right away keeps the restored flag and the zeroed counter even if the game
        // stops before the next save.
        Preferences preferencesStore = MatchGame.getPrefs();
        preferencesStore.putBoolean("LuckySpinManager_DAILY_SPIN_AVAILABLE", true);
        preferencesStore.putInteger("LuckySpinManager_DAILY_SPIN_OFFER_COUNTER", 0);
        preferencesStore.flush();
    }

    public static boolean isLuckySpinAvailable() {
        // The daily flag defaults to true, so a player at level 15 or above who has never spun has
        // a free spin.
        if (ItemWallet.getItemAmount("LUCKY_SPIN_ID") > 0 || (MatchGame.getSession().getCumulativeLevel() >= 15 && MatchGame.getPrefs().getBoolean("LuckySpinManager_DAILY_SPIN_AVAILABLE", true))) {
            return true;
        }
        return false;
    }

    @Override
    public void onDismissed() {
        Preferences prefs = MatchGame.getPrefs();
        // Each call adds one and flushes. After three calls shouldShow returns false until
        // onDayReset zeroes the counter, whatever the wallet holds.
        int counter = MatchGame.getPrefs().getInteger("LuckySpinManager_DAILY_SPIN_OFFER_COUNTER", 0) + 1;
        Preferences preferencesStore = prefs;
        preferencesStore.putInteger("LuckySpinManager_DAILY_SPIN_OFFER_COUNTER", counter);
        preferencesStore.flush();
    }

    @Override
    public DismissablePopup createDelegate() {
        LuckySpinPopup luckySpinPopup = new LuckySpinPopup();
        // The manager becomes the popup's onHide listener.
        luckySpinPopup.onHide = this;
        return luckySpinPopup;
    }

    @Override
    public BaseTask createSlot(boolean flag, int value) {
        return null;
    }

    @Override
    public boolean shouldShow(boolean flag, int value) {
        boolean show;
        if (!isLuckySpinAvailable() || MatchGame.getPrefs().getInteger("LuckySpinManager_DAILY_SPIN_OFFER_COUNTER", 0) >= 3) {
            show = false;
        } else {
            show = true;
        }
        return show;
    }

    @Override
    public boolean isEligibleAt(boolean flag, int value) {
        return true;
    }

    @Override
    public int getPriority() {
        return 95;
    }

    @Override
    public OfferButton createAdView(SoundPlayerActor soundPlayerActor) {
        return null;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean canPreload(boolean flag, int value) {
        return false;
    }
}
