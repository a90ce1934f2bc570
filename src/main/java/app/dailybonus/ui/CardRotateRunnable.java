/*
 * Like CardGlowRunnable, but plays the simple rotation: the card back fades after 0.035 s while
 * "card_rotation_simple_02" runs once on track 0.
 */
package app.dailybonus.ui;


import com.badlogic.gdx.scenes.scene2d.actions.Actions;
public final class CardRotateRunnable implements Runnable {
    public final BonusCard card;

    @Override
    public final void run() {
        card.cardImage.addAction(Actions.delay(0.035f, Actions.alpha(0.f, 0.f)));
        card.animationState.setAnimation(0, "card_rotation_simple_02", false);
    }

    public CardRotateRunnable(BonusCard card) {
        this.card = card;
    }
}
