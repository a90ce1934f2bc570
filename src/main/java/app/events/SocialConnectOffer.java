package app.events;

import app.profile.SessionManager;
import app.chest.save.MatchGame;
import app.game.match.core.RateConfig;
import app.game.meta.BaseTask;
import app.ui.popup2.ConnectFacebookPopup;
import app.ui.popup2.DismissablePopup;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import c.b.a.q.a.r;

import com.zentafen.three.game.save.SaveManager;

// Preference writes use b() to prepare the editor b and c() to flush the pending edits.
public class SocialConnectOffer extends AdProvider implements DailyEventsManager.DayResetListener, DismissablePopup.DismissListener {

    /**
     * Singleton created lazily by the synchronized getInstance.
     */
    public static SocialConnectOffer instance;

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
        r prefs = (r) MatchGame.getPrefs();
        prefs.b();
        prefs.b.putBoolean("SocialConnectOffer_OFFERED_TODAY", false);
        prefs.c();
    }

    @Override
    public void onDismissed() {
        r levelPrefs = (r) MatchGame.getPrefs();
        int level = MatchGame.getSession().currentLevel;
        levelPrefs.b();
        levelPrefs.b.putInt("SocialConnectOffer_OFFERED_LAST_LEVEL", level);
        r countPrefs = (r) MatchGame.getPrefs();
        // Built from the stored count, so 1 becomes 2.
        int count = ((r) MatchGame.getPrefs()).a.getInt("SocialConnectOffer_OFFERED_COUNT", 0) + 1;
        countPrefs.b();
        countPrefs.b.putInt("SocialConnectOffer_OFFERED_COUNT", count);
        r todayPrefs = (r) MatchGame.getPrefs();
        todayPrefs.b();
        todayPrefs.b.putBoolean("SocialConnectOffer_OFFERED_TODAY", true);
        todayPrefs.c();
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
        // Requires the save service, no connected session and at least RateConfig.minLevel.
        if (SaveManager.isSaveServiceEnable() && !SessionManager.isConnected() && MatchGame.getSession().getLevel() >= RateConfig.minLevel) {
            // The first two offers appear at most once per day.
            if (((r) MatchGame.getPrefs()).a.getInt("SocialConnectOffer_OFFERED_COUNT", 0) < 2 && !((r) MatchGame.getPrefs()).a.getBoolean("SocialConnectOffer_OFFERED_TODAY", false)) {
                return true;
            }
            // This check ignores both the count and the daily flag. A last offered level of 150
            // shows the offer again from level 251.
            if (((r) MatchGame.getPrefs()).a.getInt("SocialConnectOffer_OFFERED_LAST_LEVEL", 0) + 100 < MatchGame.getSession().getLevel()) {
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
        r levelPrefs = (r) MatchGame.getPrefs();
        levelPrefs.b();
        levelPrefs.b.putInt("SocialConnectOffer_OFFERED_LAST_LEVEL", 0);
        r countPrefs = (r) MatchGame.getPrefs();
        countPrefs.b();
        countPrefs.b.putInt("SocialConnectOffer_OFFERED_COUNT", 0);
        r todayPrefs = (r) MatchGame.getPrefs();
        todayPrefs.b();
        todayPrefs.b.putBoolean("SocialConnectOffer_OFFERED_TODAY", false);
        todayPrefs.c();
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
