/*
 * Plays a sound and bursts blur-ball particles from the centre of the ticket frame onto the main
 * screen's stage root. A pooled particle is set up as a template and handed to the spawner, which
 * fills a pooled group. The group then removes itself two seconds later.
 */
package app.game.meta;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;

import app.audio.SoundManager;
import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.effects.particle.Particle;
import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleSpawner;
import app.game.MatchThreeGame;
import app.game2.ScreenScale;
import app.profile.util.StringUtils;

public final class BlurBallSpawner implements Runnable {
    public final GoldenTicketTask task;

    public BlurBallSpawner(GoldenTicketTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        GoldenTicketTask task = this.task;
        SoundManager.play(100);
        // The spawn origin is the ticket frame's centre minus the horizontal and vertical screen
        // margins.
        float x = StringUtils.centerX(task.ticket.ticketFrame, 1) - ScreenScale.horizontalMargin();
        float y = StringUtils.centerY(task.ticket.ticketFrame, 1) - ScreenScale.verticalMargin();
        // Pooled objects can keep state from an earlier use, so each one is reset before its
        // fields are set.
        ParticleGroup group = (ParticleGroup) Pools.get(ParticleGroup.class, 100).obtain();
        group.reset();
        group.relative = true;
        Particle template = (Particle) Pools.get(Particle.class, 100).obtain();
        template.reset();
        template.velocityX = 180.0F;
        template.velocityY = 180.0F;
        MatchGame game = MatchGame.instance;
        template.region = MatchThreeGame.findRegion("particles", "small_blur_ball");
        template.scale = 0.3F;
        template.gravity = 0.0F;
        template.drag = 0.05F;
        template.scaleDecay = 0.01F;
        template.fadeStart = 0.1F;
        ParticleSpawner.spawnFromTemplate(group, new ParticleSpawner.Rect2(x, y, 0.0F, 0.0F, 1.5F), 20, 8.0F, template);
        // Detaches the group two seconds after it is added, so each run leaves no group behind on
        // the root.
        group.addAction(Actions.delay(2.0F, Actions.removeActor()));
        MainScreen.instance.getStage().getRoot().addActor(group);
    }
}
