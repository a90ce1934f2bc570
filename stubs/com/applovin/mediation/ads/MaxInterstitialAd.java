// Stand-in for the AppLovin MAX SDK (not reachable here): an interstitial that loads at once and, shown, closes at once.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        ready = true;
        if (listener != null) listener.onAdLoaded(new MaxAd(adUnitId, MaxAdFormat.INTERSTITIAL));
    }

    /**
     * Nothing is displayed: display, revenue and close are reported in one call, while the real ad
     * closes only when the player dismisses it.
     */
    public void showAd() {
        if (!ready) return;
        ready = false;
        MaxAd ad = new MaxAd(adUnitId, MaxAdFormat.INTERSTITIAL);
        if (listener != null) listener.onAdDisplayed(ad);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        if (listener != null) listener.onAdHidden(ad);
    }
}
