/*
 * Opens a new DiscountCouponPopup through PopupManager each time it runs.
 */
package app.race.event;

import app.popup.booster.PopupManager;
import app.popup.offer.DiscountCouponPopup;

public final class DiscountCouponOpener implements Runnable {
	public static final DiscountCouponOpener instance = new DiscountCouponOpener();

	@Override
	public final void run() {
		// Used as the click handler of DiscountCouponActor, so each click shows a fresh popup.
		PopupManager.getInstance().showPopup(new DiscountCouponPopup());
	}
}
