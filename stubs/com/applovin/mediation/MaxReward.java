// Stand-in for the AppLovin MAX SDK (not reachable here): the reward a rewarded ad reports.
package com.applovin.mediation;

public class MaxReward {
}
