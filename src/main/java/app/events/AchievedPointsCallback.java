/*
 * Reports the outcome of an AdGate ad to a value callback. A close reports false. A failure adds
 * one to the daily ads provider's stored achieved points, saves it, then reports true.
 */
package app.events;

import app.chest.save.MatchGame;
import app.game2.AdGate;
import app.network2.ValueCallback;
import com.badlogic.gdx.Preferences;

public class AchievedPointsCallback implements AdGate.AdListener2 {
    public final DailyAdsWatchProvider manager;
    public final ValueCallback callback;

    public AchievedPointsCallback(DailyAdsWatchProvider dailyAdsWatchForCoinsEventManager, ValueCallback valueCallback) {
        this.manager = dailyAdsWatchForCoinsEventManager;
        this.callback = valueCallback;
    }

    @Override
    public void onClosed() {
        this.callback.invoke(Boolean.FALSE);
    }

    @Override
    public void onFailed() {
        Preferences store = MatchGame.getPrefs();
        // The manager reads the same preference key, so the new value continues from the stored
        // count; isEventActive ends the event when it reaches 5.
        int achievedPoints = this.manager.getAchievedPoints() + 1;
        store.putInteger("DailyAdsWatchForCoinsEventManager_AchievedPoints", achievedPoints);
        store.flush();
        this.callback.invoke(Boolean.TRUE);
    }
}
