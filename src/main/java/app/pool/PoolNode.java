/*
 * Poolable base whose reset clears its prev and next links when the node goes back to a pool.
 */
package app.pool;

import com.badlogic.gdx.utils.Pool;

public abstract class PoolNode implements Pool.Poolable {
	public PoolNode prev;
	public PoolNode next;

	@Override
	public void reset() {
		prev = null;
		next = null;
	}
}
