// Stand-in for Google Mobile Ads (not reachable here): a banner view that loads at once and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;
    private OnPaidEventListener paidEventListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener paidEventListener) {
        this.paidEventListener = paidEventListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public boolean isLoading() {
        return false;
    }

    public void loadAd(AdRequest request) {
        responseInfo = new ResponseInfo(AdView.class.getName());
        if (adListener != null) adListener.onAdLoaded();
        // The stand-in earns nothing: value 0, precision 1 (ESTIMATED), a value the game takes as known.
        if (paidEventListener != null) paidEventListener.onPaidEvent(new AdValue(1, "USD", 0L));
    }

    public void destroy() {
        adListener = null;
        paidEventListener = null;
    }
}
