// Stand-in for the Adjust SDK (not reachable here): install attribution (never arrives here).
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String creative;
    public String adid;
    public Double costAmount;
}
