/*
 * Final step of each heart's flight in MetaRewardActor. It plays sound 60, bursts pooled particles
 * at the lives counter and applies the lives reward kept in TaskScheduler's static fields. A timed
 * unlimited-lives reward (startTime > 0) is started once on audioManager and then cleared;
 * otherwise each heart adds one life and counts goalCount down. Either way the actor's
 * pendingCount drops before markFinishedIfIdle checks whether all flights are done.
 */
package app.game.meta;

import app.game.MatchThreeGame;
import app.audio.SoundManager;
import app.effects.particle.Particle;
import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleSpawner;
import app.bonus.chest.MainScreen;
import app.ui.BounceWrapper;
import com.badlogic.gdx.utils.Pools;

public final class LivesRefillRunnable implements Runnable {
    @Override
    public final void run() {
        float startX = this.startX;
        float startY = this.startY;
        BounceWrapper bounceWrapper = this.livesItem;

        SoundManager.play(60);
        // The group and the particle template come from libGDX Pools holding up to 100 free
        // objects each, and are reset because a reused object keeps fields from its last use.
        ParticleGroup group = Pools.get(ParticleGroup.class, 100).obtain();
        group.reset();
        Particle particle = Pools.get(Particle.class, 100).obtain();
        particle.reset();
        particle.velocityX = 150.0F;
        particle.velocityY = 150.0F;
        particle.region = MatchThreeGame.findRegion("particles", "small_blur_ball");
        particle.scale = 0.1F;
        particle.gravity = 0.0F;
        particle.drag = 0.05F;
        particle.scaleDecay = 0.01F;
        particle.fadeStart = 0.1F;
        ParticleSpawner.spawnFromTemplate(group, new ParticleSpawner.Rect2(startX, startY, 0.0F, 0.0F, 1), 3, 8.0F, particle);
        MainScreen.instance.overlay.addActor(group);

        this.game.pendingCount--;
        bounceWrapper.resetIfDone();
        TaskScheduler.timeStamp = 0L;
        // MetaRewardActor spawns a single heart_inf image when startTime > 0, so this branch runs
        // once; zeroing startTime stops any later run from repeating it.
        if (TaskScheduler.startTime > 0L) {
            TaskScheduler.audioManager.startTimer(TaskScheduler.startTime);
            TaskScheduler.startTime = 0L;
            TaskScheduler.stopAudio();
        } else {
            TaskScheduler.audioManager.addLives(1);
            // goalCount equals the number of hearts spawned, so only the last heart stops the
            // audio. Example: goalCount 3 gives 3 hearts, the count goes 2, 1, 0, and the third
            // call runs stopAudio.
            if (--TaskScheduler.goalCount <= 0) {
                TaskScheduler.stopAudio();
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
