/*
 * Runnable that tells the currently selected animation listener to flip its gem with false;
 * HandGuideBuilder runs it after the flight.
 */
package app.game.booster;

import app.game.animation.listener.AnimationFactory;
import app.game.board.effect.Gem;

public final class HidePopupFourthTask implements Runnable {
	public final Gem popup;
	@Override
	public final void run() {
		Gem gem = this.popup;
		AnimationFactory.selectListener().onFlip(gem, false);
	}

	public HidePopupFourthTask(Gem popup) {
		this.popup = popup;
	}
}
