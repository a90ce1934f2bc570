/*
 * Reacts to network type changes on the launcher: types 1 and 2 count as connected, and that state
 * is pushed to the ad manager. On connection it reconnects billing if the client is not ready and
 * notifies the event system. It also starts one NTP sync thread, unless a sync is running or done.
 */
package app.chest.save;

import app.network.NetworkChangeListener;
import app.network.NtpTask;

import com.zentafen.three.game.AndroidLauncher;
import com.velnedex.vanEvents.VANSystem;

public final class NetworkStateListener implements NetworkChangeListener {

	public final AndroidLauncher launcher;

	@Override
	public final void onNetworkType(int networkType) {
		AndroidLauncher launcher=this.launcher;
		launcher.counter = networkType;

		boolean connected = networkType == 1 || networkType == 2;

		launcher.isConnected = connected;
		launcher.adManager.setDone(connected);

		if (launcher.isConnected) {
			if (launcher.billingLifecycle != null) {
				boolean ready = launcher.billingLifecycle.billingClient.isReady();
				if (ready) {
					launcher.billingLifecycle.connectionState = 1;
				}
				if (!ready) {
					launcher.billingLifecycle.startConnection();
				}
			}
			VANSystem.getInstance().onNetworkBack();
			if (!launcher.sessionData.syncing&&!launcher.sessionData.synced) {
				launcher.sessionData.callback = null;
				new Thread(new NtpTask(launcher.sessionData)).start();
			}
		}
	}

	public NetworkStateListener(AndroidLauncher androidLauncher) {
		launcher = androidLauncher;
	}
}
