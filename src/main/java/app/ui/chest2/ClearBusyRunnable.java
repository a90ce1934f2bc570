/*
 * When run, clears the animating flag on the play button it was built with.
 */
package app.ui.chest2;

public final class ClearBusyRunnable implements Runnable {

	public final PlayLevelButton playButton;

	@Override
	public final void run() {
		this.playButton.animating = false;
	}

	public ClearBusyRunnable( PlayLevelButton v ) {
		this.playButton = v;
	}
}
