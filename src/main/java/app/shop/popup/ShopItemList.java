/*
 * Builds a vertical stack of purchase cards from ShopCatalog.items, all in the constructor.
 * Featured items are left out, and while an action is pending, items too small to cover it are
 * skipped. The first.buy remote-config flag picks the order, and the PvP state picks card or panel
 * widgets. Each card starts at scale zero so ShopPopup.animateChildren can pop it in later.
 */
package app.shop.popup;

import app.chest.save.ItemWallet;
import app.game.booster.BoosterUtil;
import app.offers.ShopCatalog;
import app.offers.ShopItem;
import app.ui.MaskedGroup;
import app.ui.action.ActionNode;
import app.profile.util.StringUtils;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Iterator;

public class ShopItemList extends ActionNode {
   /**
    * Read from the first.buy remote-config value, default false; true puts coin packages first and
    * then bundles.
    */
   public boolean firstBuy;

   public ShopItemList(Group frame, float bottomInset) {
      // With transform off, libGDX ignores this group's scale and rotation when drawing its
      // children.
      this.setTransform(false);
      ShopCatalog.refresh();
      this.firstBuy = ShopCatalog.remoteConfig.getBoolean("first.buy", false);
      // Cards stack upward from 20 dp plus the bottom inset, since libGDX y grows upward, so the
      // first card added ends up lowest.
      float y = StringUtils.dp(20.0F) + bottomInset;
      float spacing = StringUtils.dp(2.0F);
      if (!this.firstBuy) {
         ShopCatalog.refresh();
         for (ShopItem item : ShopCatalog.items) {
            if (!item.featured) {
               // Skip items that cannot cover the pending cost
               if (PendingAction.hasPending()) {
                  int pending = PendingAction.getCount();
                  int amount = item.coins;
                  // Example: pending 500 and wallet 200; a 250-coin item gives 500 > 450 and is
                  // skipped, while a 300-coin item gives 500 > 500, which is false, so it stays.
                  if (pending > ItemWallet.getCoins() + amount) {
                     continue;
                  }
               }

               Actor card;
               // PvP active selects the card widgets, otherwise the panel widgets; in both cases
               // bundle items get the bundle variant.
               if (BoosterUtil.isPvpActive()) {
                  if (item.bundle) {
                     card = new BundleCard(item);
                  } else {
                     card = new CoinPackageCard(item);
                  }
               } else if (item.bundle) {
                  card = new BundlePanel(item);
               } else {
                  card = new CoinPackagePanel(item);
               }

               card.setX(frame.getWidth() / 2.0F - card.getWidth() / 2.0F);
               card.setY(y);
               // Scale zero hides the card until animateChildren, which only animates children
               // whose x scale is zero.
               card.setScale(0.0F);
               this.addActor(card);
               y += card.getHeight() + spacing;
            }
         }
      } else {
         // Coin packages in catalog order first, then bundles in reverse order
         ShopCatalog.refresh();
         for (ShopItem item : ShopCatalog.items) {
            if (!item.featured) {
               if (PendingAction.hasPending()) {
                  int pending = PendingAction.getCount();
                  int amount = item.coins;
                  if (pending > ItemWallet.getCoins() + amount) {
                     continue;
                  }
               }

               if (!item.bundle) {
                  Actor card;
                  if (BoosterUtil.isPvpActive()) {
                     card = new CoinPackageCard(item);
                  } else {
                     card = new CoinPackagePanel(item);
                  }

                  card.setX(frame.getWidth() / 2.0F - card.getWidth() / 2.0F);
                  card.setY(y);
                  card.setScale(0.0F);
                  this.addActor(card);
                  y += card.getHeight() + spacing;
               }
            }
         }

         ShopCatalog.refresh();
         // Walking backwards places the catalog's last bundle lowest among the bundles, and all
         // bundles sit above every coin package.
         Iterator<ShopItem> iterator = ShopCatalog.items.descendingIterator();
         while (iterator.hasNext()) {
            ShopItem item = iterator.next();
            if (!item.featured) {
               if (PendingAction.hasPending()) {
                  int pending = PendingAction.getCount();
                  int amount = item.coins;
                  if (pending > ItemWallet.getCoins() + amount) {
                     continue;
                  }
               }

               if (item.bundle) {
                  Actor card;
                  if (BoosterUtil.isPvpActive()) {
                     card = new BundleCard(item);
                  } else {
                     card = new BundlePanel(item);
                  }

                  card.setX(frame.getWidth() / 2.0F - card.getWidth() / 2.0F);
                  card.setY(y);
                  card.setScale(0.0F);
                  this.addActor(card);
                  y += card.getHeight() + spacing;
               }
            }
         }
      }

      // The running y is one spacing above the last card's top; 15 unscaled units are added to it,
      // and the width is taken from the frame.
      this.setHeight(y + 15.0F);
      this.setWidth(frame.getWidth());
   }

   @Override
   public void draw(Batch batch, float parentAlpha) {
      super.draw(batch, parentAlpha);
      MaskedGroup.drawGroup(batch, "shop_atlas");
   }
}
