// Stand-in for the Adjust SDK (not reachable here): ad revenue to track.
package com.adjust.sdk;

/**
 * Keeps the source and each setter's values in public fields, and does nothing more.
 */
public class AdjustAdRevenue {
    public final String source;
    public double revenue;
    public String currency;
    public String network;
    public String placement;
    public String unit;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setAdRevenueNetwork(String network) {
        this.network = network;
    }

    public void setAdRevenuePlacement(String placement) {
        this.placement = placement;
    }

    public void setAdRevenueUnit(String unit) {
        this.unit = unit;
    }
}
