/*
 * Runs the game's startup as a Runnable singleton. It first points level loading at the PvP or
 * regular map folder, then builds the shared renderers and batches on the game objects and
 * replaces the asset loader and font registry. When a stored config version exists, it also
 * applies remote flow settings. Next it counts launches, loads shop and ad state, seeds the task
 * scheduler and restores a saved race. It then fills static tables of particle pools, board border
 * regions, sounds and music volumes; the order matters because later steps read
 * AssetLoader.instance and atlases created earlier. It ends by starting one of two loading jobs,
 * chosen by connection state, and marking the game as in play.
 */
package app.bonus.chest;

import app.audio.AssetCache;
import app.audio.ResourceHolder;
import app.audio.SoundManager;
import app.board.view.BoardRenderer;
import app.board2.PieceGrid;
import app.bonus.chest.load.LoadingJobScreen;
import app.chest.save.AnalyticsHolder;
import app.chest.save.ChestSaveProcessor;
import app.chest.save.CrownRushManager;
import app.chest.save.GameFlowConfig;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.game2.GameServices;
import app.effects.particle.ParticleAssets;
import app.game.AssetNames;
import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.game.booster.BoosterUtil;
import app.game.meta.PriorityComparator;
import app.game.meta.RetentionReward;
import app.game.meta.TaskScheduler;
import app.game.play.level.LevelState;
import app.game2.AdGate;
import app.game2.FontRegistry;
import app.game2.Localization;
import app.game2.StartupHelper;
import app.network2.IdPool;
import app.offers.ShopCatalog;
import app.profile.SessionManager;
import app.race.RaceContest;
import app.race.RaceHandler;
import app.sound.playback.AssetLoader;
import app.sound.playback.SoundBank;
import app.sound.playback.SoundQueue;
import app.ui.MaskedGroup;
import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.math.Matrix4;
import com.zentafen.three.game.screens.load.LoadingProgressScreen2;

import java.util.HashMap;
import java.util.Objects;
import java.util.PriorityQueue;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.backends.android.AndroidFileHandle;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.JsonReader;
import com.esotericsoftware.spine.SkeletonRenderer;

public final class GameBootstrap implements Runnable {
  /**
   * Single shared instance; the class has no other fields, so every run uses this same object.
   */
  public static final GameBootstrap INSTANCE = new GameBootstrap();

