/*
 * When AdGate reports ready, clears AdGate's static ready listener and then adds the stored node
 * to the stored UpperPanel; a null panel throws NullPointerException.
 */
package app.ui.chest2;

import app.game2.AdGate;
import app.ui.action.ActionNode;
import com.badlogic.gdx.scenes.scene2d.Group;
import java.util.Objects;

public final class ActorAddCallback implements AdGate.ReadyCallback {
    public final UpperPanel panel;
    public final ActionNode node;

    public ActorAddCallback(UpperPanel panel, ActionNode node) {
        this.panel = panel;
        this.node = node;
    }

    @Override
    public final void onReady() {
        Group actor = this.panel;
        ActionNode node = this.node;
        Objects.requireNonNull(actor);
        AdGate.readyListener = null;
        actor.addActor(node);
    }
}
