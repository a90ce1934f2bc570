/*
 * Holds one process-wide tracker behind the AdjustTrackerApi interface. Class loading sets the
 * static tracker field to MockAdjustTracker, which does nothing on pause or resume and prints
 * events and purchases to standard output.
 */
package app.chest.save;

import java.io.PrintStream;

public class AdjustTracker {
   /**
    * Public and not final, so other code can assign a different AdjustTrackerApi after the static
    * block has run.
    */
   public static AdjustTracker.AdjustTrackerApi tracker;


   static {
      MockAdjustTracker mock = new MockAdjustTracker();
      tracker = mock;
   }


   public interface AdjustTrackerApi {
      void onPause();

      void onResume();

      void trackEvent(String eventName);

      void trackPurchase(double revenue, String currency, String transactionId);
   }

   public static class MockAdjustTracker implements AdjustTracker.AdjustTrackerApi {

      @Override
      public void onPause() {}

      @Override
      public void onResume() {}

      @Override
      public void trackEvent(String eventName) {
         PrintStream out = System.out;
         StringBuilder builder = (new StringBuilder()).append("Adjust mockup trackEvent: ");
         String name = String.valueOf(eventName);
         String message = builder.append(name).toString();
         out.println(message);
      }

      @Override
      public void trackPurchase(double revenue, String currency, String transactionId) {
         PrintStream out = System.out;
         // With revenue 0.99, currency USD and a null id, the line ends "revenue: 0.99USD,
         // transactionId: null", because String.valueOf turns null into that text.
         StringBuilder builder = (new StringBuilder()).append("Adjust tracking iap event. revenue: ").append(revenue).append(currency).append(", transactionId: ");
         String id = String.valueOf(transactionId);
         String message = builder.append(id).toString();
         out.println(message);
      }
   }
}
