package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.Group;
import app.board.PlayScreen;
import app.game.play.session.GameState;
import app.bonus.chest.LevelScreen;
import app.popup.booster.PopupManager;
import app.game2.AdGate;

import java.util.Objects;

/**
 * Ad callback of the rewarded-ad button shown by a {@link WoodenPopup}.
 *
 * {@link #onClosed()} removes the associated button actor.
 *
 * {@link #onFailed()}:
 *   1. dismisses the popup via {@link PopupManager},
 *   2. updates {@link GameState}: sets the first-run flag, adds one life,
 *      adds 3 progress points and clears the hint flag,
 *   3. resets the phase of the current {@link PlayScreen} to 0,
 *   4. if a pending slot was stored, tries to activate that slot.
 */
public class PopupCloseAction implements AdGate.AdListener2 {

    public final WoodenPopup popup;
    public final Group actor;

    public PopupCloseAction(WoodenPopup popup, Group actor) {
        this.popup = popup;
        this.actor = actor;
    }

    @Override
    public void onClosed() {

        actor.remove();
    }

    @Override
    public void onFailed() {

        WoodenPopup p = Objects.requireNonNull(popup);

        // The popup is dismissed before the null check on the play screen below, so a missing
        // screen throws with the popup already gone and GameState unchanged.
        PopupManager.getInstance().dismissPopup(p);

        LevelScreen levelScreen = LevelScreen.getInstance();
        PlayScreen play = levelScreen.gameWorld;

        Objects.requireNonNull(play);

        // Setting firstRun hides the rewarded-ad button in every WoodenPopup built afterwards.
        GameState.firstRun = true;
        GameState.lives += 1;
        GameState.addProgress(3);
        GameState.hintShown = false;

        play.phase = 0;

        int pendingSlot = play.pendingSlot;

        // A pending slot of 0 means none was stored.
        if (pendingSlot != 0) {
            play.tryActivate(pendingSlot);
        }
    }
}
