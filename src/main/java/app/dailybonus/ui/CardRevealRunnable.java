package app.dailybonus.ui;

public final class CardRevealRunnable implements Runnable {
    public final BonusCard card;

    @Override
    public final void run() {
        // The back is made opaque before the empty-track and rotation steps are handed on.
        card.cardImage.setColor(1.f, 1.f, 1.f, 1.f);
        c.b.a.f_2.a.k(new ZeroFadeRunnable(card));
        c.b.a.f_2.a.k(new CardRotateRunnable(card));
    }

    public CardRevealRunnable(BonusCard card) {
        this.card = card;
    }
}
