package app.chest.save;

import android.content.res.AssetManager;

import app.audio.AssetCache;
import app.audio.ResourceHolder;
import app.chest.save.assets.SceneFlags;
import app.audio.SoundQueue;
import app.game.booster.BoosterUtil;
import app.game.MatchThreeGame;
import app.chest.save.game.loading.AssetLoader;
import app.sound.playback.GameResetter;
import app.game.board.effect.BoardEffects;
import app.chest.save.game.screens.spine.SkeletonCache;
import app.dailybonus.ui.BonusCardRenderer;
import app.dailybonus.ui.BonusRegistry;
import app.game.popup.RewardAnimator;
import app.game.meta.RetentionReward;
import app.game.meta.TaskScheduler;
import app.tournament.TournamentManager;
import app.bonus.chest.MainScreen;
import app.bonus.chest.SplashScreen;
import app.bonus.chest.TutorialScreen;
import app.chest.save.ui.common.DeviceInfo;
import app.bonus.chest.load.LoadingScreen;
import app.bonus.chest.load.LoadingScreen2;
import app.game2.AdGate;
import app.game2.FontRegistry;
import app.game2.GameServices;
import app.game2.Localization2;
import app.game2.TimeSignature;
import app.game2.install.InstallTracker;
import app.profile.SessionManager;
import app.session.facebook.FacebookManager;
import app.session.facebook.FacebookSession;
import app.profile.IdSource;
import app.game2.util.AnimatedRegion;
import app.network2.Bundle2;
import app.network2.DrawHelper;
import app.game2.util.text.SimpleLabel;
import app.game2.util.text.StyledLabel;

import com.zentafen.three.game.engine.gameplay.load.GameInfo;
import com.zentafen.three.game.engine.gameplay.load.WorldInfo;
import com.zentafen.three.game.screens.load.LoadingProgressScreen2;
import com.velnedex.vanEvents.VANSystem;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;

/**
 * Entry point that passes lifecycle calls on to MatchThreeGame.instance. It owns the session,
 * localizer and caches, which are created lazily; b() nulls them so the next access rebuilds them.
 */
public class MatchGame extends c.b.a.e_2 {

    public static MatchGame instance = new MatchGame();

    /**
     * Seconds of play time. Frame times are added in e(), and pause gaps are added back when
     * resuming or restarting.
     */
    public static float elapsedTime = 0.0F;

    /**
     * Nano time of the last pause, 0 while the game is running.
     */
    public static float pauseStartNanos = 0.0F;

    public static boolean gameLoaded = false;

    public static int launchCount = 0;

    public c.e.a.t effectRenderer;

    public AssetCache hudSkin;

    public FontRegistry layoutManager;

    public Localization2 localizer;

    public ResourceHolder backgroundCache;

    public PlatformBridge uiScreen;
    public GameSaveProcessor session;
    /**
     * True while in-game assets are loaded. a() and b() release those assets only when it is set.
     */
    public boolean inGame;
    public boolean sceneReady;
    public long lastTickNanos;
    public SessionTracker sessionTracker;

    public TimeSignature timeSignature = new TimeSignature();

    /**
     * Returns the layout name stored for a text key, which getLayoutByKey then resolves to a
     * layout.
     */
    public static String getText(final String key) {
        return getLocalizer().fontNames.get(key);
    }

    public static String format(final String pattern, final Object... args) {
        return getLocalizer().format(pattern, args);
    }

    /**
     * The label factories differ only in where the layout and text come from; this one looks both
     * up by the same key.
     */
    public static c.b.a.w.a.s.x createWidget(final String key) {
        final c.b.a.w.a.s.h_2.a_2 style = new c.b.a.w.a.s.h_2.a_2();
        final FontRegistry.FontLayout layout = getLayoutByKey(key);
        style.a = layout.font;
        final c.b.a.w.a.s.x label = new c.b.a.w.a.s.x(getDisplayText(key), style);
        final c.b.a.s.q.c_2.a_2 background = style.a.b;
        label.B(background.n + layout.offset, background.o + layout.offset);
        label.y();
        return label;
    }

