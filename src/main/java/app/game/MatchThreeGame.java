package app.game;

import app.chest.save.GameSettings;
import app.sound.playback.AssetLoader;
import app.game.assets.AudioCleanup;
import app.sound.playback.GameResetter;
import app.board.view.BoardRenderer;
import app.game.board.effect.BoardEffects;
import app.effects.particle.ParticleAssets;
import game.ui.effects.EffectSpawner;
import app.registry.ComponentRegistry;
import app.registry.ListHolder;
import app.game.play.session.LegacyRecord;
import app.placeholder.Placeholder;
import app.core.e_2;
import app.core.f_2;
import app.core.m;
import app.core.n;
import c.b.a.q.a.l;
import app.atlas.j;
import app.atlas.o;
import app.atlas.q;
import app.atlas.u;
import app.atlas.z;
import c.b.a.s.s.c_2;
import c.b.a.s.s.h_2;
import c.b.a.s.s.r;
import c.e.a.t;
import com.zentafen.three.game.engine.gameplay.load.GameInfo;
import app.game2.Localization;
import app.network2.DrawHelper;
import app.network2.InclusiveRandom;

import java.util.Iterator;

public class MatchThreeGame extends e_2 {
    public static InclusiveRandom scheduler = new InclusiveRandom();

    public static MatchThreeGame instance = new MatchThreeGame();

    public static LegacyRecord legacyRecord = new LegacyRecord();

    public static AssetLoader getAssetLoader() {
        return AssetLoader.instance;
    }

    public static z findAtlas(String name) {
        return AssetLoader.instance.loadAtlas(name);
    }

    public static z findAtlasData(String name) {
        return AssetLoader.instance.loadAtlasFile(name);
    }

    public static void loadGameInfo(boolean forceReload) {
        // Built before the check, so getCurrentSession runs even when gameInfo is already loaded.
        final String path = getCurrentSession().getContentPath() + "/worlds.json";

        if (instance.gameInfo == null || forceReload) {
		    synchronized (GameInfo.class) {
		        // Checked again under the lock so concurrent callers parse worlds.json once;
		        // forceReload re-reads on every call.
		        if (instance.gameInfo == null || forceReload) {
		            c.b.a.d_2 fileAccess = f_2.e;
		            c.b.a.q.a.j androidFiles = (c.b.a.q.a.j) fileAccess;
		            c.b.a.r.a_2 handle = androidFiles.b(path);
		            String content = handle.o("UTF-8");
		            instance.gameInfo = GameInfo.fromJson(content);
		        }
		    }
		}
    }

    public static m getCacheMap() {
        GameSettings session = getCurrentSession();
        return session.preferences;
    }

    /**
     * Returns null when no atlas comes back for the name, rather than looking up a region.
     */
    public static u.b_2 findRegion(String atlasName, String regionName) {
        z atlas = AssetLoader.instance.loadAtlas(atlasName);
        if (atlas == null) {
            return null;
        } else {
            return atlas.d(regionName);
        }
    }

    public static GameSettings getCurrentSession() {
        GameSettings session = instance.getSession();
        return session;
    }

    /**
     * Releases what an earlier load left behind, then creates the loader.
     */
    @Override
    public void a() {
        // Only an earlier load leaves resources to release here.
        if (this.loaded) {
            if (GameResetter.initialized) {
                GameResetter.clearAllResources();
            }

            // b() clears loaded, so a later a() skips this teardown until the next load sets it
            // again.
            this.b();
        }

        this.loader = new q(1000);
    }

    /**
     * Disposes loaded resources and clears the shared caches.
     */
    @Override
    public void b() {
        // A loader failure is swallowed so that the rest of the teardown still runs.
        try {
            o loader = this.loader;
            if (loader != null) {
                loader.dispose();
            }
        } catch (Exception ignored) {
        }

        f_2.t0();

        // Waits until no other thread holds this lock.
        synchronized (Placeholder.class) {
        }

        // Each component is disposed before its list is cleared; pending ones go before active
        // ones.
        Iterator<c_2> iterator = ComponentRegistry.pending.iterator();

        while (iterator.hasNext()) {
            c_2 disposable = iterator.next();
            disposable.dispose();
        }

        iterator = ComponentRegistry.active.iterator();

        while (iterator.hasNext()) {
            c_2 disposable = iterator.next();
            disposable.dispose();
        }

        ComponentRegistry.pending.clear();
        ComponentRegistry.active.clear();
        ListHolder.items.clear();

        if (this.loaded) {
            if (this.atlasHolder != null) {
                this.atlasHolder.dispose();
            }

            if (this.assetManager != null) {
                this.assetManager.dispose();
            }

            this.loaded = false;
        }

        c.b.a.s.s.q shapeCache = Localization.shapeCache;
        if (shapeCache != null) {
            shapeCache.dispose();
        }
        Localization.shapeCache = null;
        // Nulled even when nothing was loaded, so the next getSession() builds a fresh
        // GameSettings.
        this.loader = null;
        this.session = null;
        this.atlasHolder = null;
        this.assetManager = null;
        if (AssetLoader.instance != null) {
            AssetLoader.instance.dispose();
        }

        // getAssetLoader() and findAtlas() need AssetLoader.instance set again after this.
        AssetLoader.instance = null;
        BoardRenderer.disposeResources();
        if (EffectSpawner.particlesEnabled) {
            EffectSpawner.particlesEnabled = false;
        }

        BoardEffects.primaryCache = null;
        BoardEffects.secondaryCache = null;
        BoardEffects.tertiaryCache = null;
        BoardEffects.quaternaryCache = null;
        DrawHelper.floatPool.clear();
        AudioCleanup.stopAllSounds();
        ParticleAssets.dispose();
        // The screen is dropped without hide(); g() is the path that hides a screen.
        this.a = null;
    }

    /**
     * @param screen the screen to show, or null
     */
    @Override
    public void g(n screen) {
        // The old screen is hidden before the new one is shown.
        if (this.a != null) {
            this.a.hide();
        }

        this.a = screen;
        // A null screen is allowed: the old one is hidden and nothing is shown.
        if (screen != null) {
            this.a.show();
            n current = this.a;
            l graphics = (l) f_2.b;
            // Resized once right after show, from the graphics object's d and e.
            current.resize(graphics.d, graphics.e);
        }

    }

    public j assetManager;

    public r atlasHolder;

    public c.b.a.f.b_2 fontCache;

    public t json;

    public o loader;

    public h_2 assetStore;

    public GameSettings session;

    public GameInfo gameInfo;

    /**
     * Created lazily; the check is repeated under the lock so concurrent first calls share one
     * GameSettings.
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
     * a() reads this to decide whether to tear down first; b() clears it.
     */
    public boolean loaded;
}
