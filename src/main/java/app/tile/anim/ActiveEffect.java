/*
 * Tile behavior that links a tile to a pooled particle effect and an optional scene actor, and
 * keeps a counter and a pending flag. On release it returns itself to the shared pool. It then
 * looks up the ParticleSpawn in the play screen's cursor group whose emitter is this effect, frees
 * both, removes that spawn, and detaches and drops the actor.
 */
package app.tile.anim;

import app.ui.effects.EffectGroup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.board.PlayScreen;
import app.effects.particle.ParticleSpawn;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.utils.Pools;

public class ActiveEffect extends TileBehavior {
    public int count;
    public boolean pending;
    public ParticleEffectPool.PooledEffect region;
    public Actor actor;
    @Override
    public void release() {
        super.release();
        if (this.region != null) {
            PlayScreen playScreen = PlayScreen.instance;
            EffectGroup eg = playScreen.cursor;
            // find the spawn that owns this effect
            int idx;
            // The index starts at -1 so the pre-increment tests index 0 first. If no spawn
            // matches, idx ends equal to size and the removal below is skipped.
            for (idx = -1; ++idx < eg.effects.size;) {
                if (((ParticleSpawn) eg.effects.get(idx)).emitter == this.region) {
                    break;
                }
            }
            if (idx < eg.effects.size) {
                ParticleSpawn res = (ParticleSpawn) eg.effects.get(idx);
                res.emitter.free();
                Pools.free(res);
                eg.effects.removeIndex(idx);
            }
            this.region = null;
        }
        this.pending = false;
        if (this.actor != null && this.actor.hasParent()) {
            this.actor.remove();
        }
        this.actor = null;
    }
    /**
     * A count of zero or below reads as inactive.
     */
    public boolean isActive() {
        return count > 0;
    }
}
