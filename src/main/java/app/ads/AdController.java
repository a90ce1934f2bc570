/*
 * Lets game code drive ad state on the libGDX render thread: scheduleLoad and scheduleShow post
 * shared runnables that set AdGate's state to 2, the second also clearing its listener, and reset
 * restarts InterstitialGate's ad timer.
 */
package app.ads;

import app.chest.save.InterstitialGate;

import com.badlogic.gdx.Gdx;

public class AdController {

    public boolean enabled;

    public void scheduleLoad(boolean dismissed) {
        Gdx.app.postRunnable(MarkLoadedRunnable.INSTANCE);
    }


    public void reset() {
        InterstitialGate.resetAdTimer();
        syncState(false);
    }

    public void scheduleShow() {
        Gdx.app.postRunnable(ResetAndMarkLoadedRunnable.INSTANCE);
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void syncState(boolean dismissed) {
        // the value is read but not used
        int roundsSinceAd = InterstitialGate.roundsSinceAd;
    }
}
