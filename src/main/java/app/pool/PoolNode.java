package app.pool;

import c.b.a.x.y;

public abstract class PoolNode implements y.a_2 {
	public PoolNode prev;
	public PoolNode next;

	/**
	 * Unlinks the node so a pooled instance can join a new list.
	 */
	@Override
	public void reset() {
		prev = null;
		next = null;
	}
}
