/*
 * Shared runnable that the rewarded listener posts to the libGDX render thread when the user earns
 * a reward. It logs the reward and clears AdGate's listener.
 */
package app.ads.max;

import com.badlogic.gdx.Gdx;
import app.game2.AdGate;

public final class RewardGranter implements Runnable {

    public static final RewardGranter INSTANCE;

    @Override
    public final void run() {
        Gdx.app.log(BaseAdController.TAG, "rewarded reward");
        AdGate.clearListener();
    }

    static {
        RewardGranter granter = new RewardGranter();
        INSTANCE = granter;
    }
}
