/*
 * Resets the main screen header's lower banner when run.
 */
package app.race.event;

import app.bonus.chest.MainScreen;

public final class StatsSyncTask implements Runnable {
	public static final StatsSyncTask instance = new StatsSyncTask();

	@Override
	public final void run() {
		// Requires MainScreen.instance and its header panel to exist when this runs.
		MainScreen.instance.headerPanel.lowerBanner.reset();
	}
}
