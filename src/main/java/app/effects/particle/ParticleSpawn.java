/*
 * Links a pooled particle effect to an actor with an x/y offset. reset() clears all four fields so
 * a pooled instance holds no stale references.
 */
package app.effects.particle;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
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
