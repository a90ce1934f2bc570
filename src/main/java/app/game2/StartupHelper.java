/*
 * start clears the shared IdPool tracker and always returns 0.
 */
package app.game2;

import app.network2.IdPool;

public class StartupHelper {
   public static IdPool tracker = new IdPool();

   public static int start() {
      tracker.clear();
      return 0;
   }
}
