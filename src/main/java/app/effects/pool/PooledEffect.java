package app.effects.pool;

import com.badlogic.gdx.utils.Pool;

import java.util.LinkedList;

/**
 * A pooled board effect. Effects in play sit in active; GameBoard.reset frees them all.
 */
public class PooledEffect implements Pool.Poolable {
    public static final LinkedList<PooledEffect> active = new LinkedList<>();

    @Override
    public void reset() {
    }
}
