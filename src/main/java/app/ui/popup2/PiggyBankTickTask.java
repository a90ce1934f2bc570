package app.ui.popup2;

import app.game2.GameServices;

/**
 * PiggyBankTickTask is the break button of PiggyBankPopup.
 *
 * Responsibility:
 *   - refresh the countdown via PiggyBankPopup.updateCountdown()
 *   - if this is the first (free) package, break the bank at once
 *   - otherwise start the purchase of the piggy-bank package through
 *     {@link GameServices#sendEvent}
 */
public final class PiggyBankTickTask implements Runnable {

    public final PiggyBankPopup popup;

    public PiggyBankTickTask(PiggyBankPopup popup) {

        this.popup = popup;
    }

    @Override
    public final void run() {

        PiggyBankPopup bank = this.popup;

        // The countdown is refreshed on every press, including a free break.
        bank.updateCountdown();

        if (bank.gameState.isFirstPackage()) {

            bank.resetPiggyBank();
            // A free break sends no purchase request.
            return;
        }

        String event = bank.gameState.getPiggyIcon().productId;

        // Each paid press starts its own purchase with a new listener.
        RequestListener listener =
                new RequestListener(bank);

        GameServices.sendEvent(event, listener);
    }
}
