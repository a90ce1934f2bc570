/*
 * Runs a one-off limited offer on a repeating cycle once the player's cumulative level reaches 11.
 * The cycle is a five-minute active window followed by a 72-hour wait, and both are kept as
 * FutureTimer strings in preferences so the cycle survives restarts. The constructor restores the
 * saved timers and then calls onSessionStart, which moves the cycle forward. shouldShow reports
 * the offer only while the active window is open and no bought flag is stored, and resetState
 * wipes all three stored keys.
 */
package app.race.event;

import com.badlogic.gdx.Preferences;

import app.chest.save.MatchGame;
import app.events.AdProvider;
import app.game.meta.BaseTask;
import app.game2.FutureTimer;
import app.popup.offer.LimitedOffer;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.ui.popup2.DismissablePopup;

public class LimitedOfferEventManager
        extends AdProvider
{
    public static LimitedOfferEventManager instance;

    public static LimitedOfferEventManager getInstance(){
        if(instance == null){
            instance = new LimitedOfferEventManager();
        }
        return instance;
    }

    public FutureTimer activeTimer;
    public FutureTimer waitTimer;

    public LimitedOfferEventManager()
    {
        // Below level 11 no timer is loaded or started, so both stay null and shouldShow returns
        // false.
        if(MatchGame.getSession().getCumulativeLevel() >= 11){

            // With the bought flag set the saved timers are not restored, so onSessionStart may
            // start a fresh window, but shouldShow still returns false because of the flag.
            if(!MatchGame.getPrefs().getBoolean("LimitedOfferEventManager_IS_BOUGHT", false))
            {
                Preferences prefs = MatchGame.getPrefs();
                if(prefs.contains("LimitedOfferEventManager_ACTIVE_TIMER_KEY")){
                    activeTimer = FutureTimer.parse(prefs.getString("LimitedOfferEventManager_ACTIVE_TIMER_KEY", ""));
                }
                if(prefs.contains("LimitedOfferEventManager_WAIT_TIMER_KEY")){
                    waitTimer = FutureTimer.parse(prefs.getString("LimitedOfferEventManager_WAIT_TIMER_KEY", ""));
                }

            }
            onSessionStart();
        }
    }

    private static final String LimitedOfferEventManager_IS_BOUGHT = "LimitedOfferEventManager_IS_BOUGHT";

    private static final String LimitedOfferEventManager_ACTIVE_TIMER_KEY = "LimitedOfferEventManager_ACTIVE_TIMER_KEY";
    private static final String LimitedOfferEventManager_WAIT_TIMER_KEY = "LimitedOfferEventManager_WAIT_TIMER_KEY";

    @Override
    public boolean isAvailable()
    {
        return false;
    }

    @Override
    public boolean shouldShow(boolean interstitial, int level) {
        Preferences prefs = MatchGame.getPrefs();
        // Needs a live active timer that is not yet due; a null timer, either before any window or
        // during the wait phase, yields false.
        return !prefs.getBoolean(LimitedOfferEventManager_IS_BOUGHT, false) && (activeTimer != null && !activeTimer.isDue(MatchGame.instance.getFrameTimer(500)));
    }

    @Override
    public void resetState() {
        // Removing the timer keys as well as the flag leaves a later instance nothing to restore;
        // the timers already in memory are left as they are.
        MatchGame.getPrefs().remove(LimitedOfferEventManager_IS_BOUGHT);
        MatchGame.getPrefs().remove(LimitedOfferEventManager_WAIT_TIMER_KEY);
        MatchGame.getPrefs().remove(LimitedOfferEventManager_ACTIVE_TIMER_KEY);
        MatchGame.getPrefs().flush();
    }

    @Override
    public boolean isEligibleAt(boolean interstitial, int level) {
        return true;
    }

    @Override
    public int getPriority() {
        return 93;
    }

    // The offer stays active for 5 minutes, then waits 72 hours before it can start again.
    @Override
    public void onSessionStart()
    {
        if(MatchGame.getSession().getCumulativeLevel() >= 11){
            // First transition: with no active window and the wait absent or finished, a window of
            // 300 * 1000 = 300,000 ms starts and the wait is dropped, both in memory and in
            // preferences.
            if(activeTimer == null && (waitTimer == null || waitTimer.isDue(MatchGame.instance.getFrameTimer(500))) ){
                activeTimer = new FutureTimer(MatchGame.instance.getFrameTimer(500), 300 * 1000);
                waitTimer = null;
                MatchGame.getPrefs().putString(LimitedOfferEventManager_ACTIVE_TIMER_KEY, activeTimer.toString());
                MatchGame.getPrefs().remove(LimitedOfferEventManager_WAIT_TIMER_KEY);
                MatchGame.getPrefs().flush();
                // Returning here limits each call to one transition, so a window started now is
                // not checked for expiry in the same call.
                return;
            }
            // Second transition: an expired window is replaced by a wait of 72 * 60 * 60 * 1000 =
            // 259,200,000 ms, which still fits in an int.
            if((activeTimer != null) && (activeTimer.isDue(MatchGame.instance.getFrameTimer(500)))){
                waitTimer = new FutureTimer(MatchGame.instance.getFrameTimer(500), 72 * 60 * 60 * 1000);
                activeTimer = null;
                MatchGame.getPrefs().putString(LimitedOfferEventManager_WAIT_TIMER_KEY, waitTimer.toString());
                MatchGame.getPrefs().remove(LimitedOfferEventManager_ACTIVE_TIMER_KEY);
                MatchGame.getPrefs().flush();
            }
        }

    }

    @Override
    public BaseTask createSlot(boolean interstitial, int level) {
        return null;
    }

    @Override
    public OfferButton createAdView(SoundPlayerActor parent) {
        return null;
    }

    @Override
    public DismissablePopup createDelegate() {
        return new LimitedOffer();
    }

    @Override
    public boolean canPreload(boolean interstitial, int level) {
        return false;
    }
}
