/*
 * Owns one rewarded ad at a time and keeps AdGate's state in step with it: loadAd checks on the UI
 * thread whether to request, the load callback stores the ad and sets state 2, and showing,
 * dismissal or failure clears it and resets state 0. Paid events go through one PaidEventListener
 * that reads this manager's current adapter name and unit id, while dismissal and readiness are
 * relayed to AdGate's listeners through shared runnables posted on the activity.
 */
package app.ads.admob;

import android.util.Log;

import androidx.annotation.NonNull;

import app.chest.save.ChestConstants;
import app.game2.AdGate;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.zentafen.three.game.AndroidLauncher;

public class RewardedAdManager {

    public static String TAG = "i";
    public static RewardedAdManager instance;
    public String adUnitId;
    /**
     * Null whenever no loaded ad is waiting; LoadAdRunnable and ShowRewardedRunnable both branch
     * on this.
     */
    public RewardedAd rewardedAd;
    /**
     * Set from each load's response info and read by the paid listener to look up price overrides.
     */
    public String adapterClassName;

    public AndroidLauncher activity;

    /**
     * The anonymous provider reads the fields at event time, so it always reports the latest
     * loaded ad's adapter and unit.
     */
    public PaidEventListener paidEventListener = new PaidEventListener("Rewarded_admob",
            new PaidEventListener.AdInfoProvider() {
                @Override
                public String getSource() {
                    return adapterClassName;
                }

                @Override
                public String getUnitName() {
                    return adUnitId;
                }
            });;


    /**
     * Installed on each loaded ad; every outcome clears the held ad, since a rewarded ad shows
     * only once.
     */
    public FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            Log.d(TAG, "The ad failed to show.");
            rewardedAd = null;
            AdGate.setState(0);
            // Reload right after dismissal; with state 0 the non-forced load is not skipped.
            loadAd(false);
            // Lets AdGate's closed listener run once the ad has left the screen.
            activity.postRunnable(DismissAdRunnable.INSTANCE);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.d(TAG, "The ad was dismissed.");
            rewardedAd = null;
            AdGate.setState(0);
            // Reloads, but posts no dismissal, so AdGate's listener stays registered.
            loadAd(false);
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.d(TAG, "The ad failed to show.");
            rewardedAd = null;
            // No reload here; the next load starts when the ad is dismissed or fails.
            AdGate.setState(0);

        }
    };

    public RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            Log.d(TAG, "The ad loaded.");
            RewardedAdManager.this.rewardedAd = rewardedAd;
            AdGate.setState(2);

            RewardedAdManager manager = RewardedAdManager.this;
            // Must run before the paid listener is attached, since price overrides key on this
            // adapter name.
            manager.adapterClassName = manager.rewardedAd.getResponseInfo().getMediationAdapterClassName();
            manager.rewardedAd.setFullScreenContentCallback(manager.fullScreenCallback);

            RewardedAdManager.this.rewardedAd.setOnPaidEventListener(RewardedAdManager.this.paidEventListener);
            if (RewardedAdManager.this.activity != null) {
                // Lets AdGate's ready listener know an ad can now be shown; skipped when no
                // activity is set.
                RewardedAdManager.this.activity.postRunnable(CancelAdRunnable.INSTANCE);
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            Log.d(TAG, "The ad failed to load.");
            rewardedAd = null;
            // Back to state 0 so the next non-forced loadAd retries.
            AdGate.setState(0);
        }
    };
    public OnUserEarnedRewardListener rewardListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(@NonNull RewardItem reward) {
            Log.d(TAG, "onUserEarnedReward");
            // Clears AdGate's listener through the activity when the reward is earned.
            activity.postRunnable(AdGate::clearListener);
        }
    };

    public RewardedAdManager(AndroidLauncher activity) {
        // Starts idle so the first non-forced loadAd issues a request.
        AdGate.setState(0);

        this.activity = activity;

        // the value is read but not used
        Object darkBrown = ChestConstants.colorDarkBrown;
            this.adUnitId = "YOUR_REWARDED_AD_UNIT_ID";

    }


    public void loadAd(boolean force) {
        // The decision to load is made on the UI thread, where the load callbacks also update
        // state.
        activity.runOnUiThread(new LoadAdRunnable(this, force));
    }
}
