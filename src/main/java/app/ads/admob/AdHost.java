/*
 * Loads and keeps one AdMob interstitial for the launcher activity. Calling load posts a
 * LoadInterstitialRunnable to the UI thread. On success, LoadCallback stores the ad and its
 * mediation adapter name, then attaches AdHostCallback and the paid-event listener. The shared
 * interstitialAd field is filled on load, and cleared when a load fails or when AdHostCallback
 * shows the ad.
 */
package app.ads.admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zentafen.three.game.AndroidLauncher;

/**
 * The AdMob interstitial twin of RewardedAdManager: holds the loaded interstitial for the current
 * activity and reloads it after each showing.
 */
public class AdHost {

    public static AdHost instance;
    public String adUnitId;
    /**
     * The ad ready to show; null before the first load, after a failed load and once an ad has
     * been shown.
     */
    public InterstitialAd interstitialAd;
    public String adapterClassName;

    public AndroidLauncher activity;

    /**
     * The provider reads adapterClassName and adUnitId each time a paid event fires, so the event
     * carries the values of the latest loaded ad.
     */
    public PaidEventListener paidEventListener = new PaidEventListener("Interstitial_admob",
            new PaidEventListener.AdInfoProvider() {
                @Override
                public String getSource() {
                    return adapterClassName;
                }

                @Override
                public String getUnitName() {
                    return adUnitId;
                }
            });

    public InterstitialAdLoadCallback loadCallback = new LoadCallback(this);

    public AdHost(AndroidLauncher activity) {
        this.activity = activity;
        this.adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }

    /**
     * The force flag goes to LoadInterstitialRunnable unchanged.
     */
    public void load(boolean force) {
        activity.runOnUiThread(new LoadInterstitialRunnable(this, force));
    }

    public static class LoadCallback extends InterstitialAdLoadCallback {
        public final AdHost host;

        public LoadCallback(AdHost host) {
            this.host = host;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            host.interstitialAd = interstitialAd;
            host.adapterClassName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
            // Set before the ad can be shown, so that showing it clears interstitialAd and
            // dismissing it triggers the next load.
            interstitialAd.setFullScreenContentCallback(new AdHostCallback(this));
            interstitialAd.setOnPaidEventListener(host.paidEventListener);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // The next show request starts a new load.
            host.interstitialAd = null;
        }
    }
}
