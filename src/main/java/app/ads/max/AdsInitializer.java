/*
 * Sets up the ad stack on the UI thread. It builds the AdMob banner adapter, then reads the
 * session's remote flags to choose MAX or AdMob for banners, interstitials and rewarded ads. It
 * starts the chosen SDK and triggers the first loads. MaxAdController's constructor posts it with
 * runOnUiThread. It fills in the flags and the container, sdkReady and initialized fields, which
 * MaxAdController's routing methods read afterwards.
 */
package app.ads.max;

import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import app.chest.save.GameSaveProcessor;
import app.chest.save.MatchGame;
import app.network.ConnectivityReceiver;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zentafen.three.game.AndroidLauncher;

import java.util.Locale;

public final class AdsInitializer implements Runnable {

    public final MaxAdController manager;
    public final RelativeLayout layout;
    public final AndroidLauncher launcher;

    @Override
    public final void run() {
        MaxAdController manager = this.manager;
        AndroidLauncher launcher = this.launcher;
        RelativeLayout layout = this.layout;
        GameSaveProcessor session = MatchGame.getSession();
        // This is false only when the session is both ad-free and in rewarded grace. In that case
        // only the container is built, sdkReady stays false and no SDK is started.
        boolean adsScreensEnabled = !(session.isAdsFree() && session.isRewardedGraceActive());

        // The container is built before the branch, so the AdMob banner path in setEnabled and
        // resetAndLoad has a container to use.
        manager.container = new AdmobBannerAdapter(launcher, layout);

        if (adsScreensEnabled) {
            Locale.getDefault().getCountry().toLowerCase(Locale.US);

            manager.bannerMaxActive = MatchGame.getSession().hasFlag("flag.banner.max.enabled");
            manager.interstitialMaxActive = MatchGame.getSession().hasFlag("flag.fs.max.enabled");
            boolean rewardedMaxActive = manager.rewardedMaxActive = MatchGame.getSession().hasFlag("flag.rv.max.enabled");

            // This starts false when offline. LoadStateListener or SdkInitCallback then runs
            // resetAndLoad once, when a connection first appears.
            manager.initialized = launcher.isConnected;

            try {
                // AdMob is initialized only when all three MAX flags are off. If any one flag is
                // on, setup goes through MAX, and MaxAdController still routes each format by its
                // own flag.
                if (!manager.bannerMaxActive && !manager.interstitialMaxActive && !rewardedMaxActive) {
                    Gdx.app.log(MaxAdController.TAG2, "admob init");
                    MobileAds.initialize(launcher);

                    // This is set before resetAndLoad because loadBanner, InterstitialLoader and
                    // RewardedLoader skip every request while sdkReady is false.
                    manager.sdkReady = true;
                    manager.container.refreshBanner(false);
                    manager.resetAndLoad(false);

                    LoadStateListener listener = new LoadStateListener(manager);
                    ConnectivityReceiver receiver = launcher.connectivityReceiver;
                    if (receiver != null) {
                        receiver.listeners.add(listener);
                    }

                } else {
                    Gdx.app.log(MaxAdController.TAG2, "max init");

                    AppLovinSdk.getInstance(launcher).setMediationProvider("max");
                    AppLovinSdk.initializeSdk(launcher, new SdkInitCallback(manager, launcher));

                    // This is set without waiting for SdkInitCallback, so loads start at once. The
                    // callback later sets it again and runs resetAndLoad a second time.
                    manager.sdkReady = true;
                    if (manager.bannerMaxActive) {
                        manager.showBanner(true);
                    } else {
                        manager.container.refreshBanner(false);
                    }
                    manager.resetAndLoad(false);
                }
            } catch (Exception ex) {
                // Failures are only reported, so setup stops partway and keeps whatever fields
                // were already assigned.
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    }

    public AdsInitializer(MaxAdController manager, AndroidLauncher launcher, RelativeLayout layout) {
        this.manager = manager;
        this.launcher = launcher;
        this.layout = layout;
    }
}
