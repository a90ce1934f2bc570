/*
 * Routes each ad format either to the MAX objects inherited from BaseAdController or to the
 * AdMob-side managers. The choice uses the three MaxActive flags, which AdsInitializer sets and
 * MaxScreensEnabler and ScreenStateSetter change later. Interstitial and rewarded requests are
 * posted to a UI thread, except the MAX rewarded show, which goes to the libGDX render thread.
 * resetAndLoad zeros the retry counters and reloads all three formats through the same routing.
 */
package app.ads.max;

import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import app.ads.admob.AdHost;
import app.ads.admob.LoadInterstitialRunnable;
import app.ads.admob.LoadAdRunnable;
import app.ads.admob.RewardedAdManager;
import app.ads.admob.ShowInterstitialRunnable;
import app.ads.admob.ShowRewardedRunnable;

import com.zentafen.three.game.AndroidLauncher;

public class MaxAdController extends BaseAdController {
    
    public static final String TAG2 = "q";
    
    public boolean bannerMaxActive = false;
    public boolean interstitialMaxActive = false;
    public boolean rewardedMaxActive = false;
    
    /**
     * This becomes true once a connection has been seen. AdsInitializer seeds it from
     * launcher.isConnected, and the network listeners set it and reload once.
     */
    public boolean initialized = false;
    public AdmobBannerAdapter container;

    public MaxAdController(AndroidLauncher launcher, RelativeLayout layout) {
        super(launcher, layout, false);
        
        launcher.runOnUiThread(new AdsInitializer(this, launcher, layout));
    }

    @Override
    public void syncState(boolean now) {
        
        // now is passed on as the force flag of whichever loader is chosen.
        if (!this.interstitialMaxActive) {
            AdHost interstitialManager = AdHost.instance;
            interstitialManager.activity.runOnUiThread(new LoadInterstitialRunnable(interstitialManager, now));
            return;
        }
        
        this.launcher.runOnUiThread(new InterstitialLoader(this, now));
    }

    @Override
    public void scheduleLoad(boolean now) {
        
        if (!this.rewardedMaxActive) {
            RewardedAdManager rewardedManager = RewardedAdManager.instance;
            rewardedManager.activity.runOnUiThread(new LoadAdRunnable(rewardedManager, now));
            return;
        }
        
        this.launcher.runOnUiThread(new RewardedLoader(this, now));
    }

    @Override
    public void setEnabled(boolean enable) {
        
        if (!this.bannerMaxActive) {
            AdmobBannerAdapter container = this.container;
            container.activity.runOnUiThread(new ContainerVisibilitySetter(container, enable));
        } else {
            this.launcher.runOnUiThread(new BannerVisibilitySetter(this, enable));
        }
        
        // The state is recorded after posting, so this field holds the requested state even before
        // the UI thread applies it.
        this.enabled = enable;
    }

    /**
     * Shows an interstitial from MAX or AdMob, chosen by interstitialMaxActive. On the AdMob path
     * nothing is shown until AdsInitializer has created the container.
     */
    @Override
    public void reset() {
        
        if (!this.interstitialMaxActive) {
            if (this.container != null) {
                AdHost interstitialManager = AdHost.instance;
                interstitialManager.activity.runOnUiThread(new ShowInterstitialRunnable(interstitialManager));
                return;
            }
            return;
        }
        
        this.launcher.runOnUiThread(new InterstitialShower(this));
    }

    @Override
    public void scheduleShow() {
        
        if (!this.rewardedMaxActive) {
            RewardedAdManager rewardedManager = RewardedAdManager.instance;
            rewardedManager.activity.runOnUiThread(new ShowRewardedRunnable(rewardedManager));
        } else {
            Gdx.app.postRunnable(new RewardedShower(this));
        }
    }

    /**
     * Zeroing the counters restarts every retry delay at 2 seconds. later is forwarded as the
     * force flag to the banner, interstitial and rewarded loads, each through its own provider's
     * path.
     */
    public final void resetAndLoad(boolean later) {
        this.interstitialFailures = 0;
        this.bannerFailures = 0;
        this.rewardedFailures = 0;

        if (!this.bannerMaxActive) {
            this.container.failureCount = 0;
            this.container.loadBannerAd(later);
        } else {
            loadBanner(later);
        }
        
        syncState(later);
        scheduleLoad(later);
    }
}
