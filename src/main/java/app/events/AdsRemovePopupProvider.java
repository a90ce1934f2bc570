/*
 * Decides when to offer the remove-ads popup, based on how many interstitials the player has seen
 * and how often the popup was shown. The popup it creates reports its dismissal back here, which
 * increments the stored show count. It provides no slot, button or preload, and is never reported
 * available.
 */
package app.events;

import app.chest.save.GameFlowConfig;
import app.chest.save.MatchGame;
import app.game.meta.BaseTask;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.ui.popup2.AdsFreePopup;
import app.ui.popup2.DismissablePopup;
import com.badlogic.gdx.Preferences;

public class AdsRemovePopupProvider extends AdProvider implements DismissablePopup.DismissListener {
    public static AdsRemovePopupProvider instance;
    /**
     * Interstitial view counts that unlock each successive popup showing; the index of a threshold
     * is the number of earlier showings it allows.
     */
    public static int[] INTERSTITIAL_THRESHOLDS = {1, 5, 11, 16, 35};
    /**
     * Arms shouldShow for a single evaluation; it is cleared once the early checks pass.
     */
    public boolean shouldCheck = false;

    public static synchronized AdsRemovePopupProvider getInstance() {
        AdsRemovePopupProvider adsRemovePopupProvider;
        synchronized (AdsRemovePopupProvider.class) {
            if (instance == null) {
                instance = new AdsRemovePopupProvider();
            }
            adsRemovePopupProvider = instance;
        }
        return adsRemovePopupProvider;
    }

    @Override // app.events.AdProvider
    public void onSessionStart() {
    }

    @Override // app.events.AdProvider
    public BaseTask createSlot(boolean force, int skipDelay) {
        return null;
    }

    @Override // app.events.AdProvider
    public OfferButton createAdView(SoundPlayerActor soundPlayerActor) {
        return null;
    }

    @Override // app.events.AdProvider
    public boolean canPreload(boolean force, int skipDelay) {
        return false;
    }

    /**
     * Counts each dismissal as one showing, which moves shouldShow on to the next threshold.
     */
    @Override
    public void onDismissed() {
        Preferences store = MatchGame.getPrefs();
        int showCount = store.getInteger("AdsRemovePopup.SHOW.COUNT", 0);
        Preferences store2 = MatchGame.getPrefs();
        store2.putInteger("AdsRemovePopup.SHOW.COUNT", showCount + 1);
        store2.flush();
    }

    @Override // app.events.AdProvider
    public DismissablePopup createDelegate() {
        DismissablePopup popupDelegate = new AdsFreePopup();
        popupDelegate.onHide = this;
        return popupDelegate;
    }

    @Override // app.events.AdProvider
    public int getPriority() {
        return 3000;
    }

    @Override // app.events.AdProvider
    public boolean isAvailable() {
        return false;
    }

    @Override // app.events.AdProvider
    public boolean isEligibleAt(boolean force, int skipDelay) {
        return false;
    }

    @Override // app.events.AdProvider
    public boolean shouldShow(boolean force, int skipDelay) {
        // Skips below the configured level, when not armed, for ads-free players, or when the
        // remove-ads flag is set.
        if (MatchGame.getSession().getCumulativeLevel() < GameFlowConfig.buyAdsFreeMinShowLevel || !this.shouldCheck || MatchGame.getSession().isAdsFree() || MatchGame.getSession().hasFlag("flag.popup.remove.ads")) {
            return false;
        }
        int interstitialViews = MatchGame.getSession().getPreferences().getInteger("interstitial.view", 0);
        int showCount = MatchGame.getPrefs().getInteger("AdsRemovePopup.SHOW.COUNT", 0);
        // Cleared before the threshold search, so a second call returns false until the flag is
        // set again.
        this.shouldCheck = false;
        int index = 0;
        // Example: 6 views and 1 earlier showing fails at index 0 (1 > 0) and passes at index 1 (6
        // >= 5, 1 <= 1). With 5 showings, only the last branch can pass, and it needs more than 35
        // views, so 35 returns false and 40 returns true.
        while (true) {
            int[] thresholds = INTERSTITIAL_THRESHOLDS;
            if (index >= thresholds.length) {
                return false;
            }
            if (interstitialViews >= thresholds[index] && showCount <= index) {
                return true;
            }
            if (index == thresholds.length - 1 && interstitialViews > thresholds[index]) {
                return true;
            }
            index++;
        }
    }

    @Override // app.events.AdProvider
    public void resetState() {
    }
}
