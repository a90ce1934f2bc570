package app.dailybonus.ui;

public final class CardRotateRunnable implements Runnable {
    public final BonusCard card;

    @Override
    public final void run() {
        card.cardImage.addAction(c.b.a.f_2.W0(0.035f, c.b.a.f_2.R(0.f, 0.f)));
        // Plays once, not looped; the name must exist in skeletons/card.json or Spine throws.
        card.animationState.setAnimation(0, "card_rotation_simple_02", false);
    }

    public CardRotateRunnable(BonusCard card) {
        this.card = card;
    }
}
