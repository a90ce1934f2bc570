/*
 * LayoutDefaults backed by the launcher window. Bottom offset and top spacing come from the
 * display cutout's safe insets and are divided by ScreenScale.scale(). The default size comes from
 * a dimension resource. Any exception is recorded to Crashlytics and gives 0.
 */
package app.game2;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zentafen.three.game.AndroidLauncher;

public class CutoutInsetsProvider extends LayoutDefaults {
   public AndroidLauncher launcher;

   public CutoutInsetsProvider(AndroidLauncher launcher) {
      this.launcher = launcher;
   }

   @Override
   public float getDefaultOffset() {
      int inset = 0;
      try {
         // DisplayCutout and getRootWindowInsets are only read on API 28 or later; older devices
         // get 0.
         if(Build.VERSION.SDK_INT >= 28) {
            WindowInsets rootWindowInsets = this.launcher.getWindow().getDecorView().getRootWindowInsets();
            if(rootWindowInsets != null) {
               DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
               if(displayCutout != null) {
                  inset = displayCutout.getSafeInsetBottom();
               }
            }
         }
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().recordException(e);
      }

      // A zero inset skips the division. For example, an inset of 90 with a scale of 3 gives 30.
      return inset == 0?0.0F:inset / ScreenScale.scale();
   }

   @Override
   public float getDefaultSize() {
      // The pixel size from this resource id is not scaled here; GameServices.getStatusBarInset
      // divides it by ScreenScale.scale().
      return this.launcher.getResources().getDimensionPixelSize(2131165273);
   }

   @Override
   public float getDefaultSpacing() {
      try {
         if(Build.VERSION.SDK_INT >= 28) {
            WindowInsets rootWindowInsets = this.launcher.getWindow().getDecorView().getRootWindowInsets();
            if(rootWindowInsets == null) {
               return 0.0F;
            }
            DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
            if(displayCutout == null) {
               return 0.0F;
            }
            return displayCutout.getSafeInsetTop() / ScreenScale.scale();
         }
         return 0.0F;
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().recordException(e);
         return 0.0F;
      }
   }
}
