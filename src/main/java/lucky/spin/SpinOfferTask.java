/*
 * Click handler of the spin button. It notifies dismissal on every tap. If a spin is available it
 * spins at once; otherwise it sends the "lucky.spin.offer" event with an OfferListener, so the
 * prize is awarded only after a successful purchase.
 */
package lucky.spin;

import app.game2.GameServices;

public final class SpinOfferTask implements Runnable {
    public final LuckySpinPopup.SpinButton spinButton;
    public final LuckySpinPopup popup;

    public SpinOfferTask(LuckySpinPopup.SpinButton spinButton, LuckySpinPopup luckySpinPopup) {
        this.spinButton = spinButton;
        this.popup = luckySpinPopup;
    }

    @Override
    public final void run() {
        LuckySpinPopup.SpinButton spinButton = this.spinButton;
        LuckySpinPopup luckySpinPopup = this.popup;
        luckySpinPopup.notifyDismiss();
        if (LuckySpinManager.isLuckySpinAvailable()) {
            spinButton.awardPrize(luckySpinPopup);
        } else {
            GameServices.sendEvent("lucky.spin.offer", new OfferListener(spinButton, luckySpinPopup));
        }
    }
}
