/*
 * Flies an effect from beside the upper panel's remaining-resource counter down onto a gem, as a
 * card effect of an animation state. Its callback, TutorialStepAction, turns the gem on landing
 * and later releases the pool index reserved here. Params and effects come from libGDX pools that
 * keep up to 100 free objects each.
 */
package app.vallevio.tutorial;

import app.audio.SoundManager;
import app.board.PlayScreen;
import app.board.effect.t.FlyingEffect;
import app.bonus.chest.LevelScreen;
import app.game.animation.state.AnimationState;
import app.game.board.effect.Gem;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.UpperPanel;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Pools;

public class TutorialArrowSpawner implements AnimationState.CardEffect {
    @Override
    public void apply(Gem gem, final AnimationState animationState) {
        UpperPanel upper = (UpperPanel) LevelScreen.getInstance().board.getUpperPanel();
        ActionNode progress = (ActionNode) upper.children.get("REMAINING_RESOURCE");
        float progY = upper.getY() + progress.getY() + 15;
        // Adds the play screen's and game group's offsets to the gem centers so the path is placed
        // in overlay coordinates.
        float boardY = PlayScreen.instance.getY() + animationState.game.getY();
        float boardX = PlayScreen.instance.getX() + animationState.game.getX();
        FlyingEffect.Params prm = Pools.get(FlyingEffect.Params.class, 100).obtain();
        // Flights speed up as flips build up: flipCount up to 3 gives 0.55 s, 4 gives 0.5 s, and 5
        // or more gives 0.45 s.
        prm.duration = 0.3F + (animationState.flipCount > 4.5f ? 0.15F : (animationState.flipCount > 3 ? 0.2f : 0.25f));
        prm.path.start.x = progress.getX() - 60;
        prm.path.start.y = progY;
        prm.path.control.x = boardX + gem.getCenterX();
        // The control point shares the gem's x, so the curve drops straight into the gem; with gem
        // y 100, progY 700 and boardY 50 it sits at 450.
        prm.path.control.y = gem.getCenterY() + boardY + (progY - gem.getCenterY()) / 2;
        prm.path.end.x = boardX + gem.getCenterX();
        prm.path.end.y = boardY + gem.getCenterY();
        Texture flyingTexture = FlyingEffect.texture;
        FlyingEffect effect = Pools.get(FlyingEffect.class, 100).obtain();
        FlyingEffect.activeEffects.add(effect);
        effect.params = prm;
        // The index reserved here travels through TutorialStepAction to TutorialStepRunnable, which
        // releases it once the gem has turned.
        final int index = animationState.pool.obtain();
        // A shared counter cycles through four consecutive sound ids.
        SoundManager.play(22 + ((++AnimationState.nextId) % 4));
        effect.callback = new TutorialStepAction(gem, animationState, index);
        LevelScreen.getInstance().overlay.addActor(effect);
    }

}
