package app.ui.popup2;

import engine.EventRequests;

/**
 * PiggyBankTickTask is the ticker runnable used by PiggyBankPopup.
 *
 * Responsibility:
 *   - refresh the countdown display via PiggyBankPopup.updateCountdown()
 *   - if the game state reports ready, reset the local piggy-bank state
 *   - otherwise send a request for the piggy-bank event through
 *     {@link EventRequests}
 */
public final class PiggyBankTickTask implements Runnable {

    public final PiggyBankPopup popup;

    public PiggyBankTickTask(PiggyBankPopup popup) {

        this.popup = popup;
    }

    @Override
    public final void run() {

        PiggyBankPopup bank = this.popup;

        // The countdown is refreshed on every tick, including the tick that finds the state ready.
        bank.updateCountdown();

        if (bank.gameState.isReady()) {

            bank.resetPiggyBank();
            // A ready state ends the tick without sending a request.
            return;
        }

        String event = bank.gameState.getPiggyBankData().eventName;

        // Each tick that is not ready sends its own request with a new listener.
        RequestListener listener =
                new RequestListener(bank);

        EventRequests.send(event, listener);
    }
}
