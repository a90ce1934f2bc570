/*
 * Final step of each coin's flight in MetaRewardActor. It plays sound 60, bursts pooled particles
 * at the coin counter and bounces the counter. It then adds this coin's share to the count, takes
 * the same amount from TaskScheduler.bonusScore and releases the coin's id from rewardTimers. The
 * run that releases the last id also pays the remainder and lets the actor check whether it can
 * finish.
 */
package app.game.meta;

import app.game.MatchThreeGame;
import app.audio.SoundManager;
import app.effects.particle.Particle;
import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleSpawner;
import app.bonus.chest.MainScreen;
import app.ui.chest2.CoinCounter;
import com.badlogic.gdx.utils.Pools;

public final class SpendEffectRunnable implements Runnable {
    @Override
    public final void run() {
        float originX = this.originX;
        float originY = this.originY;
        CoinCounter counter = this.uiLayerManager;
        int reward = this.reward;
        int rewardIndex = this.rewardIndex;
        // bonus holds the remainder (bonus % itemCount) from finish2, not the whole bonus; every
        // coin carries it, but it is paid only once.
        int bonus = this.bonus;

        SoundManager.play(60);
        ParticleGroup group = Pools.get(ParticleGroup.class, 100).obtain();
        // The group and the template are reset because pooled objects keep fields from their last
        // use.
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
        ParticleSpawner.spawnFromTemplate(group, new ParticleSpawner.Rect2(originX, originY, 0.0F, 0.0F, 1), 3, 8.0F, particle);
        MainScreen.instance.overlay.addActor(group);

        counter.bounceEffect.resetIfDone();
        counter.addCount(reward);
        // Subtracting as coins land takes the whole bonus out of bonusScore by the end, since
        // shares plus remainder add up to it. Example: 37 = 12 coins of 3, plus remainder 1 on the
        // last coin.
        TaskScheduler.bonusScore -= reward;
        // The release has to happen before the check below so the last coin finds no ids in use.
        this.game.rewardTimers.release(rewardIndex);
        // The remainder is paid out once the last coin has arrived.
        if (!this.game.rewardTimers.isInUse()) {
            counter.addCount(bonus);
            TaskScheduler.bonusScore -= bonus;
            // Only called from here, because markFinishedIfIdle cannot succeed while any coin id
            // is still held.
            this.game.markFinishedIfIdle();
        }
    }

    public SpendEffectRunnable(MetaRewardActor metaRewardActor, float originX, float originY, CoinCounter uiLayerManager, int reward, int rewardIndex, int bonus) {
        this.game = metaRewardActor;
        this.originX = originX;
        this.originY = originY;
        this.uiLayerManager = uiLayerManager;
        this.reward = reward;
        this.rewardIndex = rewardIndex;
        this.bonus = bonus;
    }

    public final MetaRewardActor game;
    public final float originX;
    public final float originY;
    public final CoinCounter uiLayerManager;
    public final int reward;
    public final int rewardIndex;
    public final int bonus;
}
