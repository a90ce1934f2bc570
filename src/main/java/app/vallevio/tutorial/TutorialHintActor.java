/*
 * Plays a short burst image centered on a gem in the game group, started while TutorialStepAction
 * shrinks that gem.
 */
package app.vallevio.tutorial;

import app.effects.TextureHolder;
import app.game.animation.state.AnimationState;
import app.game.board.effect.Gem;

import java.util.Objects;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class TutorialHintActor implements Runnable {
    public final AnimationState step;
    public final Gem owner;

    @Override
    public final void run() {
        AnimationState step = this.step;
        Gem gem = this.owner;
        Group stage = step.game;
        float centerX = gem.getCenterX();
        float centerY = gem.getCenterY();
        Objects.requireNonNull(stage);
        Actor image = new Image(TextureHolder.texture);
        // Alignment 1 is Align.center, so the scaling grows out from the middle.
        image.setOrigin(1);
        image.setColor(1.0f, 1.0f, 1.0f, 0.9f);
        // Uses the image's unscaled size so its center lands on the gem center.
        image.setPosition(centerX - (image.getWidth() / 2.0f), centerY - (image.getHeight() / 2.0f));
        image.setScale(0.0f);
        stage.addActor(image);
        // Grows to 0.8 in 0.3 s, then fades out while reaching full size in 0.1 s, and finally
        // removes itself so no actor lingers.
        image.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.3f, Interpolation.pow3In), Actions.parallel(Actions.fadeOut(0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f)), Actions.removeActor()));
    }

    public TutorialHintActor(AnimationState step, Gem gem) {
        this.step = step;
        this.owner = gem;
    }
}
