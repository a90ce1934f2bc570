/*
 * Fallback attribution values. Each method ignores its argument: the string getters all return an
 * empty string and isAttributed returns false.
 */
package app.game2;

public final class AttributionDefaults {
   public static String getAdid(GameServices.Attribution attribution) {
      return "";
   }

   public static String getCampaign(GameServices.Attribution attribution) {
      return "";
   }

   public static String getCostAmount(GameServices.Attribution attribution) {
      return "";
   }

   public static String getCreative(GameServices.Attribution attribution) {
      return "";
   }

   public static String getNetwork(GameServices.Attribution attribution) {
      return "";
   }

   public static String getTrackerName(GameServices.Attribution attribution) {
      return "";
   }

   public static String getTrackerToken(GameServices.Attribution attribution) {
      return "";
   }

   /**
    * Returning false here makes GameServices.trackInstallAttribution skip its work while the
    * fallback is installed.
    */
   public static boolean isAttributed(GameServices.Attribution attribution) {
      return false;
   }
}
