/*
 * Hosts the MatchGame libGDX game in an Android activity and publishes platform services
 * (analytics, remote config, billing, ads, sessions, device info) into static holders before the
 * game starts. onCreate builds the libGDX backend fields (graphics, input, audio, files, net)
 * itself and publishes them through Gdx. It then places the game view in a RelativeLayout root,
 * counts the launch, starts the game and turns on ads when a user age is stored. The activity is
 * its own LifecycleOwner: each lifecycle callback calls the superclass first and then forwards the
 * matching event to the registry. onDestroy closes the billing connection and unregisters the
 * connectivity receiver.
 */
package com.zentafen.three.game;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.chest.save.AnalyticsHolder;
import app.chest.save.AndroidAnalyticsBridge;
import app.chest.save.DeviceInfoProvider;
import app.chest.save.EventDispatcher;
import app.chest.save.GameSaveProcessor;
import app.chest.save.MatchGame;
import app.chest.save.NetworkStateListener;
import app.chest.save.RemoteConfig;
import app.chest.save.SessionTracker;
import app.bonus.chest.load.PlatformHolder;
import app.offers.OfferRegistry;
import app.game2.ActivityStamper;
import app.game2.AdjustTracker;
import app.game2.CutoutInsetsProvider;
import app.game2.FeatureGate;
import app.game2.GameServices;
import app.game2.RemoteConfigWrapper;
import app.game2.TimeSignature;
import app.ads.max.MaxAdController;
import app.billing.BillingLifecycle;
import app.billing.BillingLifecycle2;
import app.billing.PurchaseValidator;
import app.keyboard.KeyboardHeightHolder;
import app.keyboard.KeyboardHeightObserver;
import app.network.ConnectivityReceiver;
import app.network.NtpClock;
import app.profile.SessionManager;
import app.profile.UserSessionManager;
import app.network2.DoneCallbacks;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationBase;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidApplicationLogger;
import com.badlogic.gdx.backends.android.AndroidClipboard;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.mobile.ads.common.MobileAds;

import java.util.Map;

public class AndroidLauncher extends AndroidApplication implements LifecycleOwner {

    /**
     * Root view of the activity; it holds the game view and is also handed to MaxAdController for
     * banners.
     */
    public RelativeLayout rootLayout;
    /**
     * Process-wide BillingLifecycle2 singleton; its BillingClient is rebuilt on every onCreate and
     * closed in onDestroy.
     */
    public BillingLifecycle2 billingLifecycle;
    /**
     * Returned by getLifecycle; it changes state only through the handleLifecycleEvent calls in
     * the callbacks below.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * The same DoneCallbacks instance is also published as FeatureGate.current; onDestroy calls
     * setDone(false) on it.
     */
    public DoneCallbacks adManager;
    public View gameView;

    /**
     * True when a user age is stored at creation or after enableAds runs; onDestroy clears it.
     */
    public boolean adsEnabled = false;
    public boolean active;
    /**
     * Set by NetworkStateListener: true while the network type is 1 or 2.
     */
    public boolean isConnected;

    public EventDispatcher eventTracker;
    /**
     * Every key event goes straight to the game view and its result is returned. gameView is null
     * until onCreate assigns it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return gameView.dispatchKeyEvent(event);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
    public int counter;
    /**
     * Shared with the ActivityStamper installed as TimeSignature.clock.
     */
    public NtpClock sessionData;
    /**
     * Registered for CONNECTIVITY_ACTION in onCreate. onDestroy sets it to null, so a second
     * destroy does not unregister it again.
     */
    public ConnectivityReceiver connectivityReceiver;

