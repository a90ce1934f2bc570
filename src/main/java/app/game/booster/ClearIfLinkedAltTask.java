/*
 * Runnable that clears the gem's piece through ClearSlotTask, but only when the gem has data,
 * because the clear dereferences it.
 */
package app.game.booster;

import app.game.board.effect.Gem;

public final class ClearIfLinkedAltTask implements Runnable {
	public final Gem popup;
	@Override
	public final void run() {
		Gem gem = this.popup;
		boolean linked = gem.data != null;
		// The task is built on every run, but it only runs when linked is true, so a gem without
		// data is left untouched.
		ClearSlotTask clearTask = new ClearSlotTask(gem);
		if (linked){
			clearTask.run();
		}
	}

	public ClearIfLinkedAltTask(Gem popup) {
		this.popup = popup;
	}
}
