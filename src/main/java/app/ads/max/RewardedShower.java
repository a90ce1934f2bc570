/*
 * Shows the MAX rewarded ad if one is ready, setting AdGate to state 0 first, and otherwise
 * requests a load. manager.rewarded must already exist, created by RewardedLoader.
 */
package app.ads.max;

import app.game2.AdGate;

public final class RewardedShower implements Runnable {

    public final BaseAdController manager;

    @Override
    public final void run() {
        BaseAdController manager = this.manager;
        if (manager.rewarded.isReady()) {
            AdGate.setState(0);
            manager.rewarded.showAd();
        } else {
            manager.scheduleLoad(false);
        }
    }

    public RewardedShower(BaseAdController manager) {
        this.manager = manager;
    }
}
