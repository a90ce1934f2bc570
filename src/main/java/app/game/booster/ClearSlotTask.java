/*
 * Runnable that empties the piece slot of its gem's data; it needs that data to be non-null.
 */
package app.game.booster;

import app.game.board.effect.Gem;

public final class ClearSlotTask implements Runnable {
	public final Gem target;
	@Override
	public final void run() {
		target.data.setPiece(null);
	}

	public ClearSlotTask(Gem target) {
		this.target = target;
	}
}
