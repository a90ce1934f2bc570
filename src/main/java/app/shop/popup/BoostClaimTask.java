/*
 * Claim-button action: when run, asks the shared PopupManager to dismiss the boost popup given at
 * construction.
 */
package app.shop.popup;

import app.popup.booster.PopupManager;

public final class BoostClaimTask implements Runnable {
   public final BoostUnlockedPopup boostPopup;

   @Override
   public final void run() {
      BoostUnlockedPopup boostPopup = this.boostPopup;
      PopupManager.getInstance().dismissPopup(boostPopup);
   }

   public BoostClaimTask(BoostUnlockedPopup boostPopup) {
      this.boostPopup = boostPopup;
   }
}
