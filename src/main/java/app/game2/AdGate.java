package app.game2;

import com.badlogic.gdx.Gdx;

public class AdGate {
   public static boolean active;
   public static int state;
   public static AdGate.AdListener2 listener;
   public static AdGate.ReadyCallback readyListener;
   public static float shortInterval = 15.0F;
   public static float longInterval = 60.0F;
   /**
    * Seconds since the last ad request; MatchGame starts a new request once it passes longInterval.
    */
   public static float elapsed = 30.0F;

   public static boolean isAllowed() {
      // Type 2 is always allowed. Otherwise the gate must be active with state 2.
      return Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop ? true : active && state == 2;
   }

   public static void clearListener() {
      // Notifies once, then drops the listener so it is not called again.
      if (listener != null) {
         listener.onFailed();
         listener = null;
      }
   }

   public static synchronized void setState(int newState) {
      state = newState;
   }

   public static void show(AdGate.AdListener2 adListener) {
      if (isAllowed()) {
         // The listener is stored only when ads are allowed.
         listener = adListener;
         GameServices.getBannerController().scheduleShow();
      }

   }

   /**
    * onClosed: the ad was closed without a reward. onFailed: the ad ran to its end; clearListener
    * calls it to grant the reward.
    */
   public interface AdListener2 {
      void onClosed();

      void onFailed();
   }

   public interface ReadyCallback {
      void onReady();
   }
}
