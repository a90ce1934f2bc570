/*
 * Keeps a timed coins-by-ads gift with a stored counter. A gift is offered while its stored timer
 * has not yet come due and fewer than 5 gifts have been counted.
 */
package app.events;

import app.chest.save.MatchGame;
import app.game2.FutureTimer;
import com.badlogic.gdx.Preferences;

public class CoinsGiftManager {
    public static boolean isGiftAvailable() {
        if (isGiftTimerExpired()) {
            return false;
        }
        Preferences store = MatchGame.getPrefs();
        if (store.getInteger("CoinsGiftManager_COINS_GIFT_BY_ADS_COUNTER", 0) < 5) {
            return true;
        }
        return false;
    }

    /**
     * Counts as expired when no timer was saved or when the parsed timer is due at the game's
     * frame timer.
     */
    public static boolean isGiftTimerExpired() {
        Preferences store = MatchGame.getPrefs();
        if (!store.contains("CoinsGiftManager_TIMER_KEY") || FutureTimer.parse(MatchGame.getPrefs().getString("CoinsGiftManager_TIMER_KEY", "")).isDue(MatchGame.instance.getFrameTimer(500L))) {
            return true;
        }
        return false;
    }

    public static void incrementGiftCounter() {
        Preferences store = MatchGame.getPrefs();
        int count = store.getInteger("CoinsGiftManager_COINS_GIFT_BY_ADS_COUNTER", 0) + 1;
        Preferences store2 = MatchGame.getPrefs();
        store2.putInteger("CoinsGiftManager_COINS_GIFT_BY_ADS_COUNTER", count);
        store2.flush();
    }
}
