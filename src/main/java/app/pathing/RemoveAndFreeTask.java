/*
 * A Runnable that, when run, removes the stored effect group from its parent and then frees the
 * stored pooled particle effect back to its pool.
 */
package app.pathing;

import app.board.effect.EffectGroup;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

public final class RemoveAndFreeTask implements Runnable {
    public final EffectGroup actor;
    public final ParticleEffectPool.PooledEffect item;

    public RemoveAndFreeTask(EffectGroup actor, ParticleEffectPool.PooledEffect item) {
        this.actor = actor;
        this.item = item;
    }

    @Override
    public final void run() {
        actor.remove();
        item.free();
    }
}
