// Stand-in for Google Mobile Ads (not reachable here): the reward a rewarded ad reports.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
