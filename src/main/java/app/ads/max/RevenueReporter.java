/*
 * Records a MAX ad's revenue with the session as a whole number scaled by one million and tagged
 * USD; for example, 0.0025 becomes 2500. The cast drops any remainder below one millionth.
 */
package app.ads.max;

import app.chest.save.MatchGame;

import com.applovin.mediation.MaxAd;

public final class RevenueReporter implements Runnable {

    public final MaxAd ad;

    @Override
    public final void run() {
        double revenue = this.ad.getRevenue();
        MatchGame.getSession().recordAdRevenue((long) (revenue * 1000000.0d), "USD");
    }

    public RevenueReporter(MaxAd ad) {
        this.ad = ad;
    }
}
