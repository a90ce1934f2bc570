package app.ui.popup2;

import app.game.meta.LevelCooldown;
import app.popup.booster.PopupManager;

import java.util.Objects;

/**
 * Runnable that dismisses its {@link WoodenPopup} and then continues with
 * {@link ResetTimerTask}.
 *
 * Behavior:
 *   - Dismisses the parent popup via {@link PopupManager}.
 *   - Checks the {@link LevelCooldown} state.
 *   - If the state is non-zero:
 *         → runs {@link ResetTimerTask} immediately.
 *   - Otherwise:
 *         → shows a {@link PopupTarget} wrapping the same
 *           {@link ResetTimerTask}.
 */
public final class PopupOpenAction implements Runnable {

    public final WoodenPopup popup;

    public PopupOpenAction(WoodenPopup popup) {

        this.popup = popup;
    }

    @Override
    public final void run() {

        WoodenPopup p = Objects.requireNonNull(popup);

        // The popup is dismissed in both branches, before the cooldown is checked.
        PopupManager.getInstance().dismissPopup(p);

        LevelCooldown cd = LevelCooldown.getInstance();
        ResetTimerTask reset = ResetTimerTask.INSTANCE;

        // A non-zero state runs the shared reset at once. Zero defers the same instance behind a
        // PopupTarget, so it runs only through that popup.
        if (cd.cooldownState != 0) {

            reset.run();
        }
        else {

            PopupTarget target = new PopupTarget(reset);

            PopupManager.getInstance().showPopup(target);
        }
    }
}
