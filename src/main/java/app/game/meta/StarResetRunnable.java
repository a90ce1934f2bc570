/*
 * Marks the piggy offer popup as rewarded, sets the offer's last granted coins to zero and
 * refreshes the offer button.
 */
package app.game.meta;

import app.chest.save.PiggyBankOffer;

public final class StarResetRunnable implements Runnable {
  public final PiggyOfferPopup owner;

  public StarResetRunnable(PiggyOfferPopup owner) {
    this.owner = owner;
  }

  public final void run() {
    owner.rewarded = true;
    PiggyBankOffer offer = PiggyBankOffer.getInstance();
    offer.lastGrantedCoins = 0;
    offer.refreshOfferButton();
  }
}
