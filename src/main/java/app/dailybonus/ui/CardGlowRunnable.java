/*
 * Hides a card's back after 0.035 s and plays the glow rotation once on track 0, replacing
 * whatever runs there; BonusCard.startIntro posts it after ZeroPulseRunnable.
 */
package app.dailybonus.ui;


import com.badlogic.gdx.scenes.scene2d.actions.Actions;
public final class CardGlowRunnable implements Runnable {
    public final BonusCard card;

    @Override
    public final void run() {
        card.cardImage.addAction(Actions.delay(0.035f, Actions.alpha(0.f, 0.f)));
        card.animationState.setAnimation(0, "card_rotation_main_glow", false);
    }

    public CardGlowRunnable(BonusCard card) {
        this.card = card;
    }
}
