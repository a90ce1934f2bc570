/*
 * On every event, sets the Firebase Analytics user property allowing personalized ads and writes
 * the current Mobile Ads request configuration back through a copied builder. The host supplies
 * the launcher that serves as the analytics context.
 */
package app.chest.save;

import app.network2.Bundle2;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zentafen.three.game.AndroidLauncher;

public final class AdsConsentListener implements EventDispatcher.Listener {

    public final EventDispatcher host;

    public AdsConsentListener(EventDispatcher host) {
        this.host = host;
    }

    @Override
    public final void onEvent(Bundle2 event) {
        AndroidLauncher launcher = host.launcher;

        // The builder is built without changes, so the same settings are set back at the end.
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        FirebaseAnalytics.getInstance(launcher).setUserProperty("allow_personalized_ads", "true");
        MobileAds.setRequestConfiguration(builder.build());
    }
}
