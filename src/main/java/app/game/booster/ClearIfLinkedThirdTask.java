/*
 * Runnable that clears the gem's piece through ClearFocusTask only when gem data exists, because
 * the clear dereferences it.
 */
package app.game.booster;

import app.game.board.effect.Gem;

public final class ClearIfLinkedThirdTask implements Runnable {
	public final Gem popup;
	@Override
	public final void run() {
		Gem gem = this.popup;
		boolean linked = gem.data != null;
		// The task is built on every run, but it only runs when linked is true, so a null data
		// field is skipped.
		ClearFocusTask clearTask = new ClearFocusTask(gem);
		if (linked){
			clearTask.run();
		}
	}

	public ClearIfLinkedThirdTask(Gem popup) {
		this.popup = popup;
	}
}
