/*
 * Reports each paid ad impression: it drops events of unknown precision, may replace the reported
 * price with a per-adapter override, then posts the revenue to the game session and logs it to
 * Firebase Analytics, the VAN event system and Adjust. The infoProvider supplies the ad source and
 * unit name at event time, and every failure is sent to Crashlytics instead of escaping the ad SDK
 * callback.
 */
package app.ads.admob;

import android.os.Bundle;
import android.util.Log;

import app.analytics.AnalyticsManager;
import app.bonus.chest.load.PlatformHolder;
import app.game2.GameServices;
import app.network2.Bundle2;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velnedex.vanEvents.VANSystem;
import com.velnedex.vanEvents.VANUtils;

import java.util.HashMap;
import java.util.Map;

public class PaidEventListener implements OnPaidEventListener {

    /**
     * Static and shared by all listeners; keys have the form mediation_adapter_<source with dots
     * as underscores>_<adFormat>, values are micros.
     */
    public static Map<String, Long> priceOverrides = new HashMap<>();
    public AdInfoProvider infoProvider;
    public String adFormat;
    public String adUnitName;

    /**
     * Lets owners expose the source and unit name as they stand when each event fires, not when
     * the listener is built.
     */
    public interface AdInfoProvider {
        String getSource();
        String getUnitName();
    }

    /**
     * Plain holder for the two values, set directly through its fields.
     */
    public static class SimpleAdInfo implements AdInfoProvider {
        public String source;
        public String unitName;

        @Override
        public String getSource() {
            return source;
        }

        @Override
        public String getUnitName() {
            return unitName;
        }
    }

    public PaidEventListener(String adFormat, AdInfoProvider
            infoProvider) {
        this.infoProvider = infoProvider;
        this.adFormat = adFormat;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        try {
            // Precision 0 is AdValue's unknown precision, so nothing is recorded or reported.
            if (adValue.getPrecisionType() == 0) {
                //if price is unknown we ignore
                return;
            }

            long valueMicros = adValue.getValueMicros();
            if (infoProvider != null && priceOverrides.size() > 0) {
                //replace the reported price with the override stored for this adapter and format, if there is one
                String adapterClassName = infoProvider.getSource() != null ? infoProvider.getSource().replace('.', '_') : null;
                if (adapterClassName != null && adFormat != null) {
                    // E.g. source a.b.Adapter with format Rewarded_admob gives key
                    // mediation_adapter_a_b_Adapter_Rewarded_admob.
                    String compositeString = "mediation_adapter_" + adapterClassName + "_" + adFormat;

                    if (priceOverrides.containsKey(compositeString)) {
                        valueMicros = priceOverrides.get(compositeString);
                        Log.d("ExamplePaidListener", "overriding price, was: " + adValue.getValueMicros() + " to: " + valueMicros);
                    }
                }
            }
            if (infoProvider != null) {
                // Refreshed on each event so the analytics below carry the provider's current unit
                // name.
                adUnitName = infoProvider.getUnitName();
            }

            // Micros to whole currency units, e.g. 1,250,000 micros becomes 1.25.
            double adRevValue = valueMicros / 1000000d;
            Application app = Gdx.app;

            // Gdx.app is null when no libGDX application is running; session revenue is then
            // skipped, but analytics still run.
            if (app != null) {
                // Posted before the analytics calls, so a failure there cannot stop the session
                // from recording revenue, which uses the override when one applied.
                app.postRunnable(new ReportRevenueRunnable(valueMicros, adValue));
            }

            // Inner catch keeps a failing analytics call from reaching the outer handler; both
            // record the exception with Crashlytics.
            try {
                GameServices.trackInstallAttribution();
                Bundle bundle = new Bundle();
                bundle.putString("ad_format", adFormat);
                bundle.putString("ad_platform", "admob_sdk");
                bundle.putString("ad_unit_name", adUnitName);
                bundle.putString("ad_source", infoProvider.getSource());

                AnalyticsManager analytics = AnalyticsManager.getInstance2();
                String currencyCode = adValue.getCurrencyCode();
                bundle.putDouble("value", adRevValue);
                bundle.putString("currency", currencyCode);
                analytics.firebaseAnalytics.logEvent("ad_paid_event", bundle);

                Bundle2 params = Bundle2.obtain2();
                params.put("adunit_id", adUnitName);
                params.put("adunit_name", adFormat);
                params.put("adunit_format", adFormat);
                params.put("currency", adValue.getCurrencyCode());
                params.put("publisher_revenue", adRevValue);

                String network = infoProvider.getSource();
                // Keeps only the last 30 characters of a long source, e.g. a 40-character name
                // loses its first 10.
                params.put("network_name", network != null && network.length() > 30 ? network.substring(network.length() - 30) : network);
                params.put("network_placement_id", adUnitName);
                params.put("precision", VANUtils.getPrecisionType(adValue.getPrecisionType()));
                params.put("app_version", PlatformHolder.getAppVersion());
                VANSystem.getInstance().trackEvent("ad_revenue", params);

                Log.d("ExamplePaidListener", "ad paid: admob ,format: " + adFormat + " ,rev: " + adRevValue + " ," + infoProvider.getSource());

                GameServices.trackInstallAttribution();
                AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");
                adjustAdRevenue.setRevenue(adRevValue, adValue.getCurrencyCode());
                Adjust.trackAdRevenue(adjustAdRevenue);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
