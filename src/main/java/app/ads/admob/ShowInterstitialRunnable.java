/*
 * Shows the host's loaded interstitial on its activity unless the session is ads-free; with no ad
 * loaded it starts a non-forced load instead and shows nothing on this call.
 */
package app.ads.admob;

import app.chest.save.MatchGame;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class ShowInterstitialRunnable implements java.lang.Runnable {

    public final AdHost host;

    public ShowInterstitialRunnable(AdHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        AdHost host = this.host;
        if (!MatchGame.getSession().isAdsFree()) {
            InterstitialAd interstitialAd = host.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(host.activity);
            } else {
                host.load(false);
            }
        }
    }
}
