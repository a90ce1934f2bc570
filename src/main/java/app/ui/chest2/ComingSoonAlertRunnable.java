/*
 * Stateless shared task; each run creates a JumpingTextAlert for the "area_btn_coming_soon_alert"
 * key.
 */
package app.ui.chest2;

import app.ui.popup.JumpingTextAlert;

public final class ComingSoonAlertRunnable implements Runnable {

	public static final ComingSoonAlertRunnable INSTANCE = new ComingSoonAlertRunnable();

	@Override
	public final void run() {
		new JumpingTextAlert("area_btn_coming_soon_alert");
	}
}
