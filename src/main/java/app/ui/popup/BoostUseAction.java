/*
 * Handles a tap on a booster popup's use control, choosing among three outcomes. If the popup is
 * armed (set by BoostConsumeAction after a purchase), it disarms it and shows the fresh wallet
 * count. If the wallet holds none of this booster and no free use is active, it opens an ItemPopup
 * for that booster's package and leaves a BoostConsumeAction pending. Otherwise it shows the
 * popup's checkmark.
 */
package app.ui.popup;

import app.chest.save.ItemWallet;
import app.game.booster.BoosterUtil;
import app.offers.PurchaseRecord;
import app.popup.booster.PopupManager;
import app.shop.popup.ItemPopup;
import app.shop.popup.PendingAction;

public final class BoostUseAction implements Runnable {

   public final BoosterPopup popup;


   public BoostUseAction(BoosterPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void run() {
      BoosterPopup popup = this.popup;
      int amount = ItemWallet.getItemAmount(popup.boosterId);
      boolean armed = popup.armed;
      // Starts at 0, which is also HAMMER_ID's index, because that case only breaks.
      int boosterIndex = 0;
      if(armed) {
         popup.armed = false;
         // The amount is read again after disarming, so the count matches the wallet after the
         // purchased reward was applied.
         amount = ItemWallet.getItemAmount(popup.boosterId);
         popup.updateCount(amount);
      } else if(amount <= 0 && !popup.freeActive) {
         // no boosters left: offer the matching package
         switch(popup.boosterId) {
         case "HAMMER_ID":
            break;
         case "ARROW_ID":
            boosterIndex = 1;
            break;
         case "ROCKET_ID":
            boosterIndex = 2;
            break;
         case "HYPER_ID":
            boosterIndex = 3;
            break;
         case "LIGHTENING_ID":
            boosterIndex = 4;
            break;
         case "SHUFFLE_ID":
            boosterIndex = 5;
            break;
         case "DYNAMITE_ID":
            boosterIndex = 6;
            break;
         // An unknown id gives -1, which falls to the default below. A null package id is then
         // passed to getPackageOffer.
         default:
            boosterIndex = -1;
         }

         String packageId;
         switch(boosterIndex) {
         case 0:
            packageId = "package.hammer";
            break;
         case 1:
            packageId = "package.arrow";
            break;
         case 2:
            packageId = "package.rocket";
            break;
         case 3:
            packageId = "package.hyper";
            break;
         case 4:
            packageId = "package.lightening";
            break;
         case 5:
            packageId = "package.shuffle";
            break;
         case 6:
            packageId = "package.dynamite";
            break;
         default:
            packageId = null;
         }

         PurchaseRecord offer = BoosterUtil.getPackageOffer(packageId);
         ItemPopup itemPopup = new ItemPopup(offer);
         PopupManager.getInstance().showPopup(itemPopup);
         // The pending action holds both the booster popup and the shown offer. When it runs, it
         // closes this item popup, credits the offer and arms the booster popup.
         PendingAction.setPending(new BoostConsumeAction(popup, itemPopup, offer));
      } else {
         popup.showCheckmark();
      }
   }
}
