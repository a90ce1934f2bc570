/*
 * Holds the MAX ad objects and their listeners for banner, interstitial and rewarded ads, and
 * builds and loads the MAX banner. The three listener inner classes react to SDK events. They
 * reset the failure counter for their format on a successful load, retry failed loads after a
 * delay that doubles with each failure, and reload after an ad closes or fails to show. Runnables
 * in this package create the interstitial and rewarded objects and read and write these public
 * fields. The listeners reload through syncState and scheduleLoad, which the MaxAdController
 * subclass routes.
 */
package app.ads.max;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import app.chest.save.InterstitialGate;
import app.chest.save.MatchGame;
import app.game2.AdGate;
import app.ads.AdController;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zentafen.three.game.AndroidLauncher;
import com.zentafen.three.game.R;

import java.util.concurrent.TimeUnit;

public class BaseAdController extends AdController {
    
    public static final String TAG = "s";
    
    public MaxAdView banner;
    
    /**
     * This gates all MAX loads: loadBanner, InterstitialLoader and RewardedLoader request nothing
     * until it is true.
     */
    public boolean sdkReady;
    /**
     * Set when a banner is created and cleared after its first load, so unforced loadBanner calls
     * load each banner only once.
     */
    public boolean bannerNeedsLoad;
    
    public MaxAdViewAdListener bannerListener;
    public RewardedListener rewardedListener;
    public InterstitialListener interstitialListener;
    public MaxInterstitialAd interstitial;
    public MaxRewardedAd rewarded;
    public AndroidLauncher launcher;
    public RelativeLayout layout;
    /**
     * These count consecutive load failures for each format. Each count sets the retry delay, and
     * is zeroed by a successful load or by resetAndLoad.
     */
    public int bannerFailures;
    public int interstitialFailures;
    public int rewardedFailures;

    /**
     * Logs banner events and retries failed banner loads after a growing delay.
     */
    public class BannerListener implements MaxAdViewAdListener {
        
        public BannerListener(BaseSdkInitCallback baseSdkInitCallback) {
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            Gdx.app.log(BaseAdController.TAG, new StringBuilder("banner displayed: ").append(ad.getNetworkName()).append(", rev: ").append(ad.getRevenue()).toString());
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            Gdx.app.log(BaseAdController.TAG, new StringBuilder("banner failed load: ").append(error.getMessage()).toString());
            
            // retry with exponential backoff, capped at 64 seconds
            int attemptCount = ++bannerFailures;
            // Example: the third consecutive failure gives 2^3 = 8 seconds, or 8000 ms. From the
            // sixth failure on, the exponent stays at 6, giving 64000 ms.
            long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, Math.min(6, attemptCount)));
            
