/*
 * Stateless shared Runnable that plays sound 81 through SoundManager.
 */
package app.game.booster;

import app.audio.SoundManager;

public final class ShowDefaultTask implements Runnable {
	public static final ShowDefaultTask INSTANCE = new ShowDefaultTask();
	@Override
	public final void run() {
		SoundManager.play(81);
	}
}
