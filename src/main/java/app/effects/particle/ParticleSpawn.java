package app.effects.particle;

import app.atlas.ParticleEffectPool;
import app.ui.effects.Actor;
import c.b.a.x.Pool;

/**
 * Pairs a pooled emitter with an actor and offsets. Reset drops both references so a pooled
 * instance does not hold them.
 */
public class ParticleSpawn implements Pool.Poolable {
    public ParticleEffectPool.PooledEffect emitter;
    public Actor actor;

    public float offsetY;
    public float offsetX;

    @Override
    public void reset () {
        this.emitter = null;
        this.actor = null;
        this.offsetY = 0;
        this.offsetX = 0;
    }
}
