/*
 * Runs when a TutorialArrowSpawner flight lands on its gem. The gem shrinks while a
 * TutorialHintActor burst plays, takes a new random type, and grows back. TutorialStepRunnable
 * then releases the pool index reserved at spawn.
 */
package app.vallevio.tutorial;

import app.board.effect.t.FlyingEffect;
import app.board.view.Square;
import app.game.animation.state.AnimationState;
import app.game.board.effect.Gem;
import app.scoring.ScoreRules;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class TutorialStepAction implements FlyingEffect.Callback {
    public final Gem owner;
    public final AnimationState step;
    public final int index;

    @Override
    public final void apply(float x, float y) {
        Gem gem = this.owner;
        AnimationState step = this.step;
        int index = this.index;
        // The type is drawn once, before the sequence, so the lambda sets a fixed 2 or 3.
        int color = MathUtils.randomBoolean() ? 2 : 3;
        Square square = gem.data;
        if (square != null) {
            square.elapsed = 0.0f;
        }
        gem.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.0f, 0.0f, 0.2f, Interpolation.pow3Out), Actions.run(new TutorialHintActor(step, gem))), Actions.run(() -> gem.setGemType(color)), Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.pow3In), Actions.run(new TutorialStepRunnable(step, index))));
        // flipCount rises on landing rather than when the animation ends, so the next spawn's
        // flight is already shorter; each landing also adds 1000 to the score total.
        step.flipCount++;
        ScoreRules.addTotal(1000);
    }

    public TutorialStepAction(Gem gem, AnimationState step, int index) {
        this.owner = gem;
        this.step = step;
        this.index = index;
    }
}
