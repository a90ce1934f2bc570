/*
 * Orders shop items by their coins field, ascending: the result is negative when the first item
 * holds fewer coins.
 */
package app.shop.popup;

import app.offers.ShopItem;

import java.util.Comparator;

public final class ItemIndexComparator implements Comparator {
   public static final ItemIndexComparator INSTANCE = new ItemIndexComparator();

   @Override
   public final int compare(Object first, Object second) {
      ShopItem firstItem = (ShopItem)first;
      ShopItem secondItem = (ShopItem)second;
      return firstItem.coins - secondItem.coins;
   }
}
