/*
 * Stateless shared Runnable that plays sound 126 through SoundBank.
 */
package app.game.booster;

import app.sound.playback.SoundBank;

public final class ShowFlashTask implements Runnable {
	public static final ShowFlashTask INSTANCE = new ShowFlashTask();
	@Override
	public final void run() {
		SoundBank.playSound(126);
	}
}
