/*
 * Decides when to show the account-connect popup and records every dismissal of it in preferences:
 * the level at dismissal, a running count and a "shown today" flag. shouldShow reads those three
 * values. onDayReset clears only the daily flag, and resetState clears all three. The slot,
 * preload, eligibility, ad-view and availability methods all return null or false, so shouldShow
 * is the only path that can report the offer as showable.
 */
package app.events;

import app.profile.SessionManager;
import app.chest.save.GameFlowConfig;
import app.chest.save.MatchGame;
import app.game.meta.BaseTask;
import app.ui.popup2.ConnectFacebookPopup;
import app.ui.popup2.DismissablePopup;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import com.badlogic.gdx.Preferences;

import com.zentafen.three.game.save.SaveManager;

// Preference writes are put on MatchGame.getPrefs() and written out by flush().
public class SocialConnectOffer extends AdProvider implements DailyEventsManager.DayResetListener, DismissablePopup.DismissListener {

    public static SocialConnectOffer instance;

    /**
     * The singleton is created lazily inside a synchronized method.
     */
    public static synchronized SocialConnectOffer getInstance() {
        if (instance == null) {
            instance = new SocialConnectOffer();
        }
        return instance;
    }

    public SocialConnectOffer() {

    }

    @Override
    public void onDayReset() {
        Preferences prefs = MatchGame.getPrefs();
        // This allows another offer today; the count and the last level stay as they are.
        prefs.putBoolean("SocialConnectOffer_OFFERED_TODAY", false);
        prefs.flush();
    }

    @Override
    public void onDismissed() {
        Preferences levelPrefs = MatchGame.getPrefs();
        int level = MatchGame.getSession().getCumulativeLevel();
        levelPrefs.putInteger("SocialConnectOffer_OFFERED_LAST_LEVEL", level);
        Preferences countPrefs = MatchGame.getPrefs();
        int count = MatchGame.getPrefs().getInteger("SocialConnectOffer_OFFERED_COUNT", 0) + 1;
        countPrefs.putInteger("SocialConnectOffer_OFFERED_COUNT", count);
        Preferences todayPrefs = MatchGame.getPrefs();
        todayPrefs.putBoolean("SocialConnectOffer_OFFERED_TODAY", true);
        todayPrefs.flush();
    }

    @Override
    public BaseTask createSlot(boolean onHome, int slotCounter) {
        return null;
    }

    @Override
    public DismissablePopup createDelegate() {
        DismissablePopup popup = new ConnectFacebookPopup();
        popup.onHide = this;
        return popup;
    }

    @Override
    public boolean isEligibleAt(boolean onHome, int slotCounter) {
        return false;
    }

    @Override
    public boolean canPreload(boolean onHome, int slotCounter) {
        return false;
    }

    @Override
    public boolean shouldShow(boolean onHome, int slotCounter) {
        // Requires the save service, no connected session and at least GameFlowConfig.socialConnectOfferFromLevel.
        if (SaveManager.isSaveServiceEnable() && !SessionManager.isConnected() && MatchGame.getSession().getCumulativeLevel() >= GameFlowConfig.socialConnectOfferFromLevel) {
            // The first two offers are shown at most once per day.
            if (MatchGame.getPrefs().getInteger("SocialConnectOffer_OFFERED_COUNT", 0) < 2 && !MatchGame.getPrefs().getBoolean("SocialConnectOffer_OFFERED_TODAY", false)) {
                return true;
            }
            // After that, more than 100 levels must have passed since the last dismissal. Example:
            // a last level of 150 means the offer shows from level 251. This check also applies
            // while fewer than two offers have been made.
            if (MatchGame.getPrefs().getInteger("SocialConnectOffer_OFFERED_LAST_LEVEL", 0) + 100 < MatchGame.getSession().getCumulativeLevel()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSessionStart() {

    }

    @Override
    public void resetState() {
        // Zeroing all three keys makes the offer behave as if it had never been shown.
        Preferences levelPrefs = MatchGame.getPrefs();
        levelPrefs.putInteger("SocialConnectOffer_OFFERED_LAST_LEVEL", 0);
        Preferences countPrefs = MatchGame.getPrefs();
        countPrefs.putInteger("SocialConnectOffer_OFFERED_COUNT", 0);
        Preferences todayPrefs = MatchGame.getPrefs();
        todayPrefs.putBoolean("SocialConnectOffer_OFFERED_TODAY", false);
        todayPrefs.flush();
    }

    @Override
    public int getPriority() {
        return 1090;
    }

    @Override
    public OfferButton createAdView(SoundPlayerActor soundOwner) {
        return null;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
