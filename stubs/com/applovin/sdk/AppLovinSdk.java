// Stand-in for the AppLovin MAX SDK (not reachable here): initialisation completes at once.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    /**
     * Answers at once on this thread, unlike AppLovin, which answers after initialising.
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        if (listener != null) listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    public void setMediationProvider(String provider) {
    }
}