    public static c.b.a.w.a.s.x createWidget(final String text, final String layoutName) {
        final c.b.a.w.a.s.h_2.a_2 style = new c.b.a.w.a.s.h_2.a_2();
        FontRegistry.FontLayout layout = getLayout(layoutName);
        style.a = layout.font;
        final c.b.a.w.a.s.x label = new c.b.a.w.a.s.x(getDisplayText(text), style);
        final c.b.a.s.q.c_2.a_2 background = style.a.b;
        label.B(background.n + layout.offset, background.o + layout.offset);
        label.y();
        return label;
    }

    /**
     * Built on first use from the saved "user.locale", which is null when unset. b() clears the
     * field, so the next call builds a new one and replaces the shared Localization2.instance.
     */
    public static Localization2 getLocalizer() {
        MatchGame game = instance;
        if (game.localizer == null) {
            String locale = ((c.b.a.q.a.r) getSession().getPreferences()).a.getString("user.locale", null);
            c.b.a.o.f.s.a_2 loader = new c.b.a.o.f.s.a_2();
            if (Localization2.instance != null) {
                Localization2.instance = null;
            }
            (Localization2.instance = new Localization2(loader)).setLocale(locale);
            game.localizer = Localization2.instance;
        }
        return instance.localizer;
    }

    public static String getDisplayText(final String key) {
        return getLocalizer().texts.get(key);
    }

    public static String getDescription(final String key) {
        return getLocalizer().descriptions.get(key);
    }

    /**
     * Does nothing when there is no bridge or no registered action. The action is posted to the
     * activity's UI thread rather than run on the caller's thread.
     */
    public static void fireUiEvent(String eventId) {
        PlatformBridge bridge = instance.uiScreen;
        if (bridge != null) {
            AndroidBridge androidBridge = (AndroidBridge) bridge;
            AndroidBridge.Action action = androidBridge.actions.get(eventId);
            if (action != null) {
                androidBridge.activity.runOnUiThread(() -> action.perform(null));
            }
        }
    }

    public static c.b.a.w.a.s.x createLabel(final CharSequence text, final String layoutName) {
        final c.b.a.w.a.s.h_2.a_2 style = new c.b.a.w.a.s.h_2.a_2();
        FontRegistry.FontLayout layout = getLayout(layoutName);
        style.a = layout.font;
        c.b.a.w.a.s.x label = new c.b.a.w.a.s.x(text, style);
        final c.b.a.s.q.c_2.a_2 background = style.a.b;
        label.B(background.n + layout.offset, background.o + layout.offset);
        label.y();
        return label;
    }

    public static c.b.a.m getPrefs() {
        return getSession().getPreferences();
    }

    public static AnimatedRegion createAnimation(String textureAtlas, String textureRegion, float duration) {
        final c.b.a.s.q.u.b_2 region = AssetLoader.instance.getAtlas(textureAtlas).d(textureRegion);
        return new AnimatedRegion(region, duration);
    }

    public static GameSaveProcessor getSession() {
        return instance.getOrCreateSession();
    }

    public static c.b.a.s.k loadTexture(final String path) {
        return AssetLoader.instance.loadTexture(path);
    }

    /**
     * Returns null for a null name. Otherwise the file is looked up under the first registered
     * folder, requested from the asset manager if it is not already there, then fetched.
     */
    public static c.b.a.s.k loadTextureNullable(final String fileName) {
        final AssetLoader loader = AssetLoader.instance;
        c.b.a.s.k texture;
        if (fileName == null) {
            texture = null;
        } else {
            final String path = loader.folders.get(0) + "/" + fileName;
            if (!loader.assetManager.W(path, c.b.a.s.k.class)) {
                loader.assetManager.X(path, c.b.a.s.k.class);
                loader.assetManager.d();
            }
            texture = loader.assetManager.v(path, c.b.a.s.k.class);
        }
        return texture;
    }

    public static StyledLabel createTextLabel(final CharSequence text, final String layoutName, final c.b.a.s.a_2 color, final String fontFile) {
        return new StyledLabel(text, getLayout(layoutName), color, fontFile);
    }

    public static void applyLayout(final c.b.a.w.a.s.h_2 widget, final FontRegistry.FontLayout layout) {
        final c.b.a.w.a.s.h_2.a_2 style = widget.f;
        style.a = layout.font;
        widget.C(style);
        widget.B(widget.o + layout.offset, widget.p + layout.offset);
        widget.y();
    }

