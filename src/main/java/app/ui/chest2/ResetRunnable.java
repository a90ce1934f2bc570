/*
 * Deferred task that calls reset on the coins badge of the given PlayButton.
 */
package app.ui.chest2;

public final class ResetRunnable implements Runnable {

    public final PlayButton screen;

	public ResetRunnable(PlayButton screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
        screen.coinsBadge.reset();
    }
}
