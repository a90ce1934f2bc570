/*
 * Runs a bottom-anchored AdMob banner and passes interstitial and rewarded calls on to the shared
 * AdHost and RewardedAdManager singletons, always on the UI thread. The constructor creates those
 * singletons or rebinds them to the current activity, and the AdController overrides depend on
 * that. refreshBanner reads the session flags (ads-free, gateOpen, adaptiveBanner) and then
 * detaches, reattaches or rebuilds the AdView before it calls loadBannerAd. loadBannerAd sends a
 * request according to loadState: 0 while loading, 1 once loaded, 2 when empty or failed. The
 * listener callbacks update that state, retry failed loads with exponential backoff and count
 * clicks toward retention rewards.
 */
package app.ads.max;

import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.ads.AdController;
import app.ads.admob.AdHost;
import app.ads.admob.LoadAdRunnable;
import app.ads.admob.LoadInterstitialRunnable;
import app.ads.admob.PaidEventListener;
import app.ads.admob.RewardedAdManager;
import app.ads.admob.ShowInterstitialRunnable;
import app.ads.admob.ShowRewardedRunnable;
import app.chest.save.GameSaveProcessor;
import app.chest.save.MatchGame;
import app.game.meta.RetentionReward;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zentafen.three.game.AndroidLauncher;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AdmobBannerAdapter extends AdController {

    public AndroidLauncher activity;
    public AdView adView;
    public RelativeLayout container;

    public AdSize adSize;
    /**
     * Banner height in dp, taken from the chosen AdSize; the layout listener converts it to pixels
     * to pin the banner to the bottom.
     */
    public float adHeight = 50;

    /**
     * 2 makes the next loadBannerAd call issue a request; onAdFailedToLoad and every rebuild set
     * it back to 2.
     */
    public int loadState = 2; // has empty ad
    /**
     * Consecutive load failures; it grows the retry delay and onAdLoaded resets it to 0.
     */
    public int failureCount;
    /**
     * Shared with the PaidEventListener attached to the current AdView; each rebuild replaces it,
     * and onAdLoaded fills in its source.
     */
    public PaidEventListener.SimpleAdInfo adRevenueData;

    public AdmobBannerAdapter(AndroidLauncher activity, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
        // Locking on the class stops two adapters from both creating an AdHost. An existing AdHost
        // is pointed at the new activity, so its runnables go to the live activity.
        synchronized (AdHost.class) {
            AdHost adHost = AdHost.instance;
            if (adHost == null) {
                AdHost.instance = new AdHost(activity);
            } else {
                adHost.activity = activity;
            }
        }
        synchronized (RewardedAdManager.class) {
            RewardedAdManager manager = RewardedAdManager.instance;
            if (manager == null) {
                RewardedAdManager.instance = new RewardedAdManager(activity);
            } else {
                manager.activity = activity;
            }
        }
    }

    /**
     * Depends on the constructor having set AdHost.instance; a LoadInterstitialRunnable carrying
     * the flag is posted to the UI thread.
     */
    @Override
    public void syncState(boolean showingInterstitial) {
        AdHost adHost = AdHost.instance;
        adHost.activity.runOnUiThread(new LoadInterstitialRunnable(adHost, showingInterstitial));
    }

    @Override
    public void scheduleLoad(boolean showingVideo) {
        RewardedAdManager manager = RewardedAdManager.instance;
        manager.activity.runOnUiThread(new LoadAdRunnable(manager, showingVideo));
    }

    /**
     * Visibility is changed by ContainerVisibilitySetter on the UI thread, not directly from the
     * caller's thread.
     */
    @Override
    public void setEnabled(boolean enabled) {
        activity.runOnUiThread(new ContainerVisibilitySetter(this, enabled));
    }

    /**
     * Despite its name, this posts a ShowInterstitialRunnable for the shared AdHost.
     */
    @Override
    public void reset() {
        AdHost adHost = AdHost.instance;
        adHost.activity.runOnUiThread(new ShowInterstitialRunnable(adHost));
    }

    @Override
    public void scheduleShow() {
        RewardedAdManager manager = RewardedAdManager.instance;
        manager.activity.runOnUiThread(new ShowRewardedRunnable(manager));
    }

    public void refreshBanner(boolean refreshSize) {
        boolean useAdaptive = MatchGame.getSession().adaptiveBanner;
        // True when the current view's size disagrees with the setting. For example, a BANNER view
        // while adaptiveBanner is now on forces a rebuild. A null adSize, meaning no view yet, is
        // never a mismatch.
        boolean adaptiveMismatch = adSize != null && ((adSize == AdSize.BANNER && useAdaptive) || (adSize != AdSize.BANNER && !useAdaptive));
        // This branch runs when no rebuild is needed or ads are not allowed. If ads are not
        // allowed and no view exists, nothing happens here, and loadBannerAd also returns without
        // a request.
        if ((!adaptiveMismatch && adView != null) || MatchGame.getSession().isAdsFree() || !MatchGame.getSession().gateOpen) {
            if  (adView != null &&  (MatchGame.getSession().isAdsFree() || !MatchGame.getSession().gateOpen)) {
                if (adView.getParent() != null && adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                    enabled = false;
                }
            } else if (adView != null && (!MatchGame.getSession().isAdsFree() && MatchGame.getSession().gateOpen)) {
                // The view is added only while it has no parent; Android's addView throws if the
                // child is still attached elsewhere.
                if (adView.getParent() == null) {
                    container.addView(adView);
                    enabled = true;
                }
            }
        } else {
            // The old view is detached and destroyed before it is replaced, so only one banner is
            // ever in the container.
            if (adView != null) {
                if (adView.getParent() != null && adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adView.destroy();
            }


            adView = new AdView(activity);

            AdSize adSize;
            if (MatchGame.getSession().adaptiveBanner) {
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // The adaptive API wants the width in dp; for example, 1080 px at density 3.0
                // gives 360.
                int adWidth = (int) (widthPixels / density);
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
            } else {
                adSize = AdSize.BANNER;
            }
            this.adSize = adSize;
            this.adHeight = adSize.getHeight();
            // A new view has no ad yet, so state 2 makes the loadBannerAd call at the end send a
            // request.
            loadState = 2;
            adView.setAdSize(adSize);

            String manufacturer = Build.MANUFACTURER;
            boolean isApi28 = Build.VERSION.SDK_INT == 28;
            // Software rendering is forced only for one manufacturer on API 28. Locale.ROOT keeps
            // the lowercase comparison independent of the device locale.
            if (manufacturer.toLowerCase(Locale.ROOT).equals("huawei") && isApi28) {
                adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            adView.setLayoutParams(layoutParams);

            Gdx.app.log("MaxAdmobAdapter", "creating admob banner");
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    GameSaveProcessor session = MatchGame.getSession();
                    Preferences preferences = session.getPreferences();
                    // The click total is saved and flushed at once, so it survives a restart
                    // before it is compared with churnDays.
                    int clickCount = session.getPreferences().getInteger("interstitial.click", 0) + 1;
                    preferences.putInteger("interstitial.click", clickCount);
                    preferences.flush();
                    int clicks = MatchGame.getSession().getPreferences().getInteger("interstitial.click", 0);
                    int day = -1;
                    // Finds the first churnDays threshold that has been reached and not yet
                    // flagged, so a click grants at most one reward. For example, with thresholds
                    // {1, 3}, 3 clicks and the flag for 1 already set, day becomes 1 and threshold
                    // 3 is marked.
                    for (int i = 0; i < RetentionReward.churnDays.length; i++) {
                        int key = RetentionReward.churnDays[i];
                        boolean conversion = clicks >= key && !MatchGame.getSession().hasFlag("conversion_ad_click_" + key);
                        if (conversion) {
                            day = i;
                            break;
                        }
                    }
                    if (day != -1) {
                        RetentionReward.markRewarded(RetentionReward.churnDays[day], "conversion_ad_click_");
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    loadState = 2;
                    Gdx.app.log("MaxAdmobAdapter", "banner failed to load: " + adError.getMessage());
                    failureCount++;
                    // The delay is 2^min(6, failures) seconds: 2 s after the first failure, 4 s
                    // after the second, and 64 s from the sixth failure on.
                    long millis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, failureCount)));
                    // Handler() binds to the looper of the thread delivering this callback. The
                    // retry passes false, and loadState is already 2, so a request is still made.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadBannerAd(false);
                        }
                    }, millis);
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    loadState = 1;
                    failureCount = 0;
                    Gdx.app.log("MaxAdmobAdapter", "banner loaded");
                    if (adView != null) {
                        adView.bringToFront();
                        try {
                            // Records the mediation adapter that served the ad, so later paid
                            // events report it; a missing response info only lands in Crashlytics.
                            adRevenueData.unitName = "ca-app-pub-0000000000000000/0000000000";
                            adRevenueData.source = adView.getResponseInfo().getMediationAdapterClassName();
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                }

            });

            // Created before any load is sent, so onAdLoaded and the paid listener always find an
            // object to write to.
            adRevenueData = new PaidEventListener.SimpleAdInfo();
            adRevenueData.unitName = "ca-app-pub-0000000000000000/0000000000";
            adView.setOnPaidEventListener(new PaidEventListener("Banner_admob", adRevenueData));

            // Keep the banner anchored at the bottom of the screen.
            adView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Screen height minus the banner height in pixels is the top the banner must
                    // not rise above. For example, 1920 − 50 dp × 3.0 = 1770; a view laid out at
                    // top 1700 is moved to 1770. A view is only moved down, never up.
                    int h = Gdx.graphics.getHeight();
                    int layoutHeight = bottom - top;
                    int requested = h - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adHeight, Resources.getSystem().getDisplayMetrics());
                    if (top < requested) {
                        adView.layout(left, requested, right, requested + layoutHeight);
                    }
                }
            });

            container.addView(adView);
            // enabled is inherited from AdController and tracks whether the banner is attached to
            // the container.
            enabled = true;
        }
        // Reached on every path, including when ads are off; loadBannerAd checks the session again
        // before it requests anything.
        loadBannerAd(refreshSize);
    }

    public void loadBannerAd(boolean createNewRequest) {
        if (adView != null) {
            GameSaveProcessor session = MatchGame.getSession();
            if (!session.isAdsFree() && MatchGame.getSession().gateOpen) {
                // A request is sent when forced, when the slot is empty or failed, or when the
                // state says loading but the AdView is not loading. A loaded banner (state 1) is
                // left alone unless a new request is forced.
                if (createNewRequest || loadState == 2 || (loadState == 0 && !adView.isLoading())) {
                    AdRequest build = new AdRequest.Builder().build();
                    adView.loadAd(build);
                    loadState = 0;
                }
            }
        }


    }

}
