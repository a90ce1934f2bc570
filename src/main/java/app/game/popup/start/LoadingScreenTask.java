/*
 * Action tied to a QuitPopup: it attempts an interstitial through InterstitialGate, starts loading
 * job 5 on LoadingProgressScreen2 and then dismisses the popup it was built with.
 */
package app.game.popup.start;

import app.chest.save.InterstitialGate;
import app.popup.booster.PopupManager;

import com.zentafen.three.game.screens.load.LoadingProgressScreen2;

import java.util.Objects;

public final class LoadingScreenTask implements Runnable {
    public final QuitPopup popup;

    public LoadingScreenTask(QuitPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        final QuitPopup quitPopup = popup;
        Objects.requireNonNull(quitPopup);
        InterstitialGate.tryShowInterstitial();
        LoadingProgressScreen2.startJob(5);
        PopupManager.getInstance().dismissPopup(quitPopup);
    }
}
