/*
 * Bridges the libGDX lifecycle to MatchThreeGame.instance, to which it forwards screen handling,
 * rendering, pause and resume, while it keeps process-wide state in statics and a save session
 * that is created on first use. Static helpers build scene2d labels and groups: the localized text
 * comes from Localization2 and the font layout from FontRegistry, and textures and atlases are
 * loaded through AssetLoader and MatchThreeGame. The create method tears down state left from an
 * earlier run if inGame is still set, creates the inner game, then shows the splash screen. The
 * dispose method releases pools, audio and static caches. The pause and dispose methods stamp
 * pauseStartNanos, and resume and create add that gap to elapsedTime.
 */
package app.chest.save;

import app.audio.AssetCache;
import app.audio.ResourceHolder;
import app.chest.save.assets.SceneFlags;
import app.actors.SkeletonAsset;
import app.audio.SoundQueue;
import app.bonus.chest.load.PlatformHolder;
import app.profile.UserSession;
import app.ui.MaskedGroup;
import app.ui.ViewportGroup;
import framework.AbstractScreen;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Pools;
import com.esotericsoftware.spine.SkeletonRenderer;
import app.game.booster.BoosterUtil;
import app.game.MatchThreeGame;
import app.sound.playback.AssetLoader;
import c.b.a.s.q.GameTextureAtlas;
import app.sound.playback.GameResetter;
import app.game.board.effect.BoardEffects;
import app.dailybonus.ui.BonusCardRenderer;
import app.dailybonus.ui.BonusRegistry;
import app.game.popup.RewardAnimator;
import app.game.meta.RetentionReward;
import app.game.meta.TaskScheduler;
import app.tournament.TournamentManager;
import app.bonus.chest.MainScreen;
import app.bonus.chest.SplashScreen;
import app.bonus.chest.TutorialScreen;
import app.bonus.chest.load.LoadingScreen;
import app.bonus.chest.load.LoadingScreen2;
import app.game2.AdGate;
import app.game2.FontRegistry;
import app.game2.GameServices;
import app.game2.Localization2;
import app.game2.TimeSignature;
import app.profile.SessionManager;
import app.session.facebook.FacebookManager;
import app.session.facebook.FacebookSession;
import app.network2.Bundle2;
import app.network2.DrawHelper;

import com.zentafen.three.game.engine.gameplay.load.GameInfo;
import com.zentafen.three.game.engine.gameplay.load.WorldInfo;
import com.zentafen.three.game.screens.load.LoadingProgressScreen2;
import com.velnedex.vanEvents.VANSystem;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;

public class MatchGame extends Game {

    /**
     * Single shared instance. The static helpers read its fields without null checks, so
     * layoutManager and backgroundCache must be set before getLayout or getBackground runs.
     */
    public static MatchGame instance = new MatchGame();

    /**
     * Seconds of running time. The render method adds each frame's delta, and resume and create
     * add the length of each pause, so the value tracks wall-clock time rather than frames.
     */
    public static float elapsedTime = 0.0F;

    /**
     * Nano time of the last pause, 0 while the game is running.
     */
    public static float pauseStartNanos = 0.0F;

    public static boolean gameLoaded = false;

    public static int launchCount = 0;

    public SkeletonRenderer effectRenderer;

    public AssetCache hudSkin;

    public FontRegistry layoutManager;

    public Localization2 localizer;

    public ResourceHolder backgroundCache;

    public EventDispatcher eventDispatcher;
    public GameSaveProcessor session;
    /**
     * Read by create to decide whether leftover state must be torn down, by dispose to decide
     * whether hudSkin, layoutManager and backgroundCache get disposed, and by resume for
     * notifications and the retention reward.
     */
    public boolean inGame;
    public boolean sceneReady;
    /**
     * Time of the last restamp made by getFrameTimer, in the units of TimeSignature.now().
     */
    public long lastTickNanos;
    public SessionTracker progressTracker;

    /**
     * Replaced with a fresh copy each time getFrameTimer restamps, so a signature returned earlier
     * is never changed afterwards.
     */
    public TimeSignature timeSignature = new TimeSignature();

