package app.ui.chest2;

import app.bonus.chest.MainScreen;
import app.popup.booster.PopupManager;
import lucky.spin.LuckySpinPopup;

public final class ResetToLobbyRunnable implements Runnable {

	public static final ResetToLobbyRunnable instance = new ResetToLobbyRunnable();

	@Override
	public final void run() {
		// Queued popups are flushed and the main panel reset before a new LuckySpinPopup is
		// shown.
		PopupManager.getInstance().flushQueue();
		MainScreen.instance.mainPanel.reset();
		PopupManager.getInstance().showPopup( new LuckySpinPopup() );
	}
}
