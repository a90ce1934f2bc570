/*
 * Lets an offer be shown through a Runnable; NoCoinsOffer posts one with Gdx.app.postRunnable.
 */
package app.popup.offer;

import app.popup.booster.PopupManager;

public final class OfferShowTask implements Runnable {
    public final OfferPopup offer;

    public OfferShowTask(OfferPopup offer) {
        this.offer = offer;
    }

    @Override
    public final void run() {
        PopupManager.getInstance().showPopup(offer);
    }
}
