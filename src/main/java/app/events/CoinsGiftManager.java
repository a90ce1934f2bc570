package app.events;

import app.chest.save.MatchGame;
import app.game2.FutureTimer;
import c.b.a.q.a.r;

public class CoinsGiftManager {
    public static boolean isGiftAvailable() {
        // A missing timer key counts as expired, so no gift is offered until a timer is stored.
        // While the timer runs, at most 5 ad gifts are allowed.
        if (isGiftTimerExpired()) {
            return false;
        }
        r store = (r) MatchGame.getPrefs();
        if (store.a.getInt("CoinsGiftManager_COINS_GIFT_BY_ADS_COUNTER", 0) < 5) {
            return true;
        }
        return false;
    }

    public static boolean isGiftTimerExpired() {
        r store = (r) MatchGame.getPrefs();
        if (!store.a.contains("CoinsGiftManager_TIMER_KEY") || FutureTimer.parse(((r) MatchGame.getPrefs()).a.getString("CoinsGiftManager_TIMER_KEY", "")).isDue(MatchGame.instance.getFrameTimer(500L))) {
            return true;
        }
        return false;
    }

    /**
     * The counter has no upper bound here; only isGiftAvailable enforces the limit of 5.
     */
    public static void incrementGiftCounter() {
        r store = (r) MatchGame.getPrefs();
        int count = store.a.getInt("CoinsGiftManager_COINS_GIFT_BY_ADS_COUNTER", 0) + 1;
        r store2 = (r) MatchGame.getPrefs();
        store2.b();
        store2.b.putInt("CoinsGiftManager_COINS_GIFT_BY_ADS_COUNTER", count);
        store2.c();
    }
}
