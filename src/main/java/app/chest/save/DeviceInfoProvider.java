/*
 * Answers the platform service's device questions on Android, using the launcher activity, Build
 * constants, display metrics and the advertising ID client. Display metrics are read once in the
 * constructor. Advertising info is fetched on first use by getAdvertisingId or isLimitAdTracking
 * and kept in adInfo. A failed fetch leaves adInfo null, so the next of those calls tries again.
 */
package app.chest.save;

import android.app.ActivityManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.adjust.sdk.Adjust;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zentafen.three.game.AndroidLauncher;

import app.bonus.chest.load.PlatformHolder;

import java.io.InputStream;

public class DeviceInfoProvider implements PlatformHolder.PlatformService {

   public AdvertisingIdClient.Info adInfo;
   public DisplayMetrics displayMetrics;
   public AndroidLauncher launcher;


   public DeviceInfoProvider(AndroidLauncher launcher) {
      this.launcher = launcher;
      this.displayMetrics = new DisplayMetrics();
      Display display = this.launcher.getWindowManager().getDefaultDisplay();
      DisplayMetrics metrics = this.displayMetrics;
      // Screen width and height come from this one snapshot, so later changes to the display are
      // not reflected.
      display.getMetrics(metrics);
   }

   /**
    * Synchronized so that fetches run one at a time. Any exception from the client call is logged,
    * sent to Crashlytics and turned into a null result.
    */
   public final synchronized AdvertisingIdClient.Info fetchAdvertisingInfo() {
      try {
         return AdvertisingIdClient.getAdvertisingIdInfo(this.launcher);
      } catch (Exception e) {
         Gdx.app.error("AndroidDeviceDependantVals", "failed getting AdvertisingIdClient.Info");
         e.printStackTrace();
         FirebaseCrashlytics.getInstance().recordException(e);
         return null;
      }
   }

   @Override
   public String getAdvertisingId() {
      if(this.adInfo == null) {
         AdvertisingIdClient.Info info = this.fetchAdvertisingInfo();
         this.adInfo = info;
      }

      String id;
      if(this.adInfo != null) {
         id = this.adInfo.getId();
      } else {
         // Fallback text used when no advertising info could be obtained.
         id = "error";
      }

      return id;
   }

   @Override
   public int getIdfaAuthorizationStatus() {
      return 0;
   }

   @Override
   public String getPlatformName() {
      return "android";
   }

   @Override
   public String getOsVersion() {
      return Build.VERSION.RELEASE;
   }

   @Override
   public String getDeveloperDeviceId() {
      return "";
   }

   @Override
   public String getManufacturer() {
      return Build.MANUFACTURER;
   }

   @Override
   public String getModel() {
      return Build.MODEL;
   }

   @Override
   public int getScreenHeight() {
      return this.displayMetrics.heightPixels;
   }

   @Override
   public String getBundleId() {
      return "tk.jewels.rush";
   }

   @Override
   public int getScreenDensity() {
      // The value returned is the result of the memory query below, or 0 if that query throws.
      int result = 0;

      long totalMem;
      try {
         ActivityManager activityManager = (ActivityManager)this.launcher.getSystemService("activity");
         ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
         activityManager.getMemoryInfo(memoryInfo);
         totalMem = memoryInfo.totalMem;
      } catch (Exception e) {
         FirebaseCrashlytics.getInstance().recordException(e);
         e.printStackTrace();
         return result;
      }

      // total memory in megabytes
      long bytesPerMb = 1048576L;
      // Integer division truncates: 3,221,225,472 bytes give 3072.
      long totalMb = totalMem / bytesPerMb;
      result = (int)totalMb;
      return result;
   }

   @Override
   public int getConnectionType() {
      // Passes the launcher's counter field through unchanged.
      return this.launcher.counter;
   }

   @Override
   public int getScreenWidth() {
      return this.displayMetrics.widthPixels;
   }

   @Override
   public String getAttributionUserId() {
      return Adjust.getAdid();
   }

   @Override
   public String getVersionName() {
      return "3.0.2.pvp";
   }

   @Override
   public boolean isLimitAdTracking() {
      if(this.adInfo == null) {
         AdvertisingIdClient.Info info = this.fetchAdvertisingInfo();
         this.adInfo = info;
      }

      boolean limited;
      if(this.adInfo != null) {
         limited = this.adInfo.isLimitAdTrackingEnabled();
      } else {
         // Without advertising info, tracking is reported as not limited.
         limited = false;
      }

      return limited;
   }

   @Override
   public InputStream openRawResource2(String name) {
      Resources resources = this.launcher.getResources();
      AndroidLauncher activity = this.launcher;
      Resources lookup = activity.getResources();
      String packageName = activity.getPackageName();
      // getIdentifier looks the name up among the package's raw resources and returns 0 when there
      // is none. In that case openRawResource throws Resources.NotFoundException.
      int resourceId = lookup.getIdentifier(name, "raw", packageName);
      return resources.openRawResource(resourceId);
   }
}
