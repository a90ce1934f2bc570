package app.bonus.chest;

import app.effects.particle.ParticleAssets;
import app.dailybonus.ui.AdvanceChestRunnable;
import app.dailybonus.ui.BonusChest;
import app.core.f_2;
import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Resets the chest's idle time, queues an AdvanceChestRunnable on the chest, and adds fire and
 * glow particle effects.
 */
public final class AnimateStep implements Runnable
{
    public final TutorialStep step;


    public AnimateStep(TutorialStep step)
    {
        this.step = step;
    }

    @Override
    public void run()
    {
        final BonusChest chest = step.chest;
        chest.idleTime = 0;

        final AdvanceChestRunnable runnable = new AdvanceChestRunnable( chest );
        final Action action = f_2.e2( runnable );
        chest.addAction(f_2.W0( 0.8f, action ));

        // adding particles
        c.b.a.s.q.s.a_2 emitter = (c.b.a.s.q.s.a_2) ParticleAssets.fire.obtain();
        // Both emitters get the same D(true) call but sit at different fixed positions, 180,86 and
        // 295,70.
        emitter.D( true );
        emitter.U(180, 86);
        chest.particles.addEffect( emitter );

        emitter = (c.b.a.s.q.s.a_2) ParticleAssets.glow.obtain();
        emitter.D( true );
        emitter.U(295, 70);
        chest.particles.addEffect( emitter );
    }
}
