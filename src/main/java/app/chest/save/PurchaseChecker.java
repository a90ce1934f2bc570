/*
 * Lazily created singleton that decides whether the user counts as a payer.
 */
package app.chest.save;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;

public class PurchaseChecker {
   public static PurchaseChecker instance;

   public static PurchaseChecker getInstance() {
      if(instance == null) {
         instance = new PurchaseChecker();
      }

      return instance;
   }

   public boolean isPayer() {
      Preferences prefs = MatchGame.getSession().getPreferences();
      boolean payer;
      // Only users with no purchase value who have selected a level above 50 are non-payers; a
      // zero value at level 30 still counts as a payer.
      if(prefs.getLong("user.purchase.ltv", 0L) <= 0L && MatchGame.getSession().selectedLevel > 50) {
         payer = false;
      } else {
         payer = true;
      }

      return payer;
   }
}