    /**
     * Looks the key up in the fontBundle. getLayoutByKey and createImageLabel use the result as a
     * font layout name, so one key selects both a text and its font.
     */
    public static String getText(final String key) {
        return getLocalizer().fontBundle.get(key);
    }

    public static String format(final String pattern, final Object... args) {
        return getLocalizer().format(pattern, args);
    }

    /**
     * The text comes from getDisplayText(key) and the font from the layout named by the key's
     * fontBundle entry. The scale adds layout.lineHeight to the font's own scale: a base of 1.0
     * with a lineHeight of 0.25 gives 1.25 on both axes. The pack call then sizes the label to
     * that scaled text.
     */
    public static Label createWidget(final String key) {
        final Label.LabelStyle style = new Label.LabelStyle();
        final FontRegistry.FontLayout layout = getLayoutByKey(key);
        style.font = layout.texture;
        final Label label = new Label(getDisplayText(key), style);
        final BitmapFont.BitmapFontData background = style.font.getData();
        label.setFontScale(background.scaleX + layout.lineHeight, background.scaleY + layout.lineHeight);
        label.pack();
        return label;
    }

    /**
     * Same as the key-based overload, except that the layout is chosen directly by layoutName; the
     * text is still looked up through the localizer.
     */
    public static Label createWidget(final String text, final String layoutName) {
        final Label.LabelStyle style = new Label.LabelStyle();
        FontRegistry.FontLayout layout = getLayout(layoutName);
        style.font = layout.texture;
        final Label label = new Label(getDisplayText(text), style);
        final BitmapFont.BitmapFontData background = style.font.getData();
        label.setFontScale(background.scaleX + layout.lineHeight, background.scaleY + layout.lineHeight);
        label.pack();
        return label;
    }

    /**
     * Builds the localizer on first use with the locale stored under "user.locale", or null if
     * none is stored. This also creates the session if needed. It replaces the global
     * Localization2.instance, and because dispose clears the localizer field, the next call after
     * dispose loads it again.
     */
    public static Localization2 getLocalizer() {
        MatchGame game = instance;
        if (game.localizer == null) {
            String locale = getSession().getPreferences().getString("user.locale", null);
            InternalFileHandleResolver loader = new InternalFileHandleResolver();
            if (Localization2.instance != null) {
                Localization2.instance = null;
            }
            (Localization2.instance = new Localization2(loader)).load(locale);
            game.localizer = Localization2.instance;
        }
        return instance.localizer;
    }

    public static String getDisplayText(final String key) {
        return getLocalizer().getText(key);
    }

    public static String getDescription(final String key) {
        return getLocalizer().miscBundle.get(key);
    }

    /**
     * Runs the listener registered under eventId on the launcher's UI thread, with a null
     * argument. If there is no dispatcher or no listener for the id, nothing happens.
     */
    public static void fireUiEvent(String eventId) {
        EventDispatcher bridge = instance.eventDispatcher;
        if (bridge != null) {
            EventDispatcher.Listener action = bridge.listeners.get(eventId);
            if (action != null) {
                bridge.launcher.runOnUiThread(() -> action.onEvent(null));
            }
        }
    }

    /**
     * Unlike createWidget, the text is shown as given, with no localization lookup.
     */
    public static Label createLabel(final CharSequence text, final String layoutName) {
        final Label.LabelStyle style = new Label.LabelStyle();
        FontRegistry.FontLayout layout = getLayout(layoutName);
        style.font = layout.texture;
        Label label = new Label(text, style);
        final BitmapFont.BitmapFontData background = style.font.getData();
        label.setFontScale(background.scaleX + layout.lineHeight, background.scaleY + layout.lineHeight);
        label.pack();
        return label;
    }

    public static Preferences getPrefs() {
        return getSession().getPreferences();
    }

    /**
     * Makes a one-frame animation from a single atlas region; duration is the length of that
     * frame.
     */
    public static Animation<TextureRegion> createAnimation(String textureAtlas, String textureRegion, float duration) {
        final TextureAtlas.AtlasRegion region = AssetLoader.instance.loadAtlas(textureAtlas).findRegion(textureRegion);
        return new Animation<>(duration, region);
    }

