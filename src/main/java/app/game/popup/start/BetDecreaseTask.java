/*
 * Minus-button action for the start popup: it steps the bet index down by one, never below zero,
 * and refreshes the fee and multiplier labels.
 */
package app.game.popup.start;

public final class BetDecreaseTask implements Runnable {
    public final StartLevelPopup owner;

    public BetDecreaseTask(StartLevelPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        StartLevelPopup popup = owner;
        if (popup.betIndex > 0) {
            popup.betIndex--;
            popup.refreshBetDisplay();
        }
    }
}
