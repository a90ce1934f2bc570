/*
 * Starts MAX on its own for a BaseAdController built with listenForChanges. It selects the max
 * mediation provider, starts the SDK with a BaseSdkInitCallback, and then makes the first banner,
 * interstitial and rewarded requests.
 */
package app.ads.max;

import com.applovin.sdk.AppLovinSdk;
import com.zentafen.three.game.AndroidLauncher;

public final class SdkInitializer implements Runnable {

    public final BaseAdController adController;
    public final AndroidLauncher launcher;

    @Override
    public final void run() {
        BaseAdController adController = this.adController;
        AndroidLauncher launcher = this.launcher;
        AppLovinSdk.getInstance(launcher).setMediationProvider("max");
        AppLovinSdk.initializeSdk(launcher, new BaseSdkInitCallback(adController));
        // This runs before the SDK is ready, so loadBanner only leaves bannerNeedsLoad set.
        // BaseSdkInitCallback's loadBanner(false) then performs the actual load.
        adController.showBanner(true);
        adController.syncState(false);
        adController.scheduleLoad(false);
    }

    public SdkInitializer(BaseAdController adController, AndroidLauncher launcher) {
        this.adController = adController;
        this.launcher = launcher;
    }
}
