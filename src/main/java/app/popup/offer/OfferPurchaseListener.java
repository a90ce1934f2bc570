/*
 * Handles a completed store purchase for an offer popup. On success it finds the bought item in
 * the shop catalog, dismisses the popup, animates or refreshes whichever screen is showing, and
 * then runs the popup's post-reward hook. It follows the same screen branches as
 * OfferPopup.applyRewards, but it reads coins and item counts from a ShopItem and makes no wallet
 * call itself.
 */
package app.popup.offer;

import app.billing.purchase.PurchaseCallbackAdapter;
import app.billing.purchase.PurchaseResult;
import app.bonus.chest.MainScreen;
import app.game.MatchThreeGame;
import app.game.meta.GoldenTicketTask;
import app.game.meta.TaskScheduler;
import app.offers.ShopCatalog;
import app.offers.ShopItem;
import app.popup.booster.AbstractPopup;
import app.popup.booster.PopupManager;
import app.ui.chest2.TicketCounter;
import app.ui.chest2.UpperPanel;
import app.ui.popup2.PvpPodiumScreen;

import java.util.Map;

public class OfferPurchaseListener extends PurchaseCallbackAdapter {
   public final OfferPopup offerPopup;

   public OfferPurchaseListener(OfferPopup offerPopup) {
      super();
      this.offerPopup = offerPopup;
   }

   @Override
   public void onSuccess(PurchaseResult res, String offerCode) {
      ShopItem offer = ShopCatalog.findItem(offerCode);
      PopupManager.getInstance().dismissPopup(this.offerPopup);
      if (MatchThreeGame.instance.getScreen() == MainScreen.instance) {
         if (PopupManager.getInstance().queueSize() == 0) {
            // The coin bonus and the item counters are both inside this check, so an offer with
            // zero coins schedules no counter or ticket task here.
            if (offer.coins > 0) {
               if (MatchThreeGame.instance.getScreen() == MainScreen.instance) {
                  TaskScheduler.addBonus(offer.coins);
                  MainScreen.instance.updateMoneyItem();
               }

               for (Map.Entry<String, Integer> entry : offer.items.entrySet()) {
                  switch (entry.getKey()) {
                     case "HAMMER_ID":
                     case "ARROW_ID":
                     case "ROCKET_ID":
                     case "HYPER_ID":
                     case "LIGHTENING_ID":
                     case "SHUFFLE_ID":
                     case "DYNAMITE_ID":
                        TaskScheduler.addCounter(entry.getKey(), entry.getValue().intValue());
                        break;
                     case "GOLD_TICKETS_ID":
                        TaskScheduler.tasks.add(new GoldenTicketTask(entry.getValue().intValue()));
                        break;
                     default:
                        break;
                  }
               }
            }
         } else {
            ((TicketCounter) ((UpperPanel) MainScreen.instance.bottomBar.children.get("UPPER_PANEL")).children.get("ticket_item")).refresh();
            MainScreen.instance.updateMoneyItem();
         }
      } else {
         // On any other screen, each queued PvpPodiumScreen is reset and refreshed.
         int count = PopupManager.getInstance().queueSize();
         for(int i = 0; i < count; ++i) {
            AbstractPopup popup = PopupManager.getInstance().get(i);
            if (PvpPodiumScreen.class.isAssignableFrom(popup.getClass())) {
               PvpPodiumScreen podium = (PvpPodiumScreen) popup;
               podium.levelPanel.reset();
               podium.counterWidget.refresh();
            }
         }
      }

      this.offerPopup.onRewardsApplied();
   }
}
