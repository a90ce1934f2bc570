package app.effects;

import app.board.view.Square;
import app.effects.particle.ParticleAssets;
import app.sound.playback.GameResetter;
import app.sound.playback.SoundBank;
import app.core.f_2;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import app.ui.effects.Actor;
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
        // Slots 1 to 3 map to sounds 97 to 99, and lower slots clamp up to 97.
        int materialIndex = slot + 97 - 1;
        if (materialIndex <= 99) {
            SoundBank.playSound(MathUtils.clamp(materialIndex, 97, 99));
        }
        else {
            // Slots past 3 reuse sound 99, 5% louder per extra slot: slot 5 plays at 1.1.
            float volume = 1.0F + (0.05F * (float)(slot - 3));
            SoundBank.playSoundWithVolume(99, volume);
        }

        // Smoke comes from a pool and is handed to the stage. The glow image below is built anew
        // on every run.
        ParticleEffectPool.PooledEffect effect = ParticleAssets.smokeTrail.obtain();
        effect.U(origin.getX(1), origin.getY(1));
        effect.D(true);
        stage.addGroundEffect(effect);

        Actor actor = new Image(GameResetter.primaryAtlas.d("glowing_circle"));
        actor.setOrigin(1);
        actor.setScale(0.1F);
        actor.setPosition(origin.getX(1), origin.getY(1), 1);
        actor.addAction(f_2.i2(f_2.R1(f_2.h2(1.4F, 1.4F, 1.0F, Interpolation.o), f_2.W0(0.2F, f_2.c1(0.8F, Interpolation.o))), f_2.a2()));
        stage.effectLayer.addActor(actor);
    }

}
