/*
 * Starter-pack offer popup with a fixed config: no timer, catalog pricing (mode 0), and one
 * looping animation, drawn from offers atlas entry 0. After rewards it records the purchase in
 * preferences and refreshes the main screen's lower banner.
 */
package app.popup.offer;

import app.atlas.screen.OffersAtlas;
import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.race.event.StarterPackOfferEventManager;

import java.util.Objects;
import com.badlogic.gdx.Preferences;

public class StarterPackOffer extends OfferPopup {
   public StarterPackOffer() {
      super(
         new OfferConfig(
            "pvp.starter.pack.offer",
            "starter_pack",
            "tr_starter",
            "btn_close_starter",
            "bl_close_starter",
            "tr_close_starter",
            "btn_buy_starter",
            "bl_btn_starter",
            "tr_btn_starter",
            null,
            null,
            "price_starter",
            "0.90 usd$bitmap_45.txt",
            false,
            null,
            0,
            new String[]{"starter_pack"}
         ),
         OffersAtlas.getOrCreate(0)
      );
   }

   @Override
   public OfferPopup createFresh() {
      return new StarterPackOffer();
   }

   @Override
   public void onRewardsApplied() {
      // Throws if the event manager instance is null; the returned value is not used.
      Objects.requireNonNull(StarterPackOfferEventManager.getInstance());
      // Remembers that the starter pack has been bought.
      Preferences preferences = MatchGame.getPrefs();
      preferences.putBoolean("StarterPackOfferEventManager_IS_BOUGHT", true);
      // Flushed at once so the bought flag is written to storage, not left only in memory.
      preferences.flush();
      MainScreen.instance.headerPanel.lowerBanner.refreshLayout();
      Objects.requireNonNull(MainScreen.instance.headerPanel);
   }
}