    /**
     * The session's callback manager sees the result before the superclass does.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UserSessionManager.instance.session.callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // layoutInDisplayCutoutMode exists only from API 28, so the game is drawn into the
        // short-edge cutout only on those devices.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; }

        // The tracker is published before init because onPause and onResume call
        // app.chest.save.AdjustTracker.tracker directly.
        AdjustTracker adjust = new AdjustTracker(this);
        app.chest.save.AdjustTracker.tracker = adjust;
        adjust.init();

        // Each of these providers holds this activity, and each new activity replaces the previous
        // one in its static holder.
        this.sessionData = new NtpClock();
        AnalyticsHolder.telemetry = new AndroidAnalyticsBridge(this);
        RemoteConfig.provider = new RemoteConfigWrapper(this);
        GameServices.layoutDefaults = new CutoutInsetsProvider(this);
        TimeSignature.clock = new ActivityStamper(this, this.sessionData);

        FeatureGate.current = this.adManager = new DoneCallbacks();

        PlatformHolder.platform = new DeviceInfoProvider(this);

        eventTracker = new EventDispatcher(this);
        MatchGame.instance.eventDispatcher = eventTracker;

        // The session manager is created once per process, and later activities reuse it.
        if (UserSessionManager.instance == null) {
            UserSessionManager.instance = new UserSessionManager(this);
        }
        SessionManager.profileProvider = UserSessionManager.instance;

        // Double-checked locking ensures that only one BillingLifecycle2 is created, even if two
        // threads race here.
        if (BillingLifecycle2.instance == null) {
            synchronized (BillingLifecycle2.class) {
                if (BillingLifecycle2.instance == null) {
                    BillingLifecycle2.instance = new BillingLifecycle2(this);
                }
            }
        }
        billingLifecycle = BillingLifecycle2.instance;
        Log.d("BillingLifecycle", "ON_CREATE");
        // The retry count is reset and a fresh client is built on each create, because onDestroy
        // ends the previous connection and a BillingClient can be used only once.
        billingLifecycle.retryCount = 0;
        billingLifecycle.billingClient = BillingClient.newBuilder(billingLifecycle.host).setListener(billingLifecycle).enablePendingPurchases().build();
        billingLifecycle.startConnection();
        // adController receives a BillingLifecycle that wraps the billing singleton.
        GameServices.adController = new BillingLifecycle(this, this.billingLifecycle);

        this.rootLayout = new RelativeLayout(this);

        this.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // The listener list is emptied here, so the audio listener added below is the only one
        // registered during onCreate.
        this.lifecycleListeners.clear();
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useImmersiveMode = true;
        MatchGame mainGame = MatchGame.instance;
        this.applicationLogger = new AndroidApplicationLogger();

        // The backend's native code must be loaded before graphics are built.
        GdxNativesLoader.load();
        // Only immersive mode is set in config; if no resolution strategy is present,
        // FillResolutionStrategy fills the view.
        this.graphics = new AndroidGraphics(this, config, config.resolutionStrategy != null ? config.resolutionStrategy : new FillResolutionStrategy());
        // Input attaches to the graphics view, so graphics must be built first.
        this.input = this.createInput(this, this, this.graphics.getView(), config);
        this.audio = this.createAudio(this, config);
        // touch the files directory before AndroidFiles reads its path
        this.getFilesDir();
        this.files = this.createFiles();

        this.net = new AndroidNet(this, config);
        // The game instance becomes the ApplicationListener that the graphics loop drives.
        this.listener = mainGame;
        this.handler = new Handler();
        this.useImmersiveMode = config.useImmersiveMode;
        this.clipboard = new AndroidClipboard(this);

        // Audio pauses with the application and is disposed with it.
        this.addLifecycleListener(new LifecycleListener() {
            @Override
            public void resume() {
            }

            @Override
            public void pause() {
                audio.pause();
            }

            @Override
            public void dispose() {
                audio.dispose();
            }
        });

        // The Gdx statics are set before the launch counter, preferences and game.start below,
        // which run only after this point.
        Gdx.app = this;
        Gdx.input = this.input;
        Gdx.audio = this.audio;
        Gdx.files = this.files;
        Gdx.graphics = this.graphics;
        Gdx.net = this.net;

        this.createWakeLock(false);

        this.useImmersiveMode(this.useImmersiveMode);

        // The visibility listener is loaded by name. Any failure is caught so that startup
        // continues, and it is logged only when logLevel is at least 2.
        if (this.useImmersiveMode) { try {
            Class avClass = Class.forName("com.badlogic.gdx.backends.android.AndroidVisibilityListener");
            Object avInstance = avClass.newInstance();
            avClass.getDeclaredMethod("createListener", AndroidApplicationBase.class)
                    .invoke(avInstance, AndroidLauncher.this);
        } catch(Exception e) {
            if(this.logLevel >= 2) {
                Log.i("AndroidApplication", "Failed to create AndroidVisibilityListener", e);
            }
        } }

        if (this.getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS) {
            this.input.setKeyboardAvailable(true);
        }

        View V = this.graphics.getView();
        // Logging is turned off only after the reflection block above, so that block still used
        // the earlier level.
        Gdx.app.setLogLevel(0);

        // -1 is MATCH_PARENT for both width and height.
        V.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        this.gameView = V;

        this.rootLayout.addView(V);
        PurchaseValidator validator = PurchaseValidator.getInstance();
        synchronized (OfferRegistry.class) {
            OfferRegistry.provider = validator;
        }

        // count launches and make sure a user id exists
        MatchGame game = MatchGame.instance;
        // Under the game lock, the launch counter is raised and flushed: a stored value of 4
        // becomes 5, and a missing key counts as 0 and becomes 1. A user id is generated only when
        // none is stored, so an existing id is kept. game.start is the last step.
        synchronized (game) {
            game.progressTracker = new SessionTracker();
            Preferences preferences = MatchGame.getSession().getPreferences();
            int initCounter = preferences.getInteger("init.counter", 0) + 1;
            preferences.putInteger("init.counter", initCounter);
            preferences.flush();
            GameSaveProcessor session = MatchGame.getSession();
            if (!session.getPreferences().contains("user.id")) {
                session.generateUserId();
            }
            GameServices.trackInstallAttribution();
            game.start();
        }
        this.setContentView(this.rootLayout);
        // A stored age enables ads at once; otherwise enableAds waits for agreement.
        this.adsEnabled = MatchGame.getSession().loadUserAge() != -1;

        // The banner controller is created whether or not ads are enabled.
        GameServices.bannerController = new MaxAdController(this, this.rootLayout);

        if(this.adsEnabled) {
            this.enableAds();
        }

        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The NetworkStateListener is what updates isConnected when connectivity broadcasts
        // arrive.
        connectivityReceiver.listeners.add(new NetworkStateListener(this));
        // ON_CREATE is sent last, so observers see a fully built activity.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        KeyboardHeightHolder.instance = new KeyboardHeightObserver(this, gameView);
    }

    @Override
    public void onDestroy() { if(this.billingLifecycle != null) {
        Log.d("BillingLifecycle", "ON_DESTROY");

        this.billingLifecycle.connectionState = 3;
        if(this.billingLifecycle.billingClient.isReady()) {
            Log.d("BillingLifecycle", "BillingClient can only be used once -- closing connection");
            this.billingLifecycle.billingClient.endConnection();
        }
    }
        EventDispatcher tracker = this.eventTracker;

        if (connectivityReceiver != null) {
            connectivityReceiver.listeners.clear();
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }

        // Ads are switched off, and the shared DoneCallbacks is reset before the backend is torn
        // down.
        this.adsEnabled = false;
        this.adManager.setDone(false);
        super.onDestroy();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.eventTracker != null) {
            EventDispatcher tracker = this.eventTracker;
        }

        // This relies on onCreate having set the static tracker, or it throws on a null tracker.
        app.chest.save.AdjustTracker.tracker.onPause();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.eventTracker != null) {
            EventDispatcher tracker = this.eventTracker;
        }

        Map<String, Object> values = RemoteConfig.defaults;
        // A missing timestamp reads as 0, so the first resume always fetches. Otherwise a fetch
        // happens only after more than 30 minutes (1,800,000 ms). Example: last fetch 40 minutes
        // ago gives 2,400,000 > 1,800,000, so fetch. This method does not write the timestamp.
        long lastFetch = MatchGame.getSession().getPreferences().getLong("last.remote.config.fetch", 0L);
        if (System.currentTimeMillis() - lastFetch > 1800000L) {
            RemoteConfig.getProvider().fetch();
        }

        app.chest.save.AdjustTracker.tracker.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Turns on personalized ads, analytics collection and ad consent together. It is called from
     * onCreate when an age is stored, and on the "after.agreement" event once one is.
     */
    public void enableAds() {
        this.adsEnabled = true;

        // Firebase is updated first (the personalization property and analytics collection), and
        // then ad consent is granted.
        FirebaseAnalytics.getInstance(this).setUserProperty("allow_personalized_ads", "true");
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        MobileAds.setUserConsent(true);
    }
}