    public static GameSaveProcessor getSession() {
        return instance.getOrCreateSession();
    }

    public static Texture loadTexture(final String path) {
        return AssetLoader.instance.loadTexture(path);
    }

    /**
     * Returns null for a null name. Otherwise the path is the first texture prefix, a slash and
     * fileName, with no extension added. The texture is loaded synchronously if needed, and
     * finishLoading blocks until every queued asset is loaded, not only this one.
     */
    public static Texture loadTextureNullable(final String fileName) {
        final AssetLoader loader = AssetLoader.instance;
        Texture texture;
        if (fileName == null) {
            texture = null;
        } else {
            final String path = loader.texturePrefixes.get(0) + "/" + fileName;
            if (!loader.assetManager.isLoaded(path, Texture.class)) {
                loader.assetManager.load(path, Texture.class);
                loader.assetManager.finishLoading();
            }
            texture = loader.assetManager.get(path, Texture.class);
        }
        return texture;
    }

    public static MaskedGroup createTextLabel(final CharSequence text, final String layoutName, final Color color, final String fontFile) {
        return new MaskedGroup(text, getLayout(layoutName), color, fontFile);
    }

    public static void applyLayout(final Label widget, final FontRegistry.FontLayout layout) {
        final Label.LabelStyle style = widget.getStyle();
        style.font = layout.texture;
        widget.setStyle(style);
        widget.setFontScale(layout.texture.getData().scaleX + layout.lineHeight, layout.texture.getData().scaleY + layout.lineHeight);
        widget.pack();
    }

    public static TextureAtlas loadAsset(final String fileName) {
        final String path = AssetLoader.instance.resolveAtlasPath(fileName);
        if (AssetLoader.instance.assetManager.isLoaded(path)) {
            return MatchThreeGame.findAtlasData(fileName);
        } else {
            return MatchThreeGame.findAtlasData(fileName);
        }
    }

    public static GameTextureAtlas loadTextureRegion(final String textureName) {
        return MatchThreeGame.findAtlasData(textureName);
    }

    public static Drawable createRegionDrawable(final String name, final String key) {
        return new TextureRegionDrawable(MatchThreeGame.findAtlasData(name).findRegion(key));
    }

    public static TextureAtlas.AtlasRegion loadTextureRegionByKey(final String name, final String key) {
        return MatchThreeGame.findAtlasData(name).findRegion(key);
    }

    /**
     * Unloads a texture that loadTexture loaded, e.g. "gem" is "textures/gem.png".
     */
    public static void unloadTexture(final String fileName) {
        final AssetLoader loader = AssetLoader.instance;
        // Builds the same path form as AssetLoader uses, from the first texture prefix and the
        // first png extension. A name that is not loaded is skipped, so unloading it twice does no
        // harm.
        final String path = loader.buildPath(loader.texturePrefixes.get(0), fileName, loader.pngExtensions.get(0));
        if (loader.assetManager.isLoaded(path, Texture.class)) {
            loader.assetManager.unload(path);
        }
    }

    public static ViewportGroup createImageWidget(final CharSequence text, final String layoutName, final Color color) {
        return new ViewportGroup(text, getLayout(layoutName), color);
    }

    /**
     * Shrinks the actor uniformly about its centre only when it is wider than maxWidth, and never
     * enlarges it. For example, a width of 400 with a maxWidth of 300 gives a scale of 0.75.
     * getWidth still reports the unscaled 400. The same actor is returned so calls can be chained.
     */
    public static Actor fitWidth(final Actor widget, final float maxWidth) {
        if (maxWidth < widget.getWidth()) {
            float scale = maxWidth / widget.getWidth();
            widget.setOrigin(widget.getWidth() / 2.0F, widget.getHeight() / 2.0F);
            widget.setScale(scale, scale);
        }
        return widget;
    }

    public static FontRegistry.FontLayout getLayout(final String layoutName) {
        return instance.layoutManager.getFont(layoutName);
    }

