/*
 * Plays one coin burst on the PvP podium screen: sound 60, a particle puff at the start point, and
 * a step of the level panel's coin counter. Several bursts can share one AtomicInteger of coins
 * left. Each run subtracts its own count, and the run that brings the value to zero or below shows
 * the exit, play-again and next-level buttons.
 */
package app.ui.popup2;

import app.audio.SoundManager;
import app.effects.particle.Particle;
import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleSpawner;
import app.game.MatchThreeGame;
import app.ui.chest2.CoinCounter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import java.util.concurrent.atomic.AtomicInteger;

public final class ParticleBurstTask implements Runnable {
    public final PvpPodiumScreen screen;
    public final float startX;
    public final float startY;
    public final int count;
    public final AtomicInteger remaining;

    @Override
    public final void run() {
        PvpPodiumScreen screen = this.screen;
        float spawn_x = this.startX;
        float spawn_y = this.startY;
        int coins_to_brust = this.count;
        AtomicInteger remaining = this.remaining;
        SoundManager.play(60);

        // The group and the template particle come from libGDX pools that keep at most 100 free
        // objects; each is reset right after obtain because a pooled object can still hold an
        // earlier burst's settings.
        Pool particle_pool = Pools.get(ParticleGroup.class, 100);
        ParticleGroup pgroup = (ParticleGroup) particle_pool.obtain();
        pgroup.reset();

        particle_pool = Pools.get(Particle.class, 100);
        Particle particle = (Particle) particle_pool.obtain();
        particle.reset();
        particle.velocityX = 150f;
        particle.velocityY = 150f;
        particle.region = MatchThreeGame.findRegion("particles", "small_blur_ball");
        particle.scale = 0.1f;
        particle.gravity = 0.0f;
        particle.drag = 0.05f;
        particle.scaleDecay = 0.01f;
        particle.fadeStart = 0.1f;

        ParticleSpawner.Rect2 stage_region = new ParticleSpawner.Rect2(spawn_x, spawn_y, 0f, 0f, Align.center);
        ParticleSpawner.spawnFromTemplate(pgroup, stage_region, 3, 8f, particle);

        Group coin_group = screen.coinGroup;
        coin_group.addActor(pgroup);

        screen.levelPanel.bounceEffect.resetIfDone();
        CoinCounter level_panel = screen.levelPanel;
        // Only the coins still left are credited. With 3 remaining and a count of 5, the counter
        // gets 3 and remaining becomes -2, which is not above zero, so the buttons are shown.
        level_panel.addCount(Math.min(coins_to_brust, remaining.get()));
        remaining.addAndGet(-coins_to_brust);

        if (remaining.get() > 0) return;
        screen.exitButton2.setVisible(true);
        screen.playAgainButton.setVisible(true);
        screen.nextLevelButton.setVisible(true);
    }

    public ParticleBurstTask(final PvpPodiumScreen screen, final float startX, final float startY, final int count,
                      final AtomicInteger remaining) {
        this.screen = screen;
        this.startX = startX;
        this.startY = startY;
        this.count = count;
        this.remaining = remaining;
    }
}
