/*
 * Orders shop items by ascending coins; for example, items with 100 and 250 coins compare as -150,
 * so the 100-coin item sorts first.
 */
package app.shop.popup;

import app.offers.ShopItem;

import java.util.Comparator;

public final class ItemIndexOrderComparator implements Comparator {
   public static final ItemIndexOrderComparator INSTANCE = new ItemIndexOrderComparator();

   @Override
   public final int compare(Object first, Object second) {
      ShopItem firstItem = (ShopItem)first;
      ShopItem secondItem = (ShopItem)second;
      return firstItem.coins - secondItem.coins;
   }
}
