/*
 * Creates the MAX rewarded ad on first use and requests an ad. MaxAdController.scheduleLoad posts
 * it when MAX serves rewarded ads.
 */
package app.ads.max;

import com.badlogic.gdx.Gdx;
import app.game2.AdGate;

import com.applovin.mediation.ads.MaxRewardedAd;

public final class RewardedLoader implements Runnable {

    public final boolean force;
    public final BaseAdController manager;

    @Override
    public final void run() {
        BaseAdController manager = this.manager;
        boolean force = this.force;
        if (manager.rewarded == null) {
            Gdx.app.debug(BaseAdController.TAG, "creating max rewarded with id: YOUR_MAX_REWARDED_AD_UNIT_ID");
            manager.rewarded = MaxRewardedAd.getInstance("YOUR_MAX_REWARDED_AD_UNIT_ID", manager.launcher);
            manager.rewarded.setListener(manager.rewardedListener);
            manager.rewarded.setRevenueListener(new AdRevenueTracker());
        }

        // Unlike InterstitialLoader, there is no ad-free check here. It loads whenever the SDK is
        // ready and the call is forced or no ad is ready, then sets AdGate to state 1 until
        // onAdLoaded sets 2.
        if (manager.sdkReady && (force || !manager.rewarded.isReady())) {
            Gdx.app.log(BaseAdController.TAG, "loading rewarded");
            manager.rewarded.loadAd();
            AdGate.setState(1);
        }
    }

    public RewardedLoader(BaseAdController manager, boolean force) {
        this.manager = manager;
        this.force = force;
    }
}
