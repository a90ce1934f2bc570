/*
 * Holds a replaceable global condition: isEnabled installs alwaysTrue when none is set, so it
 * returns true until another Condition is assigned to current.
 */
package app.game2;

public class FeatureGate {
   public static FeatureGate.Condition alwaysTrue = new FeatureGate.Condition() {
      @Override
      public boolean test() {
         return true;
      }
   };
   public static FeatureGate.Condition current;

   public static boolean isEnabled() {
      if (current == null) {
         current = alwaysTrue;
      }

      return current.test();
   }

   public interface Action {
      void run();
   }

   public interface Condition {
      boolean test();
   }
}
