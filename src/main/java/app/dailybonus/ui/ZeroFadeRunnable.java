/*
 * Sets an empty animation on the card's track 0 with zero mix, so the current animation stops at
 * once.
 */
package app.dailybonus.ui;

public final class ZeroFadeRunnable implements Runnable {
    public final BonusCard card;

    @Override
    public final void run() {
        card.animationState.setEmptyAnimation(0, 0.f);
    }

    public ZeroFadeRunnable(BonusCard card) {
        this.card = card;
    }
}
