/*
 * Toggles the shop from the shop button. If the popup on top is exactly a ShopScreen, it is
 * dismissed. Otherwise pending actions are cleared, the popup manager is attached to the main
 * screen's bottom overlay, and a new ShopScreen is shown. The class test is exact, so a ShopScreen
 * subclass on top leads to another shop opening.
 */
package app.ui.chest2;

import app.bonus.chest.MainScreen;
import app.popup.booster.PopupManager;
import app.shop.popup.PendingAction;
import app.shop.popup.ShopScreen;

import java.util.Objects;

public final class ResumeOrOpenScreen implements Runnable {

	public final app.ui.chest2.ShopButton shopButton;

	@Override
	public final void run() {
		Objects.requireNonNull( shopButton );
		if ( !PopupManager.getInstance().isQueueEmpty() && PopupManager.getInstance().peekCurrent().getClass() == ShopScreen.class ) {
			PopupManager.getInstance().dismissPopup( PopupManager.getInstance().peekCurrent() );
		}
		else {
			PendingAction.clearPending();
			PopupManager.attachToStage( MainScreen.instance.overlayBottom );
			PopupManager.getInstance().showPopup( new ShopScreen() );
		}
	}

	public ResumeOrOpenScreen( app.ui.chest2.ShopButton button ) {
		this.shopButton = button;
	}
}
