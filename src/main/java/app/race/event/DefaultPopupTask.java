/*
 * Opens a new StarterPackOffer popup through PopupManager each time it runs.
 */
package app.race.event;

import app.popup.booster.PopupManager;
import app.popup.offer.StarterPackOffer;

public final class DefaultPopupTask implements Runnable {
	public static final DefaultPopupTask instance = new DefaultPopupTask();

	@Override
	public final void run() {
		// Each run builds a fresh StarterPackOffer and passes it to the popup manager.
		PopupManager.getInstance().showPopup(new StarterPackOffer());
	}
}
