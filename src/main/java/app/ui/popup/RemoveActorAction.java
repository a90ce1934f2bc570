/*
 * An action that removes its alert from MainScreen's overlayTop whenever it acts.
 */
package app.ui.popup;

import app.bonus.chest.MainScreen;
import com.badlogic.gdx.scenes.scene2d.Action;

public class RemoveActorAction extends Action {
    public final JumpingTextAlert alert;

    public RemoveActorAction(JumpingTextAlert alert) {
        super();
        this.alert = alert;
    }

    @Override
    public boolean act(float delta) {
        MainScreen.instance.overlayTop.removeActor(this.alert);
        // Returning false marks the action as unfinished, so act keeps being called on later
        // frames.
        return false;
    }
}
