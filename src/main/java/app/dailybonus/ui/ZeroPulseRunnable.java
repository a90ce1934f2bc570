/*
 * Sets an empty animation on the card's track 0 with zero mix, clearing it before the glow starts.
 */
package app.dailybonus.ui;

public final class ZeroPulseRunnable implements Runnable {
    public final BonusCard card;

    @Override
    public final void run() {
        card.animationState.setEmptyAnimation(0, 0.f);
    }

    public ZeroPulseRunnable(BonusCard card) {
        this.card = card;
    }
}