    /**
     * Returns null when the session has no current world. Otherwise the cached texture is reused
     * unless the cache is empty, the world index differs from the stored id, or force is true. In
     * those cases the old texture is released before a new one is created with linear filtering.
     */
    public static Texture getBackground(final boolean force) {
        final ResourceHolder holder = instance.backgroundCache;
        final WorldInfo worldInfo = getSession().currentWorld;
        Texture texture = null;
        if (worldInfo != null) {
            int index = worldInfo.index;
            if (holder.resource == null || index != holder.id || force) {
                holder.release();
                holder.id = Math.min(index, 11);
                (holder.resource = new Texture(Gdx.files.internal("textures/worlds/world 1.jpg"), null, false)).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
            texture = holder.resource;
        }
        return texture;
    }

    /**
     * Makes sure the game info is loaded, passing false, before the field is read.
     */
    public static GameInfo getLevelInfo() {
        MatchThreeGame.loadGameInfo(false);
        return MatchThreeGame.instance.gameInfo;
    }

    /**
     * Forces garbage collection and finalization only when the session has "flag.support.gc" set;
     * otherwise it does nothing.
     */
    public static void runGc() {
        if (getSession().hasFlag("flag.support.gc")) {
            System.gc();
            System.runFinalization();
        }
    }

    /**
     * Both the localized text and the layout are derived from the same key.
     */
    public static MaskedGroup createImageLabel(final String key, final Color color, final String fontFile) {
        return new MaskedGroup(getDisplayText(key), getLayout(getText(key)), color, fontFile);
    }

    public static ViewportGroup createImageWidget(final String name, final Color color) {
        return new ViewportGroup(getDisplayText(name), getLayout(getText(name)), color);
    }

    public static FontRegistry.FontLayout getLayoutByKey(final String key) {
        return getLayout(getText(key));
    }

    /**
     * Disposes the current screen before it installs the new one. The new screen's batch is left
     * as the caller set it, unlike setScreenInstance.
     */
    public void replaceScreen(AbstractScreen screen) {
        final MatchThreeGame game = MatchThreeGame.instance;
        final Screen currentScreen = game.getScreen();
        if (currentScreen != null) {
            currentScreen.dispose();
        }
        game.setScreen(screen);
    }

    /**
     * Creates the screen through its public no-argument constructor and gives it the switcher's
     * batch. Any failure is only printed. If construction fails, the previous screen has already
     * been disposed but is still the one set.
     */
    public void switchScreen(Class<? extends AbstractScreen> clazz) {
        Screens.Switcher switcher = MatchThreeGame.instance.switcher;
        try {
            if (switcher.game.getScreen() != null) {
                switcher.game.getScreen().dispose();
            }
            AbstractScreen screen = clazz.newInstance();
            switcher.game.setScreen(screen.setBatch(switcher.batch));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScreenInstance(AbstractScreen screen) {
        final MatchThreeGame game = MatchThreeGame.instance;
        final Screen currentScreen = game.getScreen();
        if (currentScreen != null) {
            currentScreen.dispose();
        }
        // setBatch returns the screen, so the game's shared batch is attached before the screen
        // becomes active.
        game.setScreen(screen.setBatch(game.batch));
    }

    /**
     * Called by the launcher once the session exists, before the first frame. Fires the install
     * events only on the first launch.
     */
    public final void start() {
        // The install-attribution and install events are sent only when the session reports its
        // first session.
        if (getSession().isFirstSession()) {
            GameServices.trackInstallAttribution();
            instance.trackEvent2("first_session_start", null);
            Bundle2 params = Bundle2.obtain2();
            // The platform's getScreenDensity reports the device's total memory in megabytes.
            params.put("total_memory_mbyte", PlatformHolder.platform.getScreenDensity());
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
        // The bundle passed in is changed in place: its name and the common keys are overwritten.
        if (params == null) {
            params = Bundle2.obtain2();
        }
        params.name = eventName;
        // Sends an empty string when "one.time.event" has never been stored.
        params.put("OneTimeEvent", getOrCreateSession().getPreferences().getString("one.time.event", ""));
        long firstPlayDate = getSession().getFirstPlayDate();
        // Whole days since the first play, using integer division: 36 hours after the first play
        // gives 1.
        params.put("retention", "" + (System.currentTimeMillis() - firstPlayDate) / 86400000L);
        params.put("sessions", "" + getSession().getSessionCounter());
        GameSaveProcessor saveProcessor = getSession();
        // The level comes from cumulativeLevel once the level is ready. Otherwise it is the saved
        // "last.cum.level" plus one, so a stored 4 is sent as "5". If neither applies, it is 0.
        int level = 0;
        if (saveProcessor.levelReady) {
            level = saveProcessor.cumulativeLevel;
        } else if (saveProcessor.getPreferences().contains("last.cum.level")) {
            level = saveProcessor.getPreferences().getInteger("last.cum.level", 0) + 1;
        }
        params.put("level", "" + level);

        AnalyticsHolder.telemetry.logEvent(params);
    }

    @Override
    public void create() {
        // Sets the standard JSSE system property that limits HttpsURLConnection to TLSv1.2.
        System.setProperty("https.protocols", "TLSv1.2");
        // Static state can outlive a disposed game in the same process, so pending Facebook work,
        // the progress screen and the tournament manager are reset before anything else starts.
        FacebookManager.pending.clear();
        LoadingProgressScreen2.clear();
        TournamentManager.instance = null;
        TournamentManager.getInstance();
        // If still marked in game, dispose() has not run since the last load. The in-game and meta
        // groups flagged for reset are released first, then b() tears down the rest.
        if (inGame) {
            // Releases the in-game group: resources, the "in_game" fonts, hybrid labels, tutorial,
            // board effects, reward animator, difficulty flow and background texture.
            if (SceneFlags.inGameReset) {
                SceneFlags.inGameReset = false;

                GameResetter.clearAllResources();
                app.chest.save.AssetLoader.disposeFontGroup("in_game");
                MaskedGroup.clearGroup("HYBRID_LAYER");
                TutorialScreen.clear();
                BoardEffects.reset();
                RewardAnimator.instance = null;
                BoosterUtil.clearDifficultyFlow();
                instance.backgroundCache.release();
                runGc();
            }
            // Releases the meta group: the textures and atlases listed by the local AssetLoader,
            // the "meta" fonts, world-info labels, the bonus registry and the main screen.
            if (SceneFlags.metaReset) {
                SceneFlags.metaReset = false;

                for (String metaTexture : app.chest.save.AssetLoader.noAssets) {
                    unloadTexture(metaTexture);
                }
                for (String metaAtlas : app.chest.save.AssetLoader.metaAtlases) {
                    AssetLoader.instance.unloadAtlas(metaAtlas);
                }
                app.chest.save.AssetLoader.disposeFontGroup("meta");
                BoosterUtil.clearTargetState();
                MaskedGroup.clearGroup("world_info_text");
                BonusRegistry.bonusPool.clear();
                BonusRegistry.coinPool.clear();
                BonusRegistry.redChest = null;
                BonusRegistry.chest = null;
                BonusRegistry.initialized = false;
                MainScreen.clear();
                runGc();
            }

            dispose();
            inGame = false;
        }
        // The flags are cleared even when inGame was false, so a reset requested without a live
        // game is dropped.
        SceneFlags.inGameReset = false;
        SceneFlags.metaReset = false;

        // The inner game must exist before the splash screen is built, because the splash screen
        // uses its batch.
        MatchThreeGame.instance.create();

        // Adds the time since the pause or dispose that stamped pauseStartNanos. A gap of 5e9
        // nanoseconds adds 5 seconds. The stamp is then cleared so resume does not add the gap
        // again.
        if (pauseStartNanos != 0.0F) {
            elapsedTime = elapsedTime + (System.nanoTime() - pauseStartNanos) / 1E09F;
            pauseStartNanos = 0.0F;
        }
        sceneReady = false;
        final SplashScreen screen = new SplashScreen(MatchThreeGame.instance.batch);
        MatchThreeGame.instance.setScreen(screen);

        // Any value is stored in SessionManager; a nonzero value other than 1 is only recorded.
        final int connectionState = getPrefs().getInteger("CONNECT_WITH_KEY", 0);
        SessionManager.connectionState = connectionState;
        // 1: restore the saved Facebook session
        if (connectionState != 0 && connectionState == 1) {
            FacebookSession facebookSession = new FacebookSession(new UserSession.DefaultIdSource());
            SessionManager.session = facebookSession;
            // The user id becomes an empty string if none was saved.
            facebookSession.userId = getPrefs().getString("PROFILE_USER_ID", "");
        }
        RoundAnalytics.endRound();
        VANSystem.getInstance().trackEvent("app_open");
    }

    @Override
    public void dispose() {
        // The inner game is disposed first. The stamp that follows lets a later create add the
        // time the app spent torn down.
        MatchThreeGame.instance.dispose();
        BoosterUtil.disposeTargetPanels();
        pauseStartNanos = System.nanoTime();

        runGc();
        // The session is flushed here because it is dropped a few steps later.
        getSession().flush();
        // Skin, fonts and background are disposed only while in a game; otherwise their references
        // are simply cleared below.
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

        ExecutorService backgroundExecutor = GameServices.executor;
        if (backgroundExecutor != null) {
            // shutdownNow interrupts running tasks and drops queued ones. Clearing the field lets
            // a later run start a new executor.
            backgroundExecutor.shutdownNow();
        }
        GameServices.executor = null;
        session = null;
        layoutManager = null;
        hudSkin = null;

        backgroundCache = null;

        localizer = null;

        // Restores the ad gate to its starting values of a 30-second elapsed time and a 60-second
        // interval, state 0 and no listeners.
        if (AdGate.active) {
            AdGate.elapsed = 30.0F;
            AdGate.longInterval = 60.0F;
            AdGate.state = 0;
            AdGate.listener = null;
            AdGate.readyListener = null;
            AdGate.active = false;
        }

        BoosterUtil.clearDifficultyFlow();
        // The group map is set to null and the initialized flag cleared, so the next setup must
        // build the map again.
        if (MaskedGroup.initialized) {
            for (Array<MaskedGroup> labels : MaskedGroup.groupsByName.values()) {
                labels.clear();
            }
            MaskedGroup.groupsByName.clear();
            MaskedGroup.groupsByName = null;
            MaskedGroup.initialized = false;
        }
        BoardEffects.reset();
        BoosterUtil.clearTargetState();
        // Pending renderers are returned to the pool and dropped from the pending list.
        Iterator<BonusCardRenderer> iterator = BonusCardRenderer.pending.iterator();
        while (iterator.hasNext()) {
            Pools.free(iterator.next());
            iterator.remove();
        }
        // The free count is read once. Each obtain then takes one pooled renderer off the free
        // list, and its frame buffer is disposed. The renderers are not freed back, so the pool
        // ends up empty.
        int countToDispose = Pools.get(BonusCardRenderer.class, 100).getFree();
        while (countToDispose > 0) {
            BonusCardRenderer left = Pools.get(BonusCardRenderer.class, 100).obtain();
            left.reset();
            left.frameBuffer.dispose();
            countToDispose--;
        }
        BonusRegistry.bonusPool.clear();
        BonusRegistry.coinPool.clear();
        BonusRegistry.redChest = null;
        BonusRegistry.chest = null;
        BonusRegistry.initialized = false;
        MainScreen.clear();
        LoadingScreen.INSTANCE = null;
        TutorialScreen.clear();
        DrawHelper.floatPool.clear();
        LoadingProgressScreen2.clear();

        // Each track is stopped if playing, then disposed and removed while iterating.
        IntMap<Music> tracks = SoundQueue.sounds;
        if (tracks != null && tracks.size != 0) {
            IntMap.Entries<Music> entries = tracks.entries();
            while (entries.hasNext()) {
                Music music = entries.next().value;
                if (music.isPlaying()) {
                    music.stop();
                }
                music.dispose();
                entries.remove();
            }
        }
        SkeletonAsset.disposeAll();

        LoadingScreen2.instance = null;
        // Clears Game's own screen field. The getScreen and setScreen methods here forward to
        // MatchThreeGame, which tracks its own screen.
        screen = null;
    }

    @Override
    public Screen getScreen() {
        return MatchThreeGame.instance.getScreen();
    }

    /**
     * Pause. pauseStartNanos marks the start of the gap that resume() and create() add back to
     * elapsedTime.
     */
    @Override
    public void pause() {
        final Screen screen = MatchThreeGame.instance.getScreen();
        if (screen != null) {
            screen.pause();
        }
        pauseStartNanos = System.nanoTime();
        VANSystem.getInstance().pause();
    }

    @Override
    public void render() {
        // The delta is added before any rendering, so screens drawn this frame see the updated
        // time.
        elapsedTime += Gdx.graphics.getDeltaTime();
        super.render();
        float delta = Gdx.graphics.getDeltaTime();
        // Requests an ad once the gate timer runs out
        if (AdGate.active && (AdGate.elapsed += delta) > AdGate.longInterval && AdGate.state == 0) {
            if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.iOS) {
                fireUiEvent("watch.ad.load");
            } else {
                GameServices.getBannerController().scheduleLoad(false);
            }
            AdGate.longInterval *= 2.0F;
            AdGate.elapsed = 0.0F;
        }
        // The inner game renders after this game's own screen and the ad check.
        MatchThreeGame.instance.render();
        VANSystem.getInstance().update();
    }

    @Override
    public void resume() {
        MatchThreeGame.instance.resume();
        System.err.println("resume2");
        // Notifications and level tasks are refreshed only in a game on the main screen, and only
        // after a pause longer than 120 seconds or when no pause start was recorded. A 90-second
        // pause skips the refresh; a 150-second pause triggers it.
        if (inGame && MainScreen.isCurrentScreen()) {
            if (pauseStartNanos != 0.0F) {
                float pauseTimeInSeconds = (System.nanoTime() - pauseStartNanos) / 1E09F;
                if (pauseTimeInSeconds > 120.0F) {
                    InAppNotificationManager.getInstance().forceUpdateNotifications();
                    TaskScheduler.reset();
                    TaskScheduler.scheduleLevelTasks();
                }
            } else {
                InAppNotificationManager.getInstance().forceUpdateNotifications();
                TaskScheduler.reset();
                TaskScheduler.scheduleLevelTasks();
            }
        }
        super.resume();
        // Adds the pause gap once, then clears the stamp so a later create does not count it
        // again.
        if (pauseStartNanos != 0.0F) {
            elapsedTime = elapsedTime + (System.nanoTime() - pauseStartNanos) / 1E09F;
        }
        pauseStartNanos = 0.0F;
        if (inGame) {
            RetentionReward.grantRetentionReward();
        }
        VANSystem.getInstance().resume();
    }

    @Override
    public void setScreen(Screen screen) {
        MatchThreeGame.instance.setScreen(screen);
    }

    /**
     * Restamps only when more than elapsed has passed since the last restamp, measured in the
     * units of TimeSignature.now(). With a last tick of 5000, a current time of 6500 and elapsed
     * 1000, it restamps. A negative elapsed never restamps and returns the current signature.
     */
    public TimeSignature getFrameTimer(long elapsed) {
        final long currentTime = TimeSignature.now();
        if (elapsed >= 0L && currentTime - lastTickNanos > elapsed) {
            TimeSignature copy = this.timeSignature = timeSignature.copy();
            TimeSignature.clock.stamp(copy);
            lastTickNanos = currentTime;
        }
        return timeSignature;
    }

    /**
     * Returns null when the atlas cannot be loaded; findRegion likewise returns null for a region
     * name it does not know.
     */
    public TextureRegion getAnimationRegion(final String fileName, final String regionName) {
        final GameTextureAtlas atlas = AssetLoader.instance.loadAtlas(fileName);
        if (atlas == null) {
            return null;
        } else {
            return atlas.findRegion(regionName);
        }
    }

    /**
     * Double-checked creation under a lock on GameSaveProcessor.class, so concurrent first calls
     * create a single processor. The new processor is also published to SessionHolder. Because
     * dispose clears the field, the next call after dispose creates a new session.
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
