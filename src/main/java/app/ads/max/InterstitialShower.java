/*
 * Shows the MAX interstitial when one is ready and the session is not ad-free, and otherwise asks
 * syncState for a load. It reads manager.interstitial directly, so InterstitialLoader must have
 * created it first.
 */
package app.ads.max;

import app.chest.save.MatchGame;

public final class InterstitialShower implements Runnable {

    public final BaseAdController manager;

    @Override
    public final void run() {
        BaseAdController manager = this.manager;
        if (manager.interstitial.isReady() && !MatchGame.getSession().isAdsFree()) {
            manager.interstitial.showAd();
        } else {
            manager.syncState(false);
        }
    }

    public InterstitialShower(BaseAdController manager) {
        this.manager = manager;
    }
}
