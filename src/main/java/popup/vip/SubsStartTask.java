/*
 * Click action for the try button: it notifies the popup's dismissal, then sends the subscription
 * event with a SubsCallbackHandler for the purchase result.
 */
package popup.vip;

import app.game2.GameServices;

public final class SubsStartTask implements Runnable {
    public final BecomeVipPopup popup;

    public SubsStartTask(final BecomeVipPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        final BecomeVipPopup popup = this.popup;
        popup.notifyDismiss();

        GameServices.sendEvent("daily.gift.subs", new SubsCallbackHandler(popup));
    }
}
