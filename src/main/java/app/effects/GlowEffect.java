/*
 * A Runnable that plays a sound picked from a slot number and spawns a glow centered on a square
 * inside an ActorPool. It places a pooled smoke-trail particle effect on the pool's ground layer.
 * It also adds a glowing circle image to the effect layer, and that image grows, fades and removes
 * itself.
 */
package app.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.board.view.Square;
import app.effects.particle.ParticleAssets;
import app.sound.playback.GameResetter;
import app.sound.playback.SoundBank;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Objects;

public final class GlowEffect implements Runnable {
    public final ActorPool stage;
    public final int slot;
    public final Square origin;
    public GlowEffect(final ActorPool stage, final int slot, final Square origin) {
        this.stage = stage;
        this.slot = slot;
        this.origin = origin;
    }

    @Override
    public final void run() {
        spawnGlow(stage, slot, origin);
    }

    private static void spawnGlow(ActorPool stage, int slot, Square origin) {
        Objects.requireNonNull(stage);
        // Slots 1 to 3 map to sound ids 97 to 99 (slot 2 gives 98). Slot 0 or below gives 96 or
        // less, which the clamp raises to 97.
        int materialIndex = slot + 97 - 1;
        if (materialIndex <= 99) {
            SoundBank.playSound(MathUtils.clamp(materialIndex, 97, 99));
        }
        else {
            // From slot 4 on, sound 99 plays louder by 0.05 per slot above 3; for example, slot 5
            // gives volume 1.1.
            float volume = 1.0F + (0.05F * (float)(slot - 3));
            SoundBank.playSoundWithVolume(99, volume);
        }

        ParticleEffectPool.PooledEffect effect = ParticleAssets.smokeTrail.obtain();
        effect.setPosition(origin.getX(1), origin.getY(1));
        // Restarts the obtained effect's emitters so a reused pooled effect starts fresh at the
        // new position.
        effect.reset(true);
        stage.addGroundEffect(effect);

        Actor actor = new Image(GameResetter.primaryAtlas.findRegion("glowing_circle"));
        actor.setOrigin(1);
        actor.setScale(0.1F);
        actor.setPosition(origin.getX(1), origin.getY(1), 1);
        // The circle scales from 0.1 to 1.4 over one second. Meanwhile it waits 0.2 seconds, then
        // fades over 0.8 seconds, so both branches end together before the actor removes itself.
        actor.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.4F, 1.4F, 1.0F, Interpolation.pow3Out), Actions.delay(0.2F, Actions.fadeOut(0.8F, Interpolation.pow3Out))), Actions.removeActor()));
        stage.effectLayer.addActor(actor);
    }

}
