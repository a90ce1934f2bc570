package app.ads.max;

import app.core.GameServices;
import app.game2.AdGate;

public final class RewardGranter implements Runnable {

    /**
     * Holds no state, so one shared instance is posted for every reward callback.
     */
    public static final RewardGranter INSTANCE;

    @Override
    public final void run() {
        GameServices.app.log(BaseAdController.TAG, "rewarded reward");
        AdGate.clearListener();
    }

    static {
        RewardGranter granter = new RewardGranter();
        INSTANCE = granter;
    }
}
