/*
 * Carries a paid event's micros value, possibly a price override, and its AdValue to the thread it
 * is posted on, where it adds the revenue to the current session in the ad's currency.
 */
package app.ads.admob;

import app.chest.save.MatchGame;

import com.google.android.gms.ads.AdValue;

public final class ReportRevenueRunnable implements Runnable {

    public final AdValue adValue;
    public final long valueMicros;

    public ReportRevenueRunnable(long valueMicros, AdValue adValue) {
        this.valueMicros = valueMicros;
        this.adValue = adValue;
    }

    @Override
    public final void run() {
        long valueMicros = this.valueMicros;
        AdValue adValue = this.adValue;
        MatchGame.getSession().recordAdRevenue(valueMicros, adValue.getCurrencyCode());
    }
}
