/*
 * Fades the owner's overlay out over 0.3 s with smoother easing, then removes it from the stage.
 * SpawnRewardItems passes it to startChest.
 */
package app.ui.chest;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class FadeInOnRun implements Runnable {
    public final ChestOverlay owner;

    @Override
    public final void run() {
        owner.overlay.addAction(Actions.sequence(Actions.fadeOut(0.3F, Interpolation.smoother), Actions.removeActor()));
    }

    public FadeInOnRun(ChestOverlay owner) {
        this.owner = owner;
    }
}
