/*
 * Runnable that plays sound 81 and reports a move end to the selected animation listener, using
 * the id given at construction.
 */
package app.game.booster;

import app.audio.SoundManager;
import app.game.animation.listener.AnimationFactory;

public final class ShowScreenWithIdTask implements Runnable {
	public final int screenId;
	@Override
	public final void run() {
		int screenId = this.screenId;
		SoundManager.play(81);
		AnimationFactory.selectListener().onMoveEnd(null, screenId, 0, false);
	}

	public ShowScreenWithIdTask(int screenId) {
		this.screenId = screenId;
	}
}
