/*
 * Runnable that asks PopupManager to dismiss its rate-request popup, so that the dismissal can be
 * passed along as a callback.
 */
package app.ui.popup2;

import app.popup.booster.PopupManager;

public final class DismissTask implements Runnable {
    public final RateRequestPopup popup;

    public DismissTask(RateRequestPopup rateRequestPopup) {
        this.popup = rateRequestPopup;
    }

    @Override
    public final void run() {
        RateRequestPopup rateRequestPopup = this.popup;
        PopupManager.getInstance().dismissPopup(rateRequestPopup);
    }
}
