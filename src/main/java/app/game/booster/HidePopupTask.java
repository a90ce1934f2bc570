/*
 * Runnable that tells the currently selected animation listener to flip its gem with false.
 */
package app.game.booster;

import app.game.animation.listener.AnimationFactory;
import app.game.board.effect.Gem;

public final class HidePopupTask implements Runnable {
	public final Gem popup;
	@Override
	public final void run() {
		Gem gem = this.popup;
		AnimationFactory.selectListener().onFlip(gem, false);
	}

	public HidePopupTask(Gem popup) {
		this.popup = popup;
	}
}
