/*
 * Marks the beginner sale as purchased. It refreshes ShopCatalog, sets and flushes the flag in the
 * catalog's remoteConfig preferences, then reloads the catalog so the catalog reads the new flag.
 */
package app.chest.save;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import app.offers.ShopCatalog;

public final class BeginnerSaleRunnable implements Runnable {

   public static final BeginnerSaleRunnable INSTANCE = new BeginnerSaleRunnable();


   @Override
   public final void run() {
      ShopCatalog.refresh();
      Preferences prefs = ShopCatalog.remoteConfig;
      prefs.putBoolean("beginner.sale.purchased", true);
      prefs.flush();
      ShopCatalog.load(true);
   }
}
