/*
 * Keeps a stored "next day starts at" time and, when that time is missing or already due, starts a
 * new day. When the manager is built, it reads the stored value and compares it with the current
 * frame time. A reset creates the next-day timer, stores it and calls onDayReset on each listener
 * in array order.
 */
package app.events;

import app.game2.FutureTimer;
import app.game2.TimeSignature;
import app.chest.save.MatchGame;
import app.race.RaceHandler;
import app.offers.handlers.StarterOfferHandler;
import app.offers.handlers.WeekendOfferHandler;
import lucky.spin.LuckySpinManager;
import com.badlogic.gdx.Preferences;

public class DailyEventsManager {

    public FutureTimer nextDayStart;
    /**
     * Each entry is a singleton fetched while this object is being built, so every listed
     * getInstance runs before the constructor body checks the stored day.
     */
    public DayResetListener[] listeners = {
            DailyAdsWatchProvider.getInstance(),
            StarterOfferHandler.getInstance(),
            WeekendOfferHandler.getInstance(),
            SocialConnectOffer.getInstance(),
            MissionQueueHandler.getInstance(),
            RaceHandler.getInstance(),
            LuckySpinManager.getInstance()
    };

    public DailyEventsManager() {
        String val = MatchGame.getPrefs().getString("DailyEvents_NEXT_DAY_START_AT", null);
        // A missing key, as on a first launch or after the preferences are cleared, resets at
        // once.
        if (val == null) {
            resetDailyEvents();
        } else {
            nextDayStart = FutureTimer.parse(val);
            TimeSignature currentTime = MatchGame.instance.getFrameTimer(1000);
            if (nextDayStart.isDue(currentTime)) {
                resetDailyEvents();
            }
        }

    }

    public final void resetDailyEvents() {
        // If no timer is created, nothing is stored, no listener is called and nextDayStart stays
        // null.
        nextDayStart = FutureTimer.createNextDayTimer();
        if (nextDayStart == null) {
            return;
        }
        // The new value is not flushed here
        Preferences prefs = MatchGame.getPrefs();
        prefs.putString("DailyEvents_NEXT_DAY_START_AT", nextDayStart.toString());
        for (DayResetListener l : listeners) {
            l.onDayReset();
        }
    }


    public interface DayResetListener {
        void onDayReset();
    }
}
