package app.ads.admob;

import app.chest.save.InterstitialGate;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen events of one loaded interstitial: a shown ad is used up and restarts the
 * interstitial timer; a closed one loads the next.
 */
public class AdHostCallback extends FullScreenContentCallback {

    public final AdHost.LoadCallback outer;

    public AdHostCallback(AdHost.LoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        outer.host.interstitialAd = null;
        InterstitialGate.resetAdTimer();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        outer.host.activity.runOnUiThread(new RetryRunnable(this));
    }
}
