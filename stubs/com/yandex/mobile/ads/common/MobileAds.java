// Stand-in for Yandex Mobile Ads (not reachable here): keeps the user's consent.
package com.yandex.mobile.ads.common;

public class MobileAds {
    private static boolean userConsent;

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }
}
