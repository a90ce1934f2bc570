/*
 * Clears a BonusCard's busy flag when run, for use as a delayed or posted step.
 */
package app.dailybonus.ui;

public final class ClearBusyRunnable implements Runnable {
    public final BonusCard card;

    @Override
    public final void run() {
        card.busy = false;
    }

    public ClearBusyRunnable(BonusCard card) {
        this.card = card;
    }
}
