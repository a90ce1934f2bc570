package app.game2;

import com.badlogic.gdx.Gdx;

public class AdGate {
   public static boolean active;
   public static int state;
   public static AdGate.AdListener listener;
   public static AdGate.ReadyCallback readyListener;
   public static float shortInterval = 15.0F;
   public static float longInterval = 60.0F;

   public static boolean isAllowed() {
      // Type 2 is always allowed. Otherwise the gate must be active with state 2.
      return Gdx.app.getType() == 2 ? true : active && state == 2;
   }

   public static void clearListener() {
      // Notifies once, then drops the listener so it is not called again.
      if (listener != null) {
         listener.onAdFinished();
         listener = null;
      }
   }

   public static synchronized void setState(int newState) {
      state = newState;
   }

   public static void show(AdGate.AdListener adListener) {
      if (isAllowed()) {
         // The listener is stored only when ads are allowed.
         listener = adListener;
         GameServices.getBannerController().refreshBanner();
      }

   }

   public interface AdListener {
      void onAdStarted();

      void onAdFinished();
   }

   public interface ReadyCallback {
      void onReady();
   }
}
