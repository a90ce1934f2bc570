/*
 * After its listeners run, asks for a name while the player still has the default name Player,
 * then either starts loading job 1 or shows a disconnected popup.
 */
package app.ui.menus.popup;

import app.bonus.chest.load.LoadingJobScreen;
import app.game2.FeatureGate;
import app.popup.action.ActionPopup;
import app.popup.booster.PopupManager;
import app.profile.util.StringUtils;
import app.ui.popup2.ChangeNamePopup;

public class LoginButton extends ActionButton {

	public LoginButton(boolean dialog) {
		super("login_btn");
		showDialog = dialog;
	}

	@Override
	public void fireListeners() {
		super.fireListeners();
		if (StringUtils.getPlayerName().equals("Player"))
			PopupManager.getInstance().showPopup(new ChangeNamePopup(this::reconnect));
		else
			reconnect();
	}

	public final void reconnect() {

		if (FeatureGate.isEnabled()) {
			LoadingJobScreen.startJob(1);
		} else {
			ActionPopup actionPopup = new ActionPopup("disconnected");
			// When true, the open popup is replaced; when false, the new popup stacks on top of
			// it.
			if (showDialog) {
				PopupManager.getInstance().replaceCurrent(actionPopup);
			} else {
				PopupManager.getInstance().showPopup(actionPopup);
			}
		}
	}

	public boolean showDialog;
}
