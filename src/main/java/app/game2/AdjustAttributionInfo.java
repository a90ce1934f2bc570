/*
 * Adjust-backed implementation of GameServices.Attribution that fetches the SDK's attribution
 * lazily and caches it. Every getter calls isAttributed first, so the first call from any method
 * triggers the fetch. Each getter returns the matching attribution field, or an empty string while
 * Adjust has no attribution yet.
 */
package app.game2;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

public class AdjustAttributionInfo implements GameServices.Attribution {
   /**
    * Stays null until Adjust.getAttribution returns a value; once set it is never fetched again.
    */
   public AdjustAttribution attribution = null;

   @Override
   public String getCampaign() {
      // The boolean result is ignored; the call only fills the cached attribution before it is
      // read.
      this.isAttributed();
      String value;
      if(this.attribution != null) {
         value = this.attribution.campaign;
      } else {
         value = "";
      }

      return value;
   }

   @Override
   public String getAdid() {
      this.isAttributed();
      String value;
      if(this.attribution != null) {
         value = this.attribution.adid;
      } else {
         value = "";
      }

      return value;
   }

   @Override
   public String getTrackerName() {
      this.isAttributed();
      String value;
      if(this.attribution != null) {
         value = this.attribution.trackerName;
      } else {
         value = "";
      }

      return value;
   }

   @Override
   public String getCreative() {
      this.isAttributed();
      String value;
      if(this.attribution != null) {
         value = this.attribution.creative;
      } else {
         value = "";
      }

      return value;
   }

   @Override
   public String getCostAmount() {
      this.isAttributed();
      String value;
      if(this.attribution != null) {
         // The cost is turned into text with String.valueOf, so a cost of 1.5 gives "1.5".
         value = String.valueOf(this.attribution.costAmount);
      } else {
         value = "";
      }

      return value;
   }

   @Override
   public String getNetwork() {
      this.isAttributed();
      String value;
      if(this.attribution != null) {
         value = this.attribution.network;
      } else {
         value = "";
      }

      return value;
   }

   @Override
   public boolean isAttributed() {
      // The fetch happens only while nothing is cached, so a null reply is retried on every later
      // call until Adjust has attribution.
      if(this.attribution == null) {
         this.attribution = Adjust.getAttribution();
      }

      boolean attributed = false;
      if(this.attribution != null) {
         attributed = true;
      }

      return attributed;
   }

   @Override
   public String getTrackerToken() {
      this.isAttributed();
      String value;
      if(this.attribution != null) {
         value = this.attribution.trackerToken;
      } else {
         value = "";
      }

      return value;
   }
}
