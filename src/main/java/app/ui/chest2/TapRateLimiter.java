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
		if ( LaneDrawable.lastOpenTime != 0 && currentTime - LaneDrawable.lastOpenTime <= 3000 ) {
			LaneDrawable.homeCount++;
			if ( LaneDrawable.homeCount >= 10 ) {
				LoadingScreen.showLoading( PvpModeStarter.INSTANCE );
				LaneDrawable.homeCount = 0;
				LaneDrawable.lastOpenTime = 0;
				return;
			}
		}
		else {
			LaneDrawable.homeCount = 1;
			LaneDrawable.lastOpenTime = currentTime;
		}
		// Every tap except the tenth in a window flushes popups and refreshes the main panel; the
		// tenth returns before this.
		PopupManager.getInstance().flushQueue();
		MainScreen.instance.mainPanel.refresh();
	}
}