            new Handler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // The retry is forced so that it loads even though the first attempt cleared
                    // bannerNeedsLoad.
                    BaseAdController.this.loadBanner(true);
                }
            }, delay);
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            // A success resets the backoff, so the next failure waits 2 seconds again.
            bannerFailures = 0;
            Gdx.app.log(BaseAdController.TAG, new StringBuilder("banner loaded: ").append(ad.getNetworkName()).append(", rev: ").append(ad.getRevenue()).append(" , placement: ").append(ad.getNetworkPlacement()).toString());
        }

        @Override
        public void onAdHidden(MaxAd ad) {
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onAdExpanded(MaxAd ad) {
        }

        @Override
        public void onAdCollapsed(MaxAd ad) {
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        }
    }

    /**
     * Drives the rewarded cycle: it reloads after a close or a display failure, retries failed
     * loads after a delay, and delivers the reward to the game.
     */
    public class RewardedListener implements MaxRewardedAdListener {
        
        public RewardedListener(BaseSdkInitCallback baseSdkInitCallback) {
        }

        @Override
        public void onRewardedVideoStarted(MaxAd ad) {
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            Gdx.app.log(BaseAdController.TAG, new StringBuilder("rewarded display failed: ").append(error.getMessage()).toString());
            // The reload is forced, so RewardedLoader requests a new ad even if the current one
            // still reports ready.
            scheduleLoad(true);
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            Gdx.app.log(BaseAdController.TAG, new StringBuilder("rewarded displayed: ").append(ad.getNetworkName()).append(", rev: ").append(ad.getRevenue()).toString());
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            Gdx.app.log(BaseAdController.TAG, "rewarded hidden");
            scheduleLoad(false);
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            Gdx.app.log(BaseAdController.TAG, new StringBuilder("rewarded failed load: ").append(error.getMessage()).toString());
            
            // retry with exponential backoff, capped at 64 seconds
            int attemptCount = ++rewardedFailures;
            long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, Math.min(6, attemptCount)));
            
            new Handler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    BaseAdController.this.scheduleLoad(false);
                }
            }, delay);
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            rewardedFailures = 0;
            Gdx.app.log(BaseAdController.TAG, new StringBuilder("rewarded loaded: ").append(ad.getNetworkName()).append(", rev: ").append(ad.getRevenue()).append(" , placement: ").append(ad.getNetworkPlacement()).toString());
            // After a load this sets AdGate to state 2. RewardedLoader sets state 1 when a request
            // starts, and RewardedShower sets state 0 before showing.
            AdGate.setState(2);
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            // The grant is posted so it runs on the libGDX render thread, through the shared
            // RewardGranter instance.
            Gdx.app.postRunnable(RewardGranter.INSTANCE);
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {
        }
    }

    /**
     * Reloads interstitials after they close or fail to show, and retries failed loads with the
     * same doubling delay.
     */
    public class InterstitialListener implements MaxAdListener {
        
        public InterstitialListener(BaseSdkInitCallback baseSdkInitCallback) {
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            interstitialFailures = 0;
            Gdx.app.debug(BaseAdController.TAG, new StringBuilder("interstitial loaded: ").append(ad.getNetworkName()).append(", rev: ").append(ad.getRevenue()).append(" , placement: ").append(ad.getNetworkPlacement()).toString());
            
            int rounds = InterstitialGate.roundsSinceAd;
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            Gdx.app.debug(BaseAdController.TAG, new StringBuilder("showed interstitial: ").append(ad.getNetworkName()).append(", rev: ").append(ad.getRevenue()).append(" , placement: ").append(ad.getNetworkPlacement()).toString());
            // Showing an interstitial sets the game's sceneReady flag and restarts
            // InterstitialGate's ad timer.
            MatchGame.instance.sceneReady = true;
            
            InterstitialGate.resetAdTimer();
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            Gdx.app.debug(BaseAdController.TAG, "failed showing interstitial: " + error);
            // This reloads directly on the ad object, which skips InterstitialLoader's sdkReady
            // and ad-free checks.
            interstitial.loadAd();
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            Gdx.app.debug(BaseAdController.TAG, "closed interstitial");
            interstitial.loadAd();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            Gdx.app.debug(BaseAdController.TAG, "interstitial failed load: " + error);
            
            // retry with exponential backoff, capped at 64 seconds
            int attemptCount = ++BaseAdController.this.interstitialFailures;
            long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, Math.min(6, attemptCount)));
            new Handler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // The retry goes through syncState, which MaxAdController routes by
                    // interstitialMaxActive. If that flag changed in the meantime, the retry goes
                    // to the other provider.
                    BaseAdController.this.syncState(false);
                }
            }, delay);
        }
    }

    /**
     * With listenForChanges true, the constructor posts SdkInitializer to start MAX itself.
     * MaxAdController passes false and starts its SDKs through AdsInitializer instead.
     */
    public BaseAdController(AndroidLauncher launcher, RelativeLayout layout, boolean listenForChanges) {
        this.launcher = launcher;
        this.layout = layout;
        
        new AdmobBannerAdapter(launcher, layout);
        
        this.enabled = true;

        // The listeners are created here, before any ad object exists, because the loaders and
        // showBanner attach these fields when they create ads.
        this.interstitialListener = new InterstitialListener(null);
        this.rewardedListener = new RewardedListener(null);
        this.bannerListener = new BannerListener(null);
        
        if (listenForChanges) {
            launcher.runOnUiThread(new SdkInitializer(this, launcher));
        }
    }

    /**
     * Builds the MAX banner at most once: only while banner is null, the session is not ad-free
     * and the session gate is open. With load true it then calls loadBanner, which does nothing
     * until sdkReady is set.
     */
    public void showBanner(boolean load) {

        if (this.banner == null && !MatchGame.getSession().isAdsFree() && !!MatchGame.getSession().gateOpen) {
            
            Gdx.app.debug(TAG, "creating max banner with id: YOUR_MAX_BANNER_AD_UNIT_ID");
            
            this.banner = new MaxAdView("YOUR_MAX_BANNER_AD_UNIT_ID", this.launcher);
            this.banner.setListener(this.bannerListener);
            
            int barHeight = this.launcher.getResources().getDimensionPixelSize(R.dimen.med_tall_size);
            
            // -1 is MATCH_PARENT for the width and RelativeLayout.TRUE for both rules, so the
            // banner spans the full width, pinned to the bottom and centred horizontally.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, barHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            
            this.banner.setLayoutParams(params);
            this.banner.setBackgroundColor(Color.TRANSPARENT);
            this.banner.setRevenueListener(new AdRevenueTracker());
            
            this.layout.addView(this.banner);
            
            // This is set so that the first unforced loadBanner call actually requests an ad,
            // whether it comes from here or from BaseSdkInitCallback.
            this.bannerNeedsLoad = true;
            this.banner.setVisibility(View.VISIBLE);
            this.banner.startAutoRefresh();
            this.enabled = true;
        }
        
        if (load) {
            loadBanner(false);
        }
    }

    /**
     * Loads only when a banner exists, the session is not ad-free and sdkReady is set, and then
     * only if a load is pending or force is true. For example, loadBanner(false) right after a
     * load returns without a request.
     */
    public void loadBanner(boolean force) {
        if (this.banner != null && !MatchGame.getSession().isAdsFree() && this.sdkReady && (this.bannerNeedsLoad || force)) {
            Gdx.app.log(TAG, "loading banner");
            this.banner.loadAd();
            this.bannerNeedsLoad = false;
        }
    }

    /**
     * MaxAdController overrides this method and scheduleLoad to route interstitial and rewarded
     * loads.
     */
    @Override
    public void syncState(boolean now) {
        throw null;
    }

    @Override
    public void scheduleLoad(boolean now) {
        throw null;
    }

}
