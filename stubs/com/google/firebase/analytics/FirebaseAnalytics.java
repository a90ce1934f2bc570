// Stand-in for Firebase Analytics (not reachable here): events and user properties are printed.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static class Param {
        public static final String AD_FORMAT = "ad_format";
        public static final String AD_PLATFORM = "ad_platform";
        public static final String AD_SOURCE = "ad_source";
        public static final String AD_UNIT_NAME = "ad_unit_name";
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder("[analytics] event ").append(name);
        if (params != null) {
            for (String key : params.keySet()) text.append(' ').append(key).append('=').append(params.get(key));
        }
        System.out.println(text);
    }

    /**
     * A null id prints as null here; Firebase clears the user id instead.
     */
    public void setUserId(String id) {
        System.out.println("[analytics] user id " + id);
    }

    public void setUserProperty(String name, String value) {
        System.out.println("[analytics] user property " + name + "=" + value);
    }

    /**
     * Events still print after disabling, unlike Firebase, which stops collecting.
     */
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        System.out.println("[analytics] collection enabled " + enabled);
    }
}
