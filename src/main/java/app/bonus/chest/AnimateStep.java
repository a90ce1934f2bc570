/*
 * Plays the opening beat of a bonus chest step. It resets the chest's idle time and queues an
 * AdvanceChestRunnable on the chest actor to run after 0.8 seconds. It then starts two pooled
 * particle effects, fire and glow, at fixed positions as ground effects of the chest's particle
 * layer.
 */
package app.bonus.chest;

import app.effects.particle.ParticleAssets;
import app.dailybonus.ui.AdvanceChestRunnable;
import app.dailybonus.ui.BonusChest;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class AnimateStep implements Runnable
{
    public final BonusChestScreen step;


    public AnimateStep(BonusChestScreen step)
    {
        this.step = step;
    }

    @Override
    public void run()
    {
        final BonusChest chest = step.chest;
        chest.idleTime = 0;

        final AdvanceChestRunnable runnable = new AdvanceChestRunnable( chest );
        final Action action = Actions.run( runnable );
        chest.addAction(Actions.delay( 0.8f, action ));

        // adding particles
        ParticleEffectPool.PooledEffect emitter = (ParticleEffectPool.PooledEffect) ParticleAssets.fire.obtain();
        // Each effect taken from the pool is reset before it is placed, so it starts from the
        // beginning rather than carrying over earlier state.
        emitter.reset( true );
        emitter.setPosition(180, 86);
        chest.particles.addGroundEffect( emitter );

        emitter = (ParticleEffectPool.PooledEffect) ParticleAssets.glow.obtain();
        emitter.reset( true );
        emitter.setPosition(295, 70);
        chest.particles.addGroundEffect( emitter );
    }
}
