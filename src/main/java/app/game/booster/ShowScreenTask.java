/*
 * Runnable that plays sound 81, returns the hint group to its pool, and reports a move end with id
 * 16 to the selected animation listener.
 */
package app.game.booster;

import app.audio.SoundManager;
import app.game.animation.listener.AnimationFactory;
import com.badlogic.gdx.utils.Pools;

public final class ShowScreenTask implements Runnable {
	public final HintLabelGroup screen;
	@Override
	public final void run() {
		HintLabelGroup screen = this.screen;
		SoundManager.play(81);
		// Pools.free calls the group's reset, which removes it from the stage; the group must not
		// be used after this call.
		Pools.free(screen);
		AnimationFactory.selectListener().onMoveEnd(null, 16, 0, false);
	}

	public ShowScreenTask(HintLabelGroup screen) {
		this.screen = screen;
	}
}
