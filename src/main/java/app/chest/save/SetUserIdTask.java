/*
 * Runnable that sets the Firebase Analytics user id on the shared analytics manager when run.
 */
package app.chest.save;

import app.analytics.AnalyticsManager;

public final class SetUserIdTask implements Runnable {

	public final String userId;

	@Override
	public final void run() {
		AnalyticsManager.getInstance2().firebaseAnalytics.setUserId(this.userId);
	}

	public SetUserIdTask(String string) {
		this.userId = string;
	}
}
