/*
 * The libGDX Game object. One static instance holds the batch, renderers, settings session and
 * world data, and static helpers reach atlases and preferences through it and
 * AssetLoader.instance. create() tears down a previous load before making a new batch; dispose()
 * frees GPU resources and resets shared statics; setScreen() hides the old screen before showing
 * and sizing the new one. The session and game info are created lazily under double-checked locks.
 */
package app.game;

import app.chest.save.GameSettings;
import app.sound.playback.AssetLoader;
import app.sound.playback.SoundQueue;
import app.sound.playback.GameResetter;
import app.board.view.BoardRenderer;
import app.game.board.effect.BoardEffects;
import app.effects.particle.ParticleAssets;
import game.ui.effects.EffectSpawner;
import app.registry.ComponentRegistry;
import app.registry.ListHolder;
import app.game.play.session.LegacyRecord;
import app.placeholder.Placeholder;
import app.chest.save.MatchGame;
import app.chest.save.Screens;
import c.b.a.s.q.GameTextureAtlas;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.zentafen.three.game.engine.gameplay.load.GameInfo;
import app.game2.Localization;
import app.network2.DrawHelper;
import app.network2.InclusiveRandom;

import java.util.Iterator;

public class MatchThreeGame extends Game {
    public static InclusiveRandom scheduler = new InclusiveRandom();

    /**
     * The single instance that every static helper here reads its session and gameInfo from.
     */
    public static MatchThreeGame instance = new MatchThreeGame();

    public static LegacyRecord legacyRecord = new LegacyRecord();

    /**
     * The game's state while a level runs; 3 while the board is in play.
     */
    public static StateHolder stateHolder = new StateHolder();

    public static class StateHolder {
        public int state;
    }

    /**
     * dispose() sets AssetLoader.instance to null, so this returns null after a teardown until a
     * new loader is set.
     */
    public static AssetLoader getRegistry() {
        return AssetLoader.instance;
    }

    /**
     * Returns whatever loadAtlas gives; findRegion below treats that result as possibly null.
     */
    public static GameTextureAtlas findAtlas(String name) {
        return AssetLoader.instance.loadAtlas(name);
    }

    public static GameTextureAtlas findAtlasData(String name) {
        // Callers pass the atlas name, as to findAtlas, so the name is resolved to its file first.
        return AssetLoader.instance.loadAtlas(name);
    }

    public static void loadGameInfo(boolean forceReload) {
        // The path is built before the null check, so the session is fetched, and created if
        // absent, even when nothing is reloaded.
        final String path = getCurrentSession().getPathPrefix() + "/worlds.json";

        if (instance.gameInfo == null || forceReload) {
		    synchronized (GameInfo.class) {
		        // Rechecked under the lock so two threads that both saw null parse the file once;
		        // with forceReload every caller reparses.
		        if (instance.gameInfo == null || forceReload) {
		            String content = Gdx.files.internal(path).readString("UTF-8");
		            instance.gameInfo = GameInfo.fromJson(content);
		        }
		    }
		}
    }

    /**
     * Returns the preferences of the current session, creating the session first if needed.
     */
    public static Preferences getCacheMap() {
        GameSettings session = getCurrentSession();
        return session.preferences;
    }

    /**
     * Returns null when the atlas does not load; otherwise it returns the atlas's own findRegion
     * result for the name.
     */
    public static TextureAtlas.AtlasRegion findRegion(String atlasName, String regionName) {
        GameTextureAtlas atlas = AssetLoader.instance.loadAtlas(atlasName);
        if (atlas == null) {
            return null;
        } else {
            return atlas.findRegion(regionName);
        }
    }

    /**
     * Goes through getSession(), so the settings object is created on first use.
     */
    public static GameSettings getCurrentSession() {
        GameSettings session = instance.getSession();
        return session;
    }

    /**
     * Releases what an earlier load left behind, then creates the loader.
     */
    @Override
    public void create() {
        // loaded means an earlier load's resources still exist; they are cleared and disposed
        // first, so the new batch does not sit beside stale ones.
        if (this.loaded) {
            if (GameResetter.initialized) {
                GameResetter.clearAllResources();
            }

            this.dispose();
        }

        // The batch has a capacity of 1000; it replaces the batch that dispose() set to null.
        this.batch = new PolygonSpriteBatch(1000);
    }

