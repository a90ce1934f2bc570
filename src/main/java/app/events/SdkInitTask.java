/*
 * Shared runnable that shows a new daily ads offer popup through the popup manager; the daily ads
 * button runs it on click.
 */
package app.events;

import app.ui.popup2.DailyAdsOfferPopup;
import app.popup.booster.PopupManager;

public final class SdkInitTask implements Runnable {
    public static final SdkInitTask INSTANCE = new SdkInitTask();

    @Override // java.lang.Runnable
    public final void run() {
        PopupManager.getInstance().showPopup(new DailyAdsOfferPopup());
    }
}
