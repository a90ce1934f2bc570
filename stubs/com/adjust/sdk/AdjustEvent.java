// Stand-in for the Adjust SDK (not reachable here): an event to track.
package com.adjust.sdk;

public class AdjustEvent {
    public final String token;
    public double revenue;
    public String currency;
    public String orderId;

    public AdjustEvent(String token) {
        this.token = token;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
