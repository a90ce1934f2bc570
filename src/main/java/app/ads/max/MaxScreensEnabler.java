/*
 * Switches interstitials and rewarded ads together between MAX and AdMob. The enabled value is
 * only logged.
 */
package app.ads.max;

import android.util.Log;

public final class MaxScreensEnabler implements Runnable {

    public final boolean maxScreens;
    public final MaxAdController manager;
    public final boolean enabled;

    @Override
    public final void run() {
        MaxAdController manager = this.manager;
        boolean enabled = this.enabled;
        boolean maxScreens = this.maxScreens;
        Log.d(MaxAdController.TAG2, "enabling max screens: " + enabled);
        // Both flags are set to maxScreens when either one differs. For example, with
        // interstitials on MAX, rewarded ads on AdMob and maxScreens true, both flags become true.
        // Forced loads then request ads from the newly selected provider.
        if (maxScreens != manager.interstitialMaxActive || maxScreens != manager.rewardedMaxActive) {
            manager.rewardedMaxActive = maxScreens;
            manager.interstitialMaxActive = maxScreens;
            manager.syncState(true);
            manager.scheduleLoad(true);
        }
    }

    public MaxScreensEnabler(MaxAdController manager, boolean enable, boolean maxScreens) {
        this.manager = manager;
        this.enabled = enable;
        this.maxScreens = maxScreens;
    }
}
