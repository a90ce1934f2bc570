// Stand-in for the Adjust SDK (not reachable here): tracked events are printed; no attribution arrives.
package com.adjust.sdk;

/**
 * Tracking calls here only print to standard output; the real SDK sends them to its servers.
 */
public class Adjust {
    public static void onCreate(AdjustConfig config) {
        System.out.println("[adjust] started, environment " + config.environment);
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
        System.out.println("[adjust] event " + event.token + (event.currency == null ? "" : " revenue " + event.revenue + " " + event.currency + " order " + event.orderId));
    }

    public static void trackAdRevenue(AdjustAdRevenue revenue) {
        System.out.println("[adjust] ad revenue " + revenue.source + " " + revenue.revenue + " " + revenue.currency);
    }

    public static AdjustAttribution getAttribution() {
        return null;
    }

    public static String getAdid() {
        return null;
    }
}
