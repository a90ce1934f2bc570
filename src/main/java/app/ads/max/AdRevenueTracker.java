/*
 * Sends every paid-impression callback from the AppLovin MAX SDK to several revenue sinks. It
 * first queues a RevenueReporter on the libGDX thread, then, inside one try block, calls
 * GameServices.trackInstallAttribution and logs the same impression to Firebase as
 * "ad_paid_event", to VANSystem as "ad_revenue", to logcat and to Adjust. An exception in the try
 * block goes to Crashlytics and never reaches the SDK, but it stops the sinks that come after it
 * for that impression.
 */
package app.ads.max;

import android.os.Bundle;
import android.util.Log;

import app.game2.GameServices;
import app.analytics.AnalyticsManager;
import app.bonus.chest.load.PlatformHolder;
import app.network2.Bundle2;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velnedex.vanEvents.VANSystem;
import com.velnedex.vanEvents.VANUtils;

public class AdRevenueTracker implements MaxAdRevenueListener {

    @Override
    public void onAdRevenuePaid(final MaxAd ad) {
        // Ad revenue
        Application application = Gdx.app;
        // Gdx.app is null until the libGDX application exists; in that case the RevenueReporter
        // step is dropped, not deferred, while the reporting below still runs.
        if (application != null) {
            // postRunnable hands the work to the libGDX render thread, so RevenueReporter does not
            // run on the SDK callback thread.
            application.postRunnable(new RevenueReporter(ad));
        }

        try {
            GameServices.trackInstallAttribution();
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.AD_FORMAT, ad.getFormat().getDisplayName());
            params.putString(FirebaseAnalytics.Param.AD_PLATFORM, "applovin_max_sdk");
            params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, ad.getNetworkPlacement());
            params.putString(FirebaseAnalytics.Param.AD_SOURCE, ad.getNetworkName());
            // getInstance2 throws IllegalStateException if no AnalyticsManager was set; the catch
            // below records it, and the VANSystem and Adjust reports for this impression are
            // skipped.
            AnalyticsManager analyticsManager = AnalyticsManager.getInstance2();
            double revenue = ad.getRevenue();
            params.putDouble(FirebaseAnalytics.Param.VALUE, revenue);
            params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            analyticsManager.firebaseAnalytics.logEvent("ad_paid_event", params);

            //vanalytics
            Bundle2 bundle2 = Bundle2.obtain2();
            bundle2.add("adunit_id", ad.getAdUnitId()); // The adUnitId that you used to create your MaxAd object
            // A null placement is reported as "undisclosed", so this key always has a value.
            bundle2.add("adunit_name", ad.getPlacement() == null ? "undisclosed" : ad.getPlacement());
            bundle2.add("adunit_format", ad.getFormat().getDisplayName()); // The ad type for the MaxAd object
            bundle2.add("currency", "USD"); // All revenue values are sent in USD
            bundle2.add("publisher_revenue", ad.getRevenue()); // The revenue amount of the ad impression
            bundle2.add("network_name", ad.getNetworkName()); // The ad network name
            bundle2.add("network_placement_id", ad.getNetworkPlacement()); // The ad network placement id
            bundle2.add("precision", VANUtils.getPrecisionType(0));
            bundle2.add("app_version", PlatformHolder.getAppVersion());
            VANSystem.getInstance().trackEvent("ad_revenue", bundle2);

            Log.d("MaxPaidListener", "ad paid: " + ad.getNetworkName() + " ,format: " + ad.getFormat().getDisplayName() + " ,rev: " + ad.getRevenue());

            // This source string matches the Firebase AD_PLATFORM value above, and revenue is
            // again tagged as USD.
            AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
            adRevenue.setRevenue(ad.getRevenue(), "USD");
            adRevenue.setAdRevenueNetwork(ad.getNetworkName());
            adRevenue.setAdRevenuePlacement(ad.getNetworkPlacement());
            adRevenue.setAdRevenueUnit(ad.getAdUnitId());
            Adjust.trackAdRevenue(adRevenue);
        } catch (Exception e) {
            // The exception is only recorded, so a broken sink never makes the ad callback throw.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
