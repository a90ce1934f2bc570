/*
 * Base for per-tile behaviors. It holds the gem and has an empty per-frame update, and by default
 * release returns it to a shared pool capped at 64 TileBehavior instances.
 */
package app.tile.anim;

import app.game.board.effect.Gem;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public abstract class TileBehavior {
    public Gem tile;
    public void update(float delta) {
    }
    public void release() {
        Pool<TileBehavior> pool = Pools.get(TileBehavior.class, 64);
        pool.free(this);
    }

    public void setTile(Gem target) {
        this.tile = target;
    }
}