    /**
     * Reuses the atlas when the asset manager already has its path, otherwise loads it.
     */
    public static c.b.a.s.q.u loadAsset(final String fileName) {
        final String path = MatchThreeGame.getInstance().getAtlasPath(fileName);
        if (MatchThreeGame.getInstance().assetManager.V(path)) {
            return MatchThreeGame.getLoadedAtlas(fileName);
        } else {
            return MatchThreeGame.loadAtlas(fileName);
        }
    }

    public static c.b.a.s.q.z loadTextureRegion(final String textureName) {
        return MatchThreeGame.loadAtlas(textureName);
    }

    public static c.b.a.w.a.t.h_2 createRegionDrawable(final String name, final String key) {
        return new c.b.a.w.a.t.c_2(MatchThreeGame.loadAtlas(name).d(key));
    }

    public static c.b.a.s.q.u.b_2 loadTextureRegionByKey(final String name, final String key) {
        return MatchThreeGame.loadAtlas(name).d(key);
    }

    public static void unloadTexture(final String fileName) {
        AssetLoader.instance.unloadTexture(fileName);
    }

    public static SimpleLabel createImageWidget(final CharSequence text, final String layoutName, final c.b.a.s.a_2 color) {
        return new SimpleLabel(text, getLayout(layoutName), color);
    }

    /**
     * Only shrinks, scaling around the centre. A width of 250 with maxWidth 200 gives scale 0.8; a
     * narrower widget is left unchanged.
     */
    public static c.b.a.w.a.b_2 fitWidth(final c.b.a.w.a.s.h_2 widget, final float maxWidth) {
        if (maxWidth < widget.getWidth()) {
            float scale = maxWidth / widget.getWidth();
            widget.setOrigin(widget.getWidth() / 2.0F, widget.getHeight() / 2.0F);
            widget.setScale(scale, scale);
        }
        return widget;
    }

    public static FontRegistry.FontLayout getLayout(final String layoutName) {
        return instance.layoutManager.getLayout(layoutName);
    }

    /**
     * Returns null until a world is chosen. The texture is rebuilt only when it is missing, when
     * the world changed or when forced. The stored index is capped at 11, so world 14 is recorded
     * as 11.
     */
    public static c.b.a.s.k getBackground(final boolean force) {
        final ResourceHolder holder = instance.backgroundCache;
        final WorldInfo worldInfo = getSession().worldInfo;
        c.b.a.s.k texture = null;
        if (worldInfo != null) {
            int index = worldInfo.index;
            if (holder.texture == null || index != holder.worldIndex || force) {
                holder.release();
                holder.worldIndex = Math.min(index, 11);
                AssetManager assets = ((c.b.a.q.a.j) c.b.a.f_2.e).c_4;
                c.b.a.q.a.i file = new c.b.a.q.a.i(assets, "textures/worlds/world 1.jpg", c.b.a.d_2.a_2.Internal);
                (holder.texture = new c.b.a.s.k(file, null, false)).c(2, 2);
            }
            texture = holder.texture;
        }
        return texture;
    }

    public static GameInfo getLevelInfo() {
        MatchThreeGame.loadGameInfo(false);
        return MatchThreeGame.instance.gameInfo;
    }

    /**
     * Runs only when the session has the "flag.support.gc" flag.
     */
    public static void runGc() {
        if (getSession().hasFlag("flag.support.gc")) {
            System.gc();
            System.runFinalization();
        }
    }

    public static StyledLabel createImageLabel(final String key, final c.b.a.s.a_2 color, final String fontFile) {
        return new StyledLabel(getDisplayText(key), getLayout(getText(key)), color, fontFile);
    }

    public static SimpleLabel createImageWidget(final String name, final c.b.a.s.a_2 color) {
        return new SimpleLabel(getDisplayText(name), getLayout(getText(name)), color);
    }

    public static FontRegistry.FontLayout getLayoutByKey(final String key) {
        return getLayout(getText(key));
    }

    /**
     * The current screen is disposed first so its resources are released before the new screen is
     * set.
     */
    public void replaceScreen(Screens.BaseScreen screen) {
        final MatchThreeGame game = MatchThreeGame.instance;
        final c.b.a.n currentScreen = game.a;
        if (currentScreen != null) {
            currentScreen.dispose();
        }
        game.g(screen);
    }