  @Override
  public final void run() {
    MatchGame matchGame = MatchGame.instance;
    // Fails fast with a NullPointerException if the game object was not created before startup
    // runs.
    Objects.requireNonNull(matchGame);
    // The level path prefix is switched only when it differs from the wanted folder. When it
    // changes, the current cumulative level and game info are reloaded with true so they come from
    // the new folder; if it already matches, nothing is reloaded.
    if (BoosterUtil.isPvpActive()) {
      String folder = "maps_pvp";
      if (!MatchGame.getSession().getPathPrefix().equals(folder)) {
        MatchGame.getSession().setLevelsPrefixPath(folder);
        LevelState.loadLevel(MatchGame.getSession().getCumulativeLevel(), true);
        MatchThreeGame.loadGameInfo(true);
      }
    } else if (!MatchGame.getSession().getPathPrefix().equals(GameConstants.mapFolder)) {
      MatchGame.getSession().setLevelsPrefixPath(GameConstants.mapFolder);
      LevelState.loadLevel(MatchGame.getSession().getCumulativeLevel(), true);
      MatchThreeGame.loadGameInfo(true);
    }
    MatchThreeGame matchGame2 = MatchThreeGame.instance;
    Objects.requireNonNull(matchGame2);
    // Creates the shared renderers and batches that screens later read from these fields; the
    // polygon batch is sized for 2000 vertices.
    matchGame2.atlasHolder = new ShapeRenderer();
    matchGame2.assetManager = new PolygonSpriteBatch(2000);
    // Immediate-mode renderer with room for 5000 vertices, per-vertex colours, no normals and one
    // texture coordinate set.
    ImmediateModeRenderer20 immediateRenderer = new ImmediateModeRenderer20(5000, false, true, 1);
    matchGame2.assetStore = immediateRenderer;
    matchGame2.switcher = new app.chest.save.Screens.Switcher(matchGame2, matchGame2.batch);
    matchGame2.json = new SkeletonRenderer();
    MatchThreeGame.loadGameInfo(false);
    Localization.init();
    InternalFileHandleResolver assetSource = new InternalFileHandleResolver();
    // Disposes any previous loader before replacing it; every later texture and atlas load in this
    // method goes through the new instance.
    AssetLoader assetLoader = AssetLoader.instance;
    if (assetLoader != null) {
      assetLoader.dispose();
    }
    AssetLoader.instance = new AssetLoader(assetSource);
    matchGame2.session = MatchThreeGame.getCurrentSession();
    ((AndroidInput) Gdx.input).setCatchBackKey(true);
    matchGame2.loaded = true;
    matchGame.session = MatchGame.getSession();
    matchGame2.json = new SkeletonRenderer();
    matchGame.localizer = MatchGame.getLocalizer();
    InternalFileHandleResolver assetSource2 = new InternalFileHandleResolver();
    // Same replace pattern for the font registry: the old one is disposed and cleared, then the
    // new one is stored both as the global instance and on the game as its layout manager.
    FontRegistry fontRegistry = FontRegistry.instance;
    if (fontRegistry != null) {
      fontRegistry.dispose();
      FontRegistry.instance = null;
    }
    matchGame.layoutManager = FontRegistry.instance = new FontRegistry(assetSource2);
    matchGame.hudSkin = new AssetCache();
    matchGame.backgroundCache = new ResourceHolder();
    MatchThreeGame.loadGameInfo(false);
    // Remote flow settings are applied only after a nonzero config version has been stored; with
    // the default of 0 the built-in GameFlowConfig values stay. Each lookup passes the setting's
    // current value as the fallback.
    if (MatchGame.getSession().getPreferences().getInteger("LOCAL_CONFIG_FLOW_VERSION", 0) != 0) {
      GameFlowConfig.jewelChestFirstLevelThr =
          GameFlowConfig.getConfigValue(
              "JEWEL_CHEST_FIRST_LEVEL_THR", GameFlowConfig.jewelChestFirstLevelThr);
      GameFlowConfig.jewelChestFirstLevel =
          GameFlowConfig.getConfigValue("JEWEL_CHEST_FIRST_LVL", GameFlowConfig.jewelChestFirstLevel);
      GameFlowConfig.jewelChestFirstLevel =
          GameFlowConfig.getConfigValue("JEWEL_CHEST_FIRST_LVL", GameFlowConfig.jewelChestFirstLevel);
      GameFlowConfig.jewelChestSecLevelThr =
          GameFlowConfig.getConfigValue(
              "JEWEL_CHEST_SEC_LEVEL_THR", GameFlowConfig.jewelChestSecLevelThr);
      GameFlowConfig.jewelChestSecLevel =
          GameFlowConfig.getConfigValue("JEWEL_CHEST_SEC_LVL", GameFlowConfig.jewelChestSecLevel);
      GameFlowConfig.starChestStartLevel =
          GameFlowConfig.getConfigValue("STAR_CHEST_START_LEVEL", GameFlowConfig.starChestStartLevel);
      GameFlowConfig.starChestCollectLevel =
          GameFlowConfig.getConfigValue(
              "STAR_CHEST_COLLECT_LEVEL", GameFlowConfig.starChestCollectLevel);
      GameFlowConfig.starChestStarsThr =
          GameFlowConfig.getConfigValue("STAR_CHEST_STARS_THR", GameFlowConfig.starChestStarsThr);
      GameFlowConfig.rateRequestFirst =
          GameFlowConfig.getConfigValue("RATE_REQUEST_FIRST", GameFlowConfig.rateRequestFirst);
      GameFlowConfig.immediatePlayLevel =
          GameFlowConfig.getConfigValue("IMMEDIATE_PLAY_LEVEL", GameFlowConfig.immediatePlayLevel);
      GameFlowConfig.extraMovesLevelOffer =
          GameFlowConfig.getConfigValue("EXTRA_MOVES_LEVEL_OFFER", GameFlowConfig.extraMovesLevelOffer);
      GameFlowConfig.startPopupShowMax =
          GameFlowConfig.getConfigValue("START_POPUP_SHOW_MAX", GameFlowConfig.startPopupShowMax);
      GameFlowConfig.crownLevelExpose =
          GameFlowConfig.getConfigValue("CROWN_LEVEL_EXPOSE", GameFlowConfig.crownLevelExpose);
      GameFlowConfig.piggyBankMinShow =
          GameFlowConfig.getConfigValue("PIGGY_BANK_MIN_SHOW", GameFlowConfig.piggyBankMinShow);
      GameFlowConfig.buyAdsFreeMinShowLevel =
          GameFlowConfig.getConfigValue(
              "BUY_ADS_FREE_MIN_SHOW_LEVEL", GameFlowConfig.buyAdsFreeMinShowLevel);
      GameFlowConfig.dailyAdsWatchOfferFromLevel =
          GameFlowConfig.getConfigValue(
              "DAILY_ADS_WATCH_OFFER_FROM_LEVEL", GameFlowConfig.dailyAdsWatchOfferFromLevel);
      GameFlowConfig.socialConnectOfferFromLevel =
          GameFlowConfig.getConfigValue(
              "SOCIAL_CONNECT_OFFER_FROM_LEVEL", GameFlowConfig.socialConnectOfferFromLevel);
      GameFlowConfig.minSubsLevelOffer =
          GameFlowConfig.getConfigValue("MIN_SUBS_LEVEL_OFFER", GameFlowConfig.minSubsLevelOffer);
      GameFlowConfig.levelClearMinShowLevel =
          GameFlowConfig.getConfigValue(
              "LEVEL_CLEAR_MIN_SHOW_LEVEL", GameFlowConfig.levelClearMinShowLevel);
      GameFlowConfig.starterOfferMinShowLevel =
          GameFlowConfig.getConfigValue(
              "STARTER_OFFER_MIN_SHOW_LEVEL", GameFlowConfig.starterOfferMinShowLevel);
      GameFlowConfig.weekendOfferMinShow =
          GameFlowConfig.getConfigValue("WEEKEND_OFFER_MIN_SHOW", GameFlowConfig.weekendOfferMinShow);
      GameFlowConfig.isMuteAdsOnGameMute =
          GameFlowConfig.getConfigValue("IS_MUTE_ADS_ON_GAME_MUTE", GameFlowConfig.isMuteAdsOnGameMute);
    }
    RetentionReward.grantRetentionReward();
    // A static flag makes the launch counter rise once per process even if startup runs again. The
    // counter is flushed and read back: a stored 4 becomes 5 and launchCount is set to 5, while a
    // missing key counts as 0, so the first launch gives 1.
    if (!MatchGame.gameLoaded) {
      MatchGame.gameLoaded = true;
      Preferences prefs = MatchGame.getSession().getPreferences();
      prefs.putInteger(
          "static.init.counter", prefs.getInteger("static.init.counter", 0) + 1);
      prefs.flush();
      int value = MatchGame.getSession().getPreferences().getInteger("static.init.counter", 0);
      MatchGame.launchCount = value;
    }
    ShopCatalog.load(true);
    GameServices.getAdController().init();
    // Ads are switched on for every session after the first; in the first session the flag stays
    // as it was, and this code never clears it once set.
    if (!AdGate.active) {
      if (!MatchGame.getSession().isFirstSession()) {
        AdGate.active = true;
      }
    }
    StartupHelper.start();
    IdPool tracker = StartupHelper.tracker;
    ((AndroidInput) Gdx.input).setCatchBackKey(true);
    // Scheduler state is rebuilt from scratch: an empty queue ordered by PriorityComparator with
    // initial capacity 24, the current cumulative level, crown and star chest counts from their
    // managers, a zeroed bonus score, a new counter map and a non-persistent lives object.
    TaskScheduler.tasks = new PriorityQueue<>(24, PriorityComparator.INSTANCE);
    TaskScheduler.level = MatchGame.getSession().getCumulativeLevel();
    TaskScheduler.bonusScore = 0;
    TaskScheduler.crownLimit = CrownRushManager.getInstance().getCrowns();
    TaskScheduler.boosterCount = ChestSaveProcessor.getInstance().getStarChestCount();
    TaskScheduler.counters = new HashMap<>();
    TaskScheduler.audioManager = new LivesManager.NonPersistentLives();

    // Restore the saved race contest; the file is deleted when it cannot be read
    if (Gdx.files.local("RaceContestData.json").exists()) {
      RaceContest contest;
      try {
        // The existence check is repeated inside the try, and any read or parse error, caught as
        // Throwable, leaves contest null.
        if (Gdx.files.local("RaceContestData.json").exists()) {
          String json = Gdx.files
              .local("RaceContestData.json")
              .readString();
          contest = new RaceContest();
          contest.load(new JsonReader().parse(json));
        } else {
          contest = null;
        }
      } catch (Throwable e) {
        e.printStackTrace();
        contest = null;
      }
      // The active race is assigned even when null, so a failed load clears any earlier race; a
      // loaded one is advanced at once.
      RaceHandler.activeRace = contest;
      if (contest == null) {
        Gdx.files.local("RaceContestData.json").delete();
      } else {
        contest.advance();
      }
    }

    // Loads each particle texture through the new asset loader and switches it to linear min and
    // mag filtering, unless its min filter is already linear.
    for (String partName : AssetNames.particleNames) {
      Objects.requireNonNull(MatchThreeGame.instance);
      Texture texture = AssetLoader.instance.loadTexture(partName);
      if (texture.getMinFilter() != Texture.TextureFilter.Linear) {
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      }
    }

    String[] groups = AssetNames.resourceGroups;

    // Looks up each resource group atlas once at startup; the results are not kept here.
    for (String group : groups) {
      MatchThreeGame.findAtlas(group);
    }

    SoundBank.loadSoundFiles();

    // Music ids 16, 17 and 18 map to the menu, fast gameplay and calm gameplay tracks, with
    // volumes 0.05, 0.08 and 0.1. The same table is filled again further down for the app.audio
    // SoundQueue.
    SoundQueue.recentSounds.put(16, "main_menu");
    SoundQueue.recentSounds.put(17, "gameplay_fast");
    SoundQueue.recentSounds.put(18, "gameplay_calm");

    SoundQueue.recentVolumes.put(16, 0.05f);
    SoundQueue.recentVolumes.put(17, 0.08f);
    SoundQueue.recentVolumes.put(18, 0.1f);

    // Earlier effects are disposed first so a repeated startup replaces them; initialized is set
    // only after every effect below has been created.
    if (ParticleAssets.initialized) {
      ParticleAssets.dispose();
    }

    // Every effect below takes its images from this particles atlas, loaded through the new asset
    // loader.
    c.b.a.s.q.GameTextureAtlas particles = AssetLoader.instance.loadAtlas("particles");
    ParticleAssets.spark = ParticleAssets.createEffect("rocket.p", "rocket.p", particles, 1, 2);
    ParticleAssets.smoke =
        ParticleAssets.createEffect("back_rocket_fire.p", "back_rocket_fire.p", particles, 1, 2);
    ParticleAssets.flame =
        ParticleAssets.createEffect("front_rocket_sparks.p", "front_rocket_sparks.p", particles, 1, 2);
    ParticleAssets.shockwave =
        ParticleAssets.createEffect("sparkle.p", "sparkle.p", particles, 32, 64);
    ParticleAssets.smokeTrail =
        ParticleAssets.createEffect("stars_explosion.p", "stars_explosion.p", particles, 16, 64);
    ParticleAssets.glow = ParticleAssets.createEffect("chest_open.p", "chest_open.p", particles, 4, 64);
    ParticleAssets.fire =
        ParticleAssets.createEffect("card_pop_stars.p", "card_pop_stars.p", particles, 4, 64);
    ParticleAssets.blood = ParticleAssets.createEffect("bubbles.p", "bubbles.p", particles, 16, 64);
    ParticleAssets.ember = ParticleAssets.createEffect("barrel.p", "barrel.p", particles, 64, 1024);
    ParticleAssets.bubble =
        ParticleAssets.createEffect("barrels_cont.p", "barrels_cont.p", particles, 16, 1024);
    ParticleAssets.debris =
        ParticleAssets.createEffect(
            "coral_transition3.p",
            "coral_transition3.p",
            particles,
            32, 1024);
    ParticleAssets.puff =
        ParticleAssets.createEffect("coral_collect.p", "coral_collect.p", particles, 32, 1024);
    ParticleAssets.dust =
        ParticleAssets.createEffect("affected_v2.p", "affected_v2.p", particles, 16, 64);
    ParticleAssets.spray =
        ParticleAssets.createEffect("affected_v1.p", "affected_v1.p", particles, 16, 64);
    ParticleAssets.flash =
        ParticleAssets.createEffect(
            "missle_rocket_fire.p",
            "missle_rocket_fire.p",
            particles,
            1, 2);
    ParticleAssets.ripple =
        ParticleAssets.createEffect("missle_rocket_in.p", "missle_rocket_in.p", particles, 1, 2);
    ParticleAssets.sparkle =
        ParticleAssets.createEffect("missle_rocket_out.p", "missle_rocket_out.p", particles, 1, 2);
    ParticleAssets.bloom =
        ParticleAssets.createEffect("match_explosion.p", "match_explosion.p", particles, 16, 64);
    ParticleAssets.halo =
        ParticleAssets.createEffect("destroy_by_3_matches_explosion.p", "destroy_by_3_matches_explosion.p", particles, 1, 10);
    ParticleAssets.initialized = true;


    // Border regions are fetched from the border atlas and reassigned on every startup, before the
    // frame buffer check below.
    c.b.a.s.q.GameTextureAtlas borderAtlas = MatchThreeGame.findAtlas("border");
    BoardRenderer.horizontal = borderAtlas.findRegion("horizontal");
    BoardRenderer.vertical = borderAtlas.findRegion("vertical");
    BoardRenderer.lbIn = borderAtlas.findRegion("lb_in");
    BoardRenderer.lbOut = borderAtlas.findRegion("lb_out");
    BoardRenderer.ltIn = borderAtlas.findRegion("lt_in");
    BoardRenderer.ltOut = borderAtlas.findRegion("lt_out");
    BoardRenderer.rbIn = borderAtlas.findRegion("rb_in");
    BoardRenderer.rbOut = borderAtlas.findRegion("rb_out");
    BoardRenderer.rtIn = borderAtlas.findRegion("rt_in");
    BoardRenderer.rtOut = borderAtlas.findRegion("rt_out");

    // The second check rebuilds the buffer only if the flag is clear after disposal. The buffer is
    // square, with totalSize = cellSize + 2 * borderSize and side = 2 * margin + totalSize
    // truncated to int; for example, cellSize 64, borderSize 8 and margin 4 give totalSize 80 and
    // side 88.
    if (BoardRenderer.initialized) {
      BoardRenderer.disposeResources();
    }

    if (!BoardRenderer.initialized) {
      float totalSize = BoardRenderer.cellSize + 2.0f * BoardRenderer.borderSize;
      int bufferSize = (int) (2.0f * BoardRenderer.margin + totalSize);
      BoardRenderer.frameBuffer =
          new FrameBuffer(Pixmap.Format.RGBA8888, bufferSize, bufferSize, false);
      BoardRenderer.frameRegion = new TextureRegion();
      BoardRenderer.projection = new Matrix4();
      // The orthographic view starts at -(borderSize + margin) on both axes, so a cell drawn at
      // the origin has its border and margin inside the buffer. With the numbers above, the view
      // spans -12 to 76.
      float borderOffset = -BoardRenderer.borderSize - BoardRenderer.margin;
      BoardRenderer.projection.setToOrtho2D(borderOffset, borderOffset, (float) bufferSize, (float) bufferSize);
      BoardRenderer.initialized = true;
    }

    // Any earlier booster difficulty flow is cleared before the flag is set and the booster effect
    // pools are rebuilt.
    if (BoosterUtil.difficultyLoaded) {
      BoosterUtil.clearDifficultyFlow();
    }

    BoosterUtil.difficultyLoaded = true;
    c.b.a.s.q.GameTextureAtlas particlesAtlas = MatchThreeGame.findAtlas("particles");

    // Each booster effect is loaded from an internal .p file, with images from the particles
    // atlas, into a pool of initial capacity 10 holding at most 15 free effects. Turning off blend
    // function cleanup stops the emitters from resetting the batch's blend state after each draw.
    ParticleEffect hyperLoader = new ParticleEffect();
    FileHandle hyperParticle = Gdx.files.internal("particles/spine_receive_item_stars.p");
    hyperLoader.loadEmitters(hyperParticle);
    hyperLoader.loadEmitterImages(particlesAtlas);
    hyperLoader.setEmittersCleanUpBlendFunction(false);
    BoosterUtil.hyperSprite = new ParticleEffectPool(hyperLoader, 10, 15);

    ParticleEffect lightningLoader = new ParticleEffect();
    lightningLoader.loadEmitters(Gdx.files.internal("particles/stars_sparkle_explosion.p"));
    lightningLoader.loadEmitterImages(particlesAtlas);
    lightningLoader.setEmittersCleanUpBlendFunction(false);
    BoosterUtil.lightningSprite = new ParticleEffectPool(lightningLoader, 10, 15);

    ParticleEffect shuffleLoader = new ParticleEffect();
    shuffleLoader.loadEmitters(Gdx.files.internal("particles/stars_sparkle_receive.p"));
    shuffleLoader.loadEmitterImages(particlesAtlas);
    shuffleLoader.setEmittersCleanUpBlendFunction(false);
    BoosterUtil.shuffleSprite = new ParticleEffectPool(shuffleLoader, 10, 15);

    app.chest.save.AssetLoader.loadCommon();
    // Sound ids 120 to 149 map to mp3 file names. 146 is put out of order, but the table is keyed
    // by id, so insertion order does not matter.
    SoundManager.soundNames.put(120, "woosh_item.mp3");
    SoundManager.soundNames.put(121, "ribbon_open.mp3");
    SoundManager.soundNames.put(122, "reward_event.mp3");
    SoundManager.soundNames.put(123, "receive_item.mp3");
    SoundManager.soundNames.put(124, "goal_event.mp3");
    SoundManager.soundNames.put(125, "gem_collect.mp3");
    SoundManager.soundNames.put(126, "chest_event.mp3");
    SoundManager.soundNames.put(127, "area_completed.mp3");
    SoundManager.soundNames.put(128, "wood_hit_b.mp3");
    SoundManager.soundNames.put(146, "wood_hit_a.mp3");
    SoundManager.soundNames.put(129, "bird_sing.mp3");
    SoundManager.soundNames.put(130, "bricks_a.mp3");
    SoundManager.soundNames.put(131, "bricks_b.mp3");
    SoundManager.soundNames.put(132, "bush_a.mp3");
    SoundManager.soundNames.put(133, "bush_b.mp3");
    SoundManager.soundNames.put(134, "ceramic_a.mp3");
    SoundManager.soundNames.put(135, "ceramic_b.mp3");
    SoundManager.soundNames.put(136, "cloth_a.mp3");
    SoundManager.soundNames.put(137, "cloth_b.mp3");
    SoundManager.soundNames.put(138, "fire_light.mp3");
    SoundManager.soundNames.put(139, "magic_particles.mp3");
    SoundManager.soundNames.put(140, "metal_hit.mp3");
    SoundManager.soundNames.put(141, "sand_pouring.mp3");
    SoundManager.soundNames.put(142, "slide.mp3");
    SoundManager.soundNames.put(143, "water_splash_a.mp3");
    SoundManager.soundNames.put(144, "water_splash_b.mp3");
    SoundManager.soundNames.put(145, "water.mp3");
    SoundManager.soundNames.put(147, "gold_ding.mp3");
    SoundManager.soundNames.put(148, "lucky_spin.mp3");
    SoundManager.soundNames.put(149, "vs_loading.mp3");

    // The sound map is replaced rather than cleared. Every id then in soundNames, whatever put it
    // there, is loaded through the registry and stored under the same id.
    SoundManager.sounds = new IntMap<>(150, 0.8f);
    IntMap.Entries entries = SoundManager.soundNames.entries();
    while (entries.hasNext()) {
      IntMap.Entry entry = (IntMap.Entry) entries.next();
      int key = entry.key;
      String assetPath = (String) entry.value;
      SoundManager.sounds.put(key, MatchThreeGame.getRegistry().loadSound(assetPath));
    }

    SoundBank.loadSoundFiles();
    // Second music table, for the app.audio SoundQueue, with the same ids and volumes as the one
    // above.
    app.audio.SoundQueue.soundNames.put(16, "main_menu");
    app.audio.SoundQueue.soundNames.put(17, "gameplay_fast");
    app.audio.SoundQueue.soundNames.put(18, "gameplay_calm");
    app.audio.SoundQueue.volumes.put(16, 0.05F);
    app.audio.SoundQueue.volumes.put(17, 0.08F);
    app.audio.SoundQueue.volumes.put(18, 0.1F);

    MaskedGroup.init();
    MaskedGroup.init();

    // The first play time is stored only once, in milliseconds since the epoch, and later launches
    // never overwrite it.
    Preferences pref = MatchGame.getSession().getPreferences();
    if (!pref.contains("first.play.date")) {
      long currentTime = System.currentTimeMillis();
      pref.putLong("first.play.date", currentTime);
      pref.flush();
    }

    // Players at level 1 or below, including level 0, get the animated background flag; this code
    // only sets it and never clears it.
    int level = MatchGame.getSession().getCumulativeLevel();
    if (level <= 1) {
      MatchGame.getSession().setFlag("flag.animated.background", true);
    }

    // The level is sent to analytics as a string user property.
    String levelText = "" + level;
    AnalyticsHolder.telemetry.setUserProperty("level", levelText);

    GameServices.trackInstallAttribution();

    // Starts the loading job of LoadingJobScreen when a session connection exists, and the job of
    // LoadingProgressScreen2 otherwise.
    if (SessionManager.isConnected()) {
      LoadingJobScreen.startJob(3);
    } else {
      LoadingProgressScreen2.startJob(11);
    }

    // Marks the game as in play only after every asset above is in place; the piece grid's
    // explosion setting is read from the saved session flag.
    matchGame.inGame = true;
    PieceGrid.animating = MatchGame.getSession().hasFlag("flag.match.3.explosion");
  }

}
