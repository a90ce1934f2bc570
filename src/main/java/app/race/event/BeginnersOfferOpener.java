/*
 * Opens a new BeginnerOffer popup through PopupManager each time it runs.
 */
package app.race.event;

import app.popup.booster.PopupManager;
import app.popup.offer.BeginnerOffer;

public final class BeginnersOfferOpener implements Runnable {
	public static final BeginnersOfferOpener instance = new BeginnersOfferOpener();

	@Override
	public final void run() {
		// A new popup instance is built on every click instead of reusing one.
		PopupManager.getInstance().showPopup(new BeginnerOffer());
	}
}
