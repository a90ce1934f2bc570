package app.game.meta;

import app.audio.SoundManager;
import app.game.render.Assets;
import app.effects.particle.Particle;
import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleSpawner;
import app.bonus.chest.MainScreen;
import app.ui.BounceWrapper;
import com.badlogic.gdx.utils.Pools;

/**
 * Runs when one heart reaches the lives icon.
 */
public final class LivesRefillRunnable implements Runnable {
    @Override
    public final void run() {
        float startX = this.startX;
        float startY = this.startY;
        BounceWrapper bounceWrapper = this.livesItem;

        SoundManager.play(60);
        ParticleGroup group = Pools.get(ParticleGroup.class, 100).obtain();
        group.reset();
        Particle particle = Pools.get(Particle.class, 100).obtain();
        particle.reset();
        particle.width = 150.0F;
        particle.height = 150.0F;
        particle.region = Assets.findRegion("particles", "small_blur_ball");
        particle.lifetime = 0.1F;
        particle.rotation = 0.0F;
        particle.fadeSpeed = 0.05F;
        particle.gravity = 0.01F;
        particle.speed = 0.1F;
        ParticleSpawner.spawn(group, new ParticleSpawner.SpawnArea(startX, startY, 0.0F, 0.0F, 1), 3, 8.0F, particle);
        MainScreen.overlay.addActor(group);

        // Decremented before markFinishedIfIdle at the end, so the last heart can finish the task.
        this.game.pendingCount--;
        bounceWrapper.resetIfDone();
        PausableFrameTimer.timeStamp = 0L;
        // A positive startTime means a single heart_inf heart was sent. It restores that value
        // once and clears it, so a second run takes the other branch.
        if (PausableFrameTimer.startTime > 0L) {
            PausableFrameTimer.audioManager.restore(PausableFrameTimer.startTime);
            PausableFrameTimer.startTime = 0L;
            PausableFrameTimer.stopAudio();
        } else {
            PausableFrameTimer.audioManager.consume(1);
            // Otherwise each heart consumes one; audio stops when goalCount reaches zero.
            if (--PausableFrameTimer.goalCount <= 0) {
                PausableFrameTimer.stopAudio();
            }
        }
        this.game.markFinishedIfIdle();
    }

    public LivesRefillRunnable(MetaRewardActor metaRewardActor, float startX, float startY, BounceWrapper bounceWrapper) {
        this.game = metaRewardActor;
        this.startX = startX;
        this.startY = startY;
        this.livesItem = bounceWrapper;
    }

    public final MetaRewardActor game;
    public final float startX;
    public final float startY;
    public final BounceWrapper livesItem;
}