    /**
     * Needs a public no-arg constructor; any failure is printed and swallowed.
     */
    public void switchScreen(Class<? extends Screens.BaseScreen> clazz) {
        Screens.Switcher switcher = MatchThreeGame.instance.switcher;
        try {
            if (switcher.game.c() != null) {
                switcher.game.c().dispose();
            }
            Screens.BaseScreen screen = clazz.newInstance();
            switcher.game.g(screen.setBatch(switcher.batch));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void replaceScreenWithBatch(Screens.BaseScreen screen) {
        final MatchThreeGame game = MatchThreeGame.instance;
        final c.b.a.n currentScreen = game.a;
        if (currentScreen != null) {
            currentScreen.dispose();
        }
        game.g(screen.setBatch(game.batch));
    }

    /**
     * Fires the install events only on the first launch.
     */
    public final void trackFirstSession() {
        if (getSession().isFirstLaunch()) {
            InstallTracker.getInstance().markInstalled();
            instance.trackEvent2("first_session_start", null);
            Bundle2 params = Bundle2.obtain2();
            params.put("total_memory_mbyte", DeviceInfo.getInstance().getTotalMemoryMb());
            VANSystem.getInstance().trackEvent("app_install", params);
        }
    }

    /**
     * Adds the common parameters to the event and logs it.
     *
     * @param eventName event name
     * @param params    event parameters, may be null
     */
    public void trackEvent2(String eventName, Bundle2 params) {
        // A missing bundle is replaced so the common parameters can always be added.
        if (params == null) {
            params = Bundle2.obtain2();
        }
        params.eventName = eventName;
        params.put("OneTimeEvent", ((c.b.a.q.a.r) getOrCreateSession().getPreferences()).a.getString("one.time.event", ""));
        long firstPlayDate = getSession().getFirstPlayDate();
        // Whole days since the first play, so 129,600,000 ms (1.5 days) is reported as "1".
        params.put("retention", "" + (System.currentTimeMillis() - firstPlayDate) / 86400000L);
        params.put("sessions", "" + getSession().getSessionCounter());
        GameSaveProcessor saveProcessor = getSession();
        int level = 0;
        if (saveProcessor.hasCurrentLevel) {
            level = saveProcessor.currentLevel;
        } else if (((c.b.a.q.a.r) saveProcessor.getPreferences()).a.contains("last.cum.level")) {
            level = ((c.b.a.q.a.r) saveProcessor.getPreferences()).a.getInt("last.cum.level", 0) + 1;
        }
        params.put("level", "" + level);

        Analytics.instance.logEvent(params);
    }

    /**
     * Startup. Static fields can hold state from an earlier instance in the same process, so
     * leftover caches, managers and flags are reset before the splash screen is shown.
     */
    @Override
    public void a() {
        // Limits HTTPS connections made through the JVM property to TLS 1.2.
        System.setProperty("https.protocols", "TLSv1.2");
        FacebookManager.pending.clear();
        LoadingProgressScreen2.clear();
        TournamentManager.instance = null;
        TournamentManager.getInstance();
        // If still marked in game, b() has not run since the last load. The in-game and meta
        // groups flagged for reset are released first, then b() tears down the rest.
        if (inGame) {
            if (SceneFlags.inGameReset) {
                SceneFlags.inGameReset = false;

                GameResetter.clearAllResources();
                AssetGroups.unload("in_game");
                StyledLabel.clearGroup("HYBRID_LAYER");
                TutorialScreen.clear();
                BoardEffects.reset();
                RewardAnimator.rewardSlot = null;
                BoosterUtil.clearGameCache();
                instance.backgroundCache.release();
                c.b.a.f_2.s0();
            }
            if (SceneFlags.metaReset) {
                SceneFlags.metaReset = false;

                for (String metaTexture : AssetGroups.metaTextures) {
                    unloadTexture(metaTexture);
                }
                for (String metaAtlas : AssetGroups.metaAtlases) {
                    MatchThreeGame.getInstance().unloadAtlas(metaAtlas);
                }
                AssetGroups.unload("meta");
                BoosterUtil.clearMetaCache();
                StyledLabel.clearGroup("world_info_text");
                BonusRegistry.items.clear();
                BonusRegistry.views.clear();
                BonusRegistry.selectedView = null;
                BonusRegistry.selectedItem = null;
                BonusRegistry.initialized = false;
                MainScreen.clear();
                c.b.a.f_2.s0();
            }

            b();
            inGame = false;
        }
        // Both flags are cleared even when nothing was in game, so a later run starts with no
        // pending resets.
        SceneFlags.inGameReset = false;
        SceneFlags.metaReset = false;

        MatchThreeGame.instance.a();

        // Adds the gap since the last pause to elapsedTime; a gap of 3,000,000,000 ns adds 3.0 s.
        if (pauseStartNanos != 0.0F) {
            elapsedTime = elapsedTime + (System.nanoTime() - pauseStartNanos) / 1E09F;
            pauseStartNanos = 0.0F;
        }
        sceneReady = false;
        final SplashScreen screen = new SplashScreen(MatchThreeGame.instance.batch);
        MatchThreeGame.instance.g(screen);

        // A saved Facebook login is restored only for state 1. The stored user id defaults to "".
        final int connectionState = ((c.b.a.q.a.r) getPrefs()).a.getInt("CONNECT_WITH_KEY", 0);
        SessionManager.connectionState = connectionState;
        // 1: restore the saved Facebook session
        if (connectionState != 0 && connectionState == 1) {
            FacebookSession facebookSession = new FacebookSession(new IdSource());
            SessionManager.session = facebookSession;
            facebookSession.userId = ((c.b.a.q.a.r) getPrefs()).a.getString("PROFILE_USER_ID", "");
        }
        RoundAnalytics.endRound();
        VANSystem.getInstance().trackEvent("app_open");
    }

    /**
     * Teardown. The session is flushed before it is nulled, and each cache is released before its
     * field is cleared, so the next start rebuilds everything.
     */
    @Override
    public void b() {
        MatchThreeGame.instance.b();
        BoosterUtil.shutdown();
        pauseStartNanos = System.nanoTime();

        c.b.a.f_2.s0();
        getSession().flush();
        if (inGame) {
            if (hudSkin != null) {
                hudSkin.dispose();
            }
            if (layoutManager != null) {
                layoutManager.dispose();
            }
            if (backgroundCache != null) {
                backgroundCache.release();
            }
            inGame = false;
        }

        // shutdownNow interrupts running background tasks and drops queued ones. The field is then
        // cleared so a new executor can be set.
        ExecutorService backgroundExecutor = GameServices.backgroundExecutor;
        if (backgroundExecutor != null) {
            backgroundExecutor.shutdownNow();
        }
        GameServices.backgroundExecutor = null;
        session = null;
        layoutManager = null;
        hudSkin = null;

        backgroundCache = null;

        localizer = null;

        // Restores the ad gate to its starting values: 30 s elapsed and a 60 s interval.
        if (AdGate.enabled) {
            AdGate.elapsed = 30.0F;
            AdGate.interval = 60.0F;
            AdGate.state = 0;
            AdGate.listener = null;
            AdGate.callback = null;
            AdGate.enabled = false;
        }

        BoosterUtil.clearGameCache();
        if (StyledLabel.cacheInitialized) {
            for (c.b.a.x.a_2<StyledLabel> labels : StyledLabel.cache.values()) {
                labels.clear();
            }
            StyledLabel.cache.clear();
            StyledLabel.cache = null;
            StyledLabel.cacheInitialized = false;
        }
        BoardEffects.reset();
        BoosterUtil.clearMetaCache();
        Iterator<BonusCardRenderer> iterator = BonusCardRenderer.pending.iterator();
        while (iterator.hasNext()) {
            c.b.a.x.z.a(iterator.next());
            iterator.remove();
        }
        // The free count is read once because each obtain takes one renderer out of the pool.
        // Every obtained renderer has its frame buffer disposed.
        int countToDispose = c.b.a.x.z.b(BonusCardRenderer.class, 100).getFree();
        while (countToDispose > 0) {
            BonusCardRenderer left = (BonusCardRenderer) c.b.a.x.z.b(BonusCardRenderer.class, 100).obtain();
            left.reset();
            left.frameBuffer.dispose();
            countToDispose--;
        }
        BonusRegistry.items.clear();
        BonusRegistry.views.clear();
        BonusRegistry.selectedView = null;
        BonusRegistry.selectedItem = null;
        BonusRegistry.initialized = false;
        MainScreen.clear();
        LoadingScreen.instance = null;
        TutorialScreen.clear();
        DrawHelper.floatPool.clear();
        LoadingProgressScreen2.clear();

        c.b.a.x.m tracks = SoundQueue.tracks;
        // Each track is stopped before disposal and removed through the iterator, so the map can
        // change while it is walked.
        if (tracks != null && tracks.b != 0) {
            c.b.a.x.m.a_2 entries = tracks.d();
            while (entries.hasNext()) {
                c.b.a.p.a_2 music = (c.b.a.p.a_2) ((c.b.a.x.m.b_2) entries.next()).b;
                if (music.isPlaying()) {
                    music.stop();
                }
                music.dispose();
                entries.remove();
            }
        }
        SkeletonCache.disposeAll();

        LoadingScreen2.instance = null;
        a = null;
    }

    @Override
    public c.b.a.n c() {
        return MatchThreeGame.instance.a;
    }

    /**
     * Pause. pauseStartNanos marks the start of the gap that f() and a() add back to elapsedTime.
     */
    @Override
    public void d() {
        final c.b.a.n screen = MatchThreeGame.instance.a;
        if (screen != null) {
            screen.pause();
        }
        pauseStartNanos = System.nanoTime();
        VANSystem.getInstance().pause();
    }

    @Override
    public void e() {
        elapsedTime += ((c.b.a.q.a.l) c.b.a.f_2.b).k_2;
        super.e();
        float delta = ((c.b.a.q.a.l) c.b.a.f_2.b).b();
        // Requests an ad once the gate timer runs out
        if (AdGate.enabled && (AdGate.elapsed += delta) > 60.0F && AdGate.state == 0) {
            if (c.b.a.f_2.a.a() == 6) {
                fireUiEvent("watch.ad.load");
            } else {
                GameServices.getAdManager().loadAd(false);
            }
            AdGate.interval *= 2.0F;
            AdGate.elapsed = 0.0F;
        }
        MatchThreeGame.instance.e();
        VANSystem.getInstance().update();
    }

    /**
     * Resume. Notifications and scheduled tasks are refreshed on the main screen only after a
     * pause longer than 120 s, or when no pause was recorded.
     */
    @Override
    public void f() {
        MatchThreeGame.instance.f();
        System.err.println("resume2");
        if (inGame && MainScreen.isShowing()) {
            if (pauseStartNanos != 0.0F) {
                float pauseTimeInSeconds = (System.nanoTime() - pauseStartNanos) / 1E09F;
                if (pauseTimeInSeconds > 120.0F) {
                    InAppNotificationManager.getInstance().forceUpdateNotifications();
                    TaskScheduler.refresh();
                    TaskScheduler.schedule();
                }
            } else {
                InAppNotificationManager.getInstance().forceUpdateNotifications();
                TaskScheduler.refresh();
                TaskScheduler.schedule();
            }
        }
        super.f();
        elapsedTime = elapsedTime + (System.nanoTime() - pauseStartNanos) / 1E09F;
        pauseStartNanos = 0.0F;
        // The retention reward is granted on every resume while in game.
        if (inGame) {
            RetentionReward.grantRetentionReward();
        }
        VANSystem.getInstance().resume();
    }

    @Override
    public void g(c.b.a.n screen) {
        MatchThreeGame.instance.g(screen);
    }

    /**
     * A negative limit never refreshes. Otherwise a fresh copy replaces timeSignature and the
     * shared clock only when more than elapsed has passed since the last refresh.
     */
    public TimeSignature getFrameTimer(long elapsed) {
        final long currentTime = TimeSignature.now();
        if (elapsed >= 0L && currentTime - lastTickNanos > elapsed) {
            TimeSignature copy = this.timeSignature = timeSignature.copy();
            TimeSignature.clock.set(copy);
            lastTickNanos = currentTime;
        }
        return timeSignature;
    }

    public c.b.a.s.q.v getAnimationRegion(final String fileName, final String regionName) {
        final c.b.a.s.q.z atlas = AssetLoader.instance.findAtlas(fileName);
        if (atlas == null) {
            return null;
        } else {
            return atlas.d(regionName);
        }
    }

    /**
     * Created lazily under a lock on GameSaveProcessor.class and also published to
     * SessionHolder.session. After b() nulls the field, the next call makes a new one.
     */
    public GameSaveProcessor getOrCreateSession() {
        if (session == null) {
            synchronized (GameSaveProcessor.class) {
                if (session == null) {
                    SessionHolder.session = session = new GameSaveProcessor();
                }
            }
        }
        return session;
    }
}
