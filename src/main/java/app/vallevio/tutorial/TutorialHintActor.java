package app.vallevio.tutorial;

import app.effects.TextureHolder;
import app.game.animation.state.AnimationState;
import app.game.board.effect.Gem;

import java.util.Objects;

/**
 * Adds an image to the game stage over the gem's center at 90% opacity. It starts at scale 0, so
 * only its action makes it visible.
 */
public final class TutorialHintActor implements Runnable {
    public final AnimationState step;
    public final Gem owner;

    @Override
    public final void run() {
        AnimationState step = this.step;
        Gem gem = this.owner;
        c.b.a.w.a.f_2 stage = step.game.stage;
        float centerX = gem.getCenterX();
        float centerY = gem.getCenterY();
        Objects.requireNonNull(stage);
        c.b.a.w.a.b_2 image = new c.b.a.w.a.s.e_2(TextureHolder.texture);
        image.setOrigin(1);
        image.setColor(1.0f, 1.0f, 1.0f, 0.9f);
        // Subtracting half the size centers the image on the gem. For example, width 64 with
        // centerX 100 puts the left edge at 68.
        image.setPosition(centerX - (image.getWidth() / 2.0f), centerY - (image.getHeight() / 2.0f));
        image.setScale(0.0f);
        stage.addActor(image);
        image.addAction(c.b.a.f_2.j2(c.b.a.f_2.h2(0.8f, 0.8f, 0.3f, c.b.a.u.f_2.n), c.b.a.f_2.R1(c.b.a.f_2.b1(0.1f), c.b.a.f_2.g2(1.0f, 1.0f, 0.1f)), c.b.a.f_2.a2()));
    }

    public TutorialHintActor(AnimationState step, Gem gem) {
        this.step = step;
        this.owner = gem;
    }
}
