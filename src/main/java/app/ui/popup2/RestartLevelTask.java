/*
 * Shared stateless task that tries to show an interstitial first, then replaces the current popup
 * with a LoseLevelPopup whose cause is level_pause_restart.
 */
package app.ui.popup2;

import app.chest.save.InterstitialGate;
import app.popup.booster.PopupManager;

public final class RestartLevelTask implements Runnable {
    public static final RestartLevelTask INSTANCE = new RestartLevelTask();

    @Override
    public final void run() {
        InterstitialGate.tryShowInterstitial();
        PopupManager.getInstance().replaceCurrent(new LoseLevelPopup("level_pause_restart"));
    }
}
