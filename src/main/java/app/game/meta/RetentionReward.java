/*
 * Tracks days since first play and, at most once per listed day, records a retention milestone.
 * grantRetentionReward reports the day count as a user property and then checks retentionDays in
 * order. isRetentionDue guards each day with a session flag named by the prefix plus the day, and
 * markRewarded sets that flag and logs an event under the same name. As initialized, every day
 * array is empty, so no milestone matches until retentionDays is filled.
 */
package app.game.meta;

import app.chest.save.AnalyticsHolder;
import app.chest.save.MatchGame;

public class RetentionReward {
   public static int[] sessionDays = new int[0];
   public static int[] retentionDays = new int[0];
   public static int[] churnDays = new int[0];

   public static boolean isRetentionDue(int daysSinceInstall, int targetDay, String keyPrefix) {
      // The match must be exact: on day 3 only a target of 3 is due, and only while the flag for
      // key prefix plus "3" is unset.
      return daysSinceInstall == targetDay && !MatchGame.getSession().hasFlag(keyPrefix + targetDay);
   }

   public static void markRewarded(int day, String keyPrefix) {
      MatchGame.getSession().setFlag(keyPrefix + day, true);
      MatchGame game = MatchGame.instance;
      game.trackEvent2(keyPrefix + day, null);
   }

   public static void grantRetentionReward() {
      long installTime = MatchGame.getSession().getFirstPlayDate();
      // Integer division floors to whole days, so 3.9 days since first play counts as 3.
      long days = (System.currentTimeMillis() - installTime) / 86400000L;
      AnalyticsHolder.telemetry.setUserProperty("retention", "" + days);
      int index = 0;

      while(true) {
         int[] targetDays = retentionDays;
         if (index >= targetDays.length) {
            return;
         }

         // The method stops at the first due day, so at most one milestone is recorded per call.
         if (isRetentionDue((int)days, targetDays[index], "conversion_retention_")) {
            markRewarded(targetDays[index], "conversion_retention_");
            return;
         }

         ++index;
      }
   }
}