    /**
     * Disposes loaded resources and clears the shared caches.
     */
    @Override
    public void dispose() {
        // A failure while disposing the batch is swallowed so the rest of the teardown still runs.
        try {
            PolygonSpriteBatch batch = this.batch;
            if (batch != null) {
                batch.dispose();
            }
        } catch (Exception ignored) {
        }

        MatchGame.runGc();

        // Waits until no other thread holds this lock.
        synchronized (Placeholder.class) {
        }

        // Frame buffers in both registry lists are disposed before the lists are cleared, so none
        // is dropped while still holding GPU memory.
        Iterator<FrameBuffer> iterator = ComponentRegistry.pending.iterator();

        while (iterator.hasNext()) {
            FrameBuffer disposable = iterator.next();
            disposable.dispose();
        }

        iterator = ComponentRegistry.active.iterator();

        while (iterator.hasNext()) {
            FrameBuffer disposable = iterator.next();
            disposable.dispose();
        }

        ComponentRegistry.pending.clear();
        ComponentRegistry.active.clear();
        ListHolder.items.clear();

        // The renderers are disposed only after a completed load; loaded is then set to false, so
        // a second dispose() skips them.
        if (this.loaded) {
            if (this.atlasHolder != null) {
                this.atlasHolder.dispose();
            }

            if (this.assetManager != null) {
                this.assetManager.dispose();
            }

            if (this.assetStore != null) {
                this.assetStore.dispose();
            }

            this.loaded = false;
        }

        // The shared shader is disposed and its static reference cleared, so later code cannot use
        // a disposed program.
        ShaderProgram shapeCache = Localization.shapeCache;
        if (shapeCache != null) {
            shapeCache.dispose();
        }
        Localization.shapeCache = null;
        this.batch = null;
        this.session = null;
        this.atlasHolder = null;
        this.assetManager = null;
        // The loader is disposed before its reference is cleared.
        if (AssetLoader.instance != null) {
            AssetLoader.instance.dispose();
        }

        AssetLoader.instance = null;
        BoardRenderer.disposeResources();
        if (EffectSpawner.particlesEnabled) {
            EffectSpawner.particlesEnabled = false;
        }

        // Cached board effects are cleared so no reference to them outlives the teardown.
        BoardEffects.pyramidRing = null;
        BoardEffects.rocket = null;
        BoardEffects.plane = null;
        BoardEffects.stoneGem = null;
        DrawHelper.floatPool.clear();
        SoundQueue.stopAllSounds();
        ParticleAssets.dispose();
        // The screen is dropped without hide(); setScreen() is the path that hides a screen.
        this.screen = null;
    }

    /**
     * @param screen the screen to show, or null
     */
    @Override
    public void setScreen(Screen screen) {
        // The outgoing screen is hidden before the field changes, so hide() always reaches the old
        // screen.
        if (this.screen != null) {
            this.screen.hide();
        }

        // null is accepted: the old screen is hidden and nothing new is shown.
        this.screen = screen;
        if (screen != null) {
            this.screen.show();
            Screen current = this.screen;
            // Resized once right after show, from the screen's width and height.
            current.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }

    }

    /**
     * Disposed in dispose() only when loaded is true, as are atlasHolder and assetStore.
     */
    public PolygonSpriteBatch assetManager;

    public ShapeRenderer atlasHolder;

    public Screens.Switcher switcher;

    public SkeletonRenderer json;

    public PolygonSpriteBatch batch;

    public ImmediateModeRenderer20 assetStore;

    public GameSettings session;

    /**
     * Null until loadGameInfo() parses worlds.json.
     */
    public GameInfo gameInfo;

    /**
     * The double check under the class lock keeps threads racing on first use from creating two
     * settings objects.
     */
    public GameSettings getSession() {
        if (this.session == null) {
            synchronized (GameSettings.class) {
                if (this.session == null) {
                    this.session = new GameSettings();
                }
            }
        }

        return this.session;
    }


    /**
     * create() and dispose() read this to tell whether an earlier load's resources exist;
     * dispose() resets it to false.
     */
    public boolean loaded;
}
