/*
 * Runnable that clears the gem's piece through ClearPanelTask only when gem data exists, because
 * the clear dereferences it.
 */
package app.game.booster;

import app.game.board.effect.Gem;

public final class ClearIfLinkedFourthTask implements Runnable {
	public final Gem popup;
	@Override
	public final void run() {
		Gem gem = this.popup;
		boolean linked = gem.data != null;
		// The task is built on every run but only runs when linked is true; HandGuideBuilder
		// schedules this task after the grow step.
		ClearPanelTask clearTask = new ClearPanelTask(gem);
		if (linked){
			clearTask.run();
		}
	}

	public ClearIfLinkedFourthTask(Gem popup) {
		this.popup = popup;
	}
}
