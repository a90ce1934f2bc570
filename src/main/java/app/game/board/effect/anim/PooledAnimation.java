package app.game.board.effect.anim;

import com.badlogic.gdx.utils.Pool;

/**
 * A pooled gem animation; GameBoard.reset clears its pool.
 */
public class PooledAnimation implements Pool.Poolable {
    @Override
    public void reset() {
    }
}
