/*
 * After its listeners run, starts loading job 2 when the gate is enabled and a session is
 * connected; with the gate off, it replaces the current popup with a disconnected notice.
 */
package app.ui.menus.popup;

import app.bonus.chest.load.LoadingJobScreen;
import app.game2.FeatureGate;
import app.popup.action.ActionPopup;
import app.popup.booster.PopupManager;
import app.profile.SessionManager;

public class LogoutButton extends ActionButton {
	public LogoutButton() {
		super("logout_btn");
	}

	@Override
	public void fireListeners() {
		super.fireListeners();
		if (FeatureGate.isEnabled()) {

			if (SessionManager.isConnected()) {
				LoadingJobScreen.startJob(2);
			}
		} else {
			PopupManager.getInstance().replaceCurrent(new ActionPopup("disconnected"));
		}
	}
}
