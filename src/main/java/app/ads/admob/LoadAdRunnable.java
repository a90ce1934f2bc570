/*
 * Decides on the UI thread whether to start a rewarded ad request; if so it marks AdGate as
 * loading (state 1) and the result arrives through the manager's load callback.
 */
package app.ads.admob;

import app.game2.AdGate;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class LoadAdRunnable implements java.lang.Runnable {

    public final RewardedAdManager manager;
    public final boolean force;

    public LoadAdRunnable(RewardedAdManager manager, boolean force) {

        this.manager = manager;
        this.force = force;
    }

    @Override
    public void run() {

        boolean needLoad ;

        if (force) {
            needLoad = true ;
        } else if (AdGate.state == 0 || manager.rewardedAd == null && AdGate.state == 2) {
            needLoad = true ;
        } else {
            needLoad = false ;
        }

        if (needLoad) {
            // Set before the request so a second call during loading sees state 1 and skips.
            AdGate.setState(1);
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(manager.activity, manager.adUnitId, adRequest, manager.loadCallback);
        }
    }
}
