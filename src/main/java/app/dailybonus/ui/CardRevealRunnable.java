/*
 * Makes a card's back opaque, then posts ZeroFadeRunnable and CardRotateRunnable; posted runnables
 * run in order, so track 0 is cleared before the rotation starts.
 */
package app.dailybonus.ui;


import com.badlogic.gdx.Gdx;
public final class CardRevealRunnable implements Runnable {
    public final BonusCard card;

    @Override
    public final void run() {
        card.cardImage.setColor(1.f, 1.f, 1.f, 1.f);
        Gdx.app.postRunnable(new ZeroFadeRunnable(card));
        Gdx.app.postRunnable(new CardRotateRunnable(card));
    }

    public CardRevealRunnable(BonusCard card) {
        this.card = card;
    }
}
