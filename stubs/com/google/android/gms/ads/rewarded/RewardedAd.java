// Stand-in for Google Mobile Ads (not reachable here): a rewarded ad that loads at once and, shown, plays through and rewards.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener paidEventListener;

    /**
     * Loads at once for any unit id, unlike the SDK, which loads over the network and calls back
     * later.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        callback.onAdLoaded(new RewardedAd());
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(RewardedAd.class.getName());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidEventListener = listener;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
        if (paidEventListener != null) paidEventListener.onPaidEvent(new AdValue(1, "USD", 0L));
        // Always rewards and dismisses before show returns, unlike the SDK.
        if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem() {
        });
        if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
