/*
 * Play-button action of the start popup with bets. If the wallet holds less than the selected
 * bet's entry fee, it shows a NoCoinsOffer popup. Otherwise it stores the bet index in
 * PvpManager.pendingCount. If FeatureGate is enabled, it then shows LoadingScreen2, resets that
 * screen for a new run and activates the popup's boost row. If the gate is off, it replaces the
 * current popup with the "disconnected" ActionPopup.
 */
package app.game.popup.start;

import app.game2.GameServices;

import com.badlogic.gdx.utils.Scaling;

import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.audio.SoundManager;
import app.game.MatchThreeGame;
import app.pvp.LocalRival;
import app.pvp.PvpManager;
import app.bonus.chest.load.LoadingScreen2;
import app.popup.booster.PopupManager;
import app.popup.action.ActionPopup;
import app.popup.offer.NoCoinsOffer;
import app.game2.FeatureGate;

import java.util.Objects;

public final class PlayButtonTask implements Runnable {
    public final StartLevelPopup owner;

    public PlayButtonTask(StartLevelPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final StartLevelPopup startLevelPopup = owner;
        Objects.requireNonNull(startLevelPopup);
        final int coins = ItemWallet.getCoins();
        final PvpManager instance = PvpManager.getInstance();

        // Coins equal to the fee are enough: with a fee of 300, a wallet of 300 passes and a
        // wallet of 299 opens NoCoinsOffer.
        if (coins >= instance.getEntryFee(startLevelPopup.betIndex)) {
            PvpManager.getInstance().pendingCount = startLevelPopup.betIndex;
            if (FeatureGate.isEnabled()) {
                LoadingScreen2 instance1 = LoadingScreen2.instance;
                // The first use creates LoadingScreen2 and registers it through setScreenInstance;
                // later uses show the stored instance again, so its fields below are reset by
                // hand.
                if (instance1 == null) {
                    LoadingScreen2.instance = new LoadingScreen2();
                    MatchGame.instance.setScreenInstance(LoadingScreen2.instance);
                } else {
                    final MatchGame instance2 = MatchGame.instance;
                    LoadingScreen2 loadingScreen3 = LoadingScreen2.instance;
                    Objects.requireNonNull(instance2);
                    MatchThreeGame.instance.setScreen(loadingScreen3);
                }
                instance1 = LoadingScreen2.instance;
                instance1.started = false;
                instance1.queue = null;
                instance1.gameState = null;
                // Clearing the tracks and returning the scene to its setup pose keep a reused
                // screen from carrying over the previous run's animations.
                instance1.panel.stage.clearTracks();
                LoadingScreen2.instance.panel.scene.setToSetupPose();

                GameServices.setAvatar(LoadingScreen2.instance.panel.scene, "avatar_b", LocalRival.getDefaultAvatar(), Scaling.fill);
                // Three looping animations on tracks 0, 1 and 2, so they play at the same time.
                LoadingScreen2.instance.panel.play(0, "VS_main_idle", true);
                LoadingScreen2.instance.panel.play(1, "red_loading_on", true);
                LoadingScreen2.instance.panel.play(2, "green_loading_on", true);
                SoundManager.play(149);
                instance1 = LoadingScreen2.instance;
                // Clears the screen's shown flags and its delay so its sequence starts over.
                instance1.resultsShown = false;
                instance1.avatarAShown = false;
                instance1.avatarCShown = false;
                instance1.delay = 0.0f;
                startLevelPopup.barGroup.activate();
            } else {
                PopupManager.getInstance().replaceCurrent(new ActionPopup("disconnected"));
            }
        } else {
            PopupManager.getInstance().showPopup(new NoCoinsOffer());
        }
    }
}
