/*
 * Holds the single FirebaseAnalytics handle that ad revenue reporting uses.
 */
package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zentafen.three.game.AndroidLauncher;

public class AnalyticsManager {

    public FirebaseAnalytics firebaseAnalytics;

    public AnalyticsManager(AndroidLauncher application) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }

    public static AnalyticsManager instance;

    /**
     * Throws if instance was never assigned; the constructor does not assign it, so whoever
     * creates the manager must set instance.
     */
    public static synchronized AnalyticsManager getInstance2() {
        AnalyticsManager manager = instance;
        if (manager == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        } else {
            return manager;
        }
    }

}
