package app.ui.chest2;

import app.bonus.chest.MainScreen;
import app.bonus.chest.load.LoadingScreen;
import app.popup.booster.PopupManager;

/**
 * Counts home taps from the first tap of a fixed window, which does not slide.
 */
public final class TapRateLimiter implements Runnable {

	public static final TapRateLimiter INSTANCE = new TapRateLimiter();

	@Override
	public final void run() {
		long currentTime = System.currentTimeMillis();
		// The tenth tap within three seconds of the first opens the loading screen instead
		if ( HomeButton.lastOpenTime != 0 && currentTime - HomeButton.lastOpenTime <= 3000 ) {
			HomeButton.homeCount++;
			if ( HomeButton.homeCount >= 10 ) {
				LoadingScreen.showLoading( PvpModeStarter.INSTANCE );
				HomeButton.homeCount = 0;
				HomeButton.lastOpenTime = 0;
				return;
			}
		}
		else {
			HomeButton.homeCount = 1;
			HomeButton.lastOpenTime = currentTime;
		}
		// Every tap except the tenth in a window flushes popups and resets the main panel; the
		// tenth returns before this.
		PopupManager.getInstance().flushQueue();
		MainScreen.instance.mainPanel.reset();
	}
}
