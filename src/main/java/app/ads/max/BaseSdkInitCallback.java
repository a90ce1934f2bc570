/*
 * Finishes MAX startup for SdkInitializer. Once the SDK reports ready, it sets sdkReady first,
 * because every MAX load checks it, and then loads the banner, interstitial and rewarded ads.
 */
package app.ads.max;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public class BaseSdkInitCallback implements AppLovinSdk.SdkInitializationListener {
    
    public final BaseAdController manager;

    @Override // com.applovin.sdk.AppLovinSdk.SdkInitializationListener
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        this.manager.sdkReady = true;
        this.manager.loadBanner(false);
        this.manager.syncState(false);
        this.manager.scheduleLoad(false);
    }

    public BaseSdkInitCallback(BaseAdController manager) {
        this.manager = manager;
    }
}
