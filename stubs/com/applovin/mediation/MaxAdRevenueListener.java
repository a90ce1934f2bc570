// Stand-in for the AppLovin MAX SDK (not reachable here): impression revenue events.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
