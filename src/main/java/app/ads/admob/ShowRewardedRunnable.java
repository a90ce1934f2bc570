/*
 * Shows the manager's held rewarded ad with its reward listener; with none held it starts a
 * non-forced load, and showing must be requested again.
 */
package app.ads.admob;

import com.google.android.gms.ads.rewarded.RewardedAd;

public final class ShowRewardedRunnable implements Runnable {

    public final RewardedAdManager owner;

    public ShowRewardedRunnable(RewardedAdManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        RewardedAdManager manager = owner;

        RewardedAd rewardedAd = manager.rewardedAd;
        if (rewardedAd != null) {
            manager.rewardedAd.show(manager.activity, manager.rewardListener);
        } else {
            manager.loadAd(false);
        }
    }
}
