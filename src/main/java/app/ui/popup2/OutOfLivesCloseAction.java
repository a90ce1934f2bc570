package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.Group;
import app.chest.save.LivesManager;
import app.game.meta.TaskScheduler;
import app.bonus.chest.MainScreen;
import app.popup.booster.PopupManager;
import app.game2.AdGate;

/**
 * Ad callback of the rewarded-ad button shown by the {@link OutOfLivesPopup}.
 *
 * {@link #onClosed()} removes the associated button actor.
 *
 * {@link #onFailed()}:
 *   1. adds a goal via {@link TaskScheduler} while the {@link MainScreen}
 *      is visible,
 *   2. dismisses the popup via {@link PopupManager},
 *   3. refills lives using {@link LivesManager#refillLives()}.
 */
public class OutOfLivesCloseAction implements AdGate.AdListener2 {

    public final OutOfLivesPopup popup;
    public final Group actor;

    public OutOfLivesCloseAction(OutOfLivesPopup popup, Group actor) {
        this.popup = popup;
        this.actor = actor;
    }

    @Override
    public void onClosed() {

        // Only the button is removed. The popup stays open.
        actor.remove();
    }

    @Override
    public void onFailed() {

        // Visibility is checked before the popup is dismissed. The goal is added only while
        // MainScreen is visible.
        if (MainScreen.isCurrentScreen()) {

            TaskScheduler.addGoal(1);
        }

        PopupManager.getInstance().dismissPopup(popup);

        // Lives are refilled after the dismissal.
        LivesManager.getInstance().refillLives();
    }
}
