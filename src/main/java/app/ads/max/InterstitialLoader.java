/*
 * Creates the MAX interstitial on first use and requests an ad for it. MaxAdController.syncState
 * posts it on the UI thread when MAX serves interstitials.
 */
package app.ads.max;

import com.badlogic.gdx.Gdx;
import app.chest.save.MatchGame;

import com.applovin.mediation.ads.MaxInterstitialAd;

public final class InterstitialLoader implements Runnable {

    public final boolean force;
    public final BaseAdController manager;

    @Override
    public final void run() {
        BaseAdController manager = this.manager;
        boolean force = this.force;
        // The ad is created once and then reused; its listener and revenue tracker are attached
        // only at creation.
        if (manager.interstitial == null) {
            Gdx.app.debug(BaseAdController.TAG, "creating max interstital with id: YOUR_MAX_INTERSTITIAL_AD_UNIT_ID");
            manager.interstitial = new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID", manager.launcher);
            manager.interstitial.setListener(manager.interstitialListener);
            manager.interstitial.setRevenueListener(new AdRevenueTracker());
        }

        // A request is made only when the SDK is ready and the session is not ad-free. An unforced
        // call also skips when an ad is already loaded, so syncState(false) with a ready ad makes
        // no request, while syncState(true) reloads it.
        if (manager.sdkReady && !MatchGame.getSession().isAdsFree() && (force || !manager.interstitial.isReady())) {
            Gdx.app.log(BaseAdController.TAG, "loading interstitial");
            manager.interstitial.loadAd();
        }
    }

    public InterstitialLoader(BaseAdController manager, boolean force) {
        this.manager = manager;
        this.force = force;
    }
}
