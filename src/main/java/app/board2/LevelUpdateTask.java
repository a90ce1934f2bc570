package app.board2;

import app.game.board.effect.Gem;

import java.util.HashSet;

/**
 * Performs a simple level update.
 */
public final class LevelUpdateTask implements Runnable {

	/**
	 * The gem.
	 */
	public final Gem gem;

	/**
	 * The level to set.
	 */
	public final int level;

	/**
	 * Keeps touched gems.
	 */
	public final HashSet touched;

	/**
	 * <p>When an object implementing interface <code>Runnable</code> is used
	 * to create a thread, starting the thread causes the object's
	 * <code>run</code> method to be called in that separately executing
	 * thread.
	 * <p>
	 * The general contract of the method <code>run</code> is that it may
	 * take any action whatsoever.
	 */
	@Override
	public final void run() {
		// The stage is set before releaseRef is called, and only then is the gem added to touched.
		gem.stage=level;
		gem.releaseRef();
		touched.add(gem);
	}

	/**
	 * Constructs a new LevelUpdateTask.
	 * @param obtain the gem to update.
	 * @param value0 the new level.
	 * @param values the set the gem is added to.
	 */
	public LevelUpdateTask(Gem obtain, int value0, HashSet values) {
		this.gem=obtain;
		this.level=value0;
		// The caller's set is kept, not copied, so run adds to that same set.
		touched=values;
	}

}
