/*
 * Adjust-based event tracker for the game. init must run first: it starts the Adjust SDK and
 * installs AdjustAttributionInfo as the shared attribution source. Named events are mapped to
 * Adjust tokens, lifecycle callbacks are forwarded to Adjust, and purchases are sent as revenue
 * events.
 */
package app.game2;

import android.content.Context;



import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;

import java.util.HashMap;
import java.util.Map;

public class AdjustTracker implements app.chest.save.AdjustTracker.AdjustTrackerApi {
   public Context context;
   // Maps game event names to Adjust event tokens
   public Map<String, String> eventTokens = new HashMap<String, String>() {
      {
         this.put("iap", "IAP_EVENT_TOKEN");
         this.put("level_start", "LEVEL_START_EVENT_TOKEN");
         this.put("level_win", "LEVEL_WIN_EVENT_TOKEN");
         this.put("unique_level_win", "UNIQUE_LEVEL_WIN_EVENT_TOKEN");
      }
   };

   public AdjustTracker(Context context) {
      this.context = context;
   }

   @Override
   public void onResume() {
      Adjust.onResume();
   }

   @Override
   public void onPause() {
      Adjust.onPause();
   }

   public void init() {
      // Replacing GameServices.attribution here means later attribution reads go to Adjust instead
      // of the empty fallback.
      Adjust.onCreate(new AdjustConfig(this.context, "YOUR_ADJUST_APP_TOKEN", "production"));
      GameServices.attribution = new AdjustAttributionInfo();
   }

   @Override
   public void trackEvent(String name) {
      // Names with no token in the map are dropped without any report.
      if(this.eventTokens.containsKey(name)) {
         String token = this.eventTokens.get(name);
         Adjust.trackEvent(new AdjustEvent(token));
      }

   }

   @Override
   public void trackPurchase(double revenue, String currency, String orderId) {
      // Every purchase uses the "iap" token, with revenue, currency and order id attached to that
      // one event.
      AdjustEvent event = new AdjustEvent(this.eventTokens.get("iap"));
      event.setRevenue(revenue, currency);
      event.setOrderId(orderId);
      Adjust.trackEvent(event);
   }
}
