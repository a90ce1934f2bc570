/*
 * Requests an interstitial ad for the host's activity and unit unless the session is ads-free; the
 * outcome arrives through host.loadCallback, and force bypasses the check for an already loaded
 * ad.
 */
package app.ads.admob;

import app.chest.save.MatchGame;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class LoadInterstitialRunnable implements java.lang.Runnable {

    public LoadInterstitialRunnable(AdHost host, boolean force) {
        this.host = host;
        this.force = force;
    }

    public final AdHost host;
    public final boolean force;

    @Override
    public void run() {

        // Ads-free sessions skip the request entirely, even when force is set.
        if (MatchGame.getSession().isAdsFree()) return;

        boolean needLoad;
        if (force) {
            needLoad = true;
        } else if (host.interstitialAd != null) {
            needLoad = false;
        } else {
            needLoad = true;
        }

        if (needLoad) {
            final AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(
                    host.activity,
                    host.adUnitId,
                    adRequest,
                    host.loadCallback
            );
        }
    }
}
