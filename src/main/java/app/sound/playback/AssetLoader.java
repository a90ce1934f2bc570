package app.sound.playback;

import c.b.a.o.f.q;
import c.b.a.o.f.r;
import c.b.a.s.k;
import app.atlas.u;
import app.atlas.z;
import c.b.a.x.a_2;
import c.b.a.x.v;
import c.b.a.x.x;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.lang.reflect.Array;

/**
 * Wraps the asset manager. Each asset is built from a prefix, a name and an extension, and is
 * loaded on demand by the calling thread.
 */
public class AssetLoader implements c.b.a.x.h_2 {
    public static AssetLoader instance;
    public v<String, z> atlases;
    public v<String, k> textures;
    public a_2<String> atlasExtensions;
    public a_2<String> atlasPrefixes;
    /**
     * buildPath reuses this builder, so its calls must not overlap across threads.
     */
    public StringBuilder pathBuilder = new StringBuilder();
    public a_2<String> texturePrefixes = new a_2<>(new String[]{"textures"});
    public a_2<String> pngExtensions = new a_2<>(new String[]{"png"});
    public c.b.a.o.d_2 assetManager;

    public AssetLoader(c.b.a.o.f.e_2 resolver) {
        // The sound and music search lists are copied, but the copies are not kept
        String[] soundPrefixes = {"sounds"};
        int soundPrefixCount = soundPrefixes.length;
        System.arraycopy(soundPrefixes, 0, (Object[]) Array.newInstance(soundPrefixes.getClass().getComponentType(), soundPrefixCount), 0, soundPrefixCount);
        String[] soundExtensions = {"mp3", "ogg"};
        int soundExtensionCount = soundExtensions.length;
        System.arraycopy(soundExtensions, 0, (Object[]) Array.newInstance(soundExtensions.getClass().getComponentType(), soundExtensionCount), 0, soundExtensionCount);
        String[] musicPrefixes = {"music"};
        int musicPrefixCount = musicPrefixes.length;
        System.arraycopy(musicPrefixes, 0, (Object[]) Array.newInstance(musicPrefixes.getClass().getComponentType(), musicPrefixCount), 0, musicPrefixCount);
        String[] musicExtensions = {"ogg"};
        int musicExtensionCount = musicExtensions.length;
        System.arraycopy(musicExtensions, 0, (Object[]) Array.newInstance(musicExtensions.getClass().getComponentType(), musicExtensionCount), 0, musicExtensionCount);
        // With these values, atlas names resolve to "atlases/<name>.atlas".
        this.atlasPrefixes = new a_2<>(new String[]{"atlases"});
        this.atlasExtensions = new a_2<>(new String[]{"atlas"});
        this.atlases = new x<>();
        this.textures = new x<>();
        this.assetManager = new c.b.a.o.d_2(resolver);
        q texture_loader = new q(resolver);
        // Files of type c.b.a.s.i are read through SoundFileLoader.
        this.assetManager.a0(c.b.a.s.i.class, new SoundFileLoader(resolver));
        this.assetManager.a0(k.class, new c.b.a.o.f.k(resolver));
        this.assetManager.b0(k.class, ".jpg", texture_loader);
        this.assetManager.b0(k.class, ".png", texture_loader);
        r atlas_loader_parameters = new r(resolver);
        this.assetManager.a0(z.class, atlas_loader_parameters);
    }

    /**
     * Blocks the calling thread until the manager holds the named music asset, then returns it.
     */
    public c.b.a.s.i waitForMusic(String name) {
        if (!this.assetManager.W(name, c.b.a.s.i.class)) {
            c.b.a.o.d_2 manager = this.assetManager;
            manager.m.a("Waiting for asset to be loaded: " + name);
            // Keep updating the manager until the asset's container holds a loaded object
            while (true) {
                // The lock is held for a single check and update only, and is released before
                // yielding so other threads can use the manager between passes.
                synchronized (manager) {
                    Class type = manager.c_4.f(name);
                    if (type != null) {
                        v<String, c.b.a.o.e_2> assetsOfType = manager.b.f(type);
                        if (assetsOfType != null) {
                            c.b.a.o.e_2 container = assetsOfType.f(name);
                            if (container != null && container.a != null) {
                                manager.m.a("Asset loaded: " + name);
                                break;
                            }
                        }
                    }
                    manager.d0();
                }
                Thread.yield();
            }
        }

        return this.assetManager.v(name, c.b.a.s.i.class);
    }

    /**
     * A failure to load the atlas surfaces from loadAtlasFile as a GdxRuntimeException rather than
     * as null.
     */
    public u.b_2 findRegion(String textureName, String imageName) {
        z atlas = this.loadAtlas(textureName);
        if (atlas == null) {
            return null;
        } else {
            u.b_2 region = atlas.d(imageName);
            return region;
        }
    }

    /**
     * The name must already carry its extension. For example, "coin.mp3" gives "sounds/coin.mp3",
     * whereas loadTexture appends ".png" itself.
     */
    public c.b.a.p.b_2 loadSound(String sound) {
        String path = "sounds/" + sound;
        if (path == null) {
            return null;
        } else {
            if (!this.assetManager.W(path, c.b.a.p.b_2.class)) {
                this.assetManager.X(path, c.b.a.p.b_2.class);
                this.assetManager.d();
            }

            return this.assetManager.v(path, c.b.a.p.b_2.class);
        }
    }

    /**
     * For example, "gem" resolves to "textures/gem.png".
     */
    public k loadTexture(String texture) {
        String path = this.buildPath(this.texturePrefixes.get(0), texture, this.pngExtensions.get(0));
        if (path == null) {
            return null;
        } else {
            if (!this.assetManager.W(path, k.class)) {
                this.assetManager.X(path, k.class);
                this.assetManager.d();
            }

            return this.assetManager.v(path, k.class);
        }
    }

    public String resolveAtlasPath(String name) {
        return this.buildPath(this.atlasPrefixes.get(0), name, this.atlasExtensions.get(0));
    }

    /**
     * Returns this so that calls can be chained, as in GameResetter's loop.
     */
    public AssetLoader unloadAtlas(String atlasName) {
        String path = this.buildPath(this.atlasPrefixes.get(0), atlasName, this.atlasExtensions.get(0));
        if (path == null) {
            return this;
        } else {
            if (this.assetManager.W(path, z.class)) {
                this.assetManager.c0(path);
            }

            return this;
        }
    }

    /**
     * For example, ("atlases", "board", "atlas") gives "atlases/board.atlas". The builder is reset
     * first so that no earlier path remains in it.
     */
    public String buildPath(String baseDir, String name, String extension) {
        this.pathBuilder.setLength(0);
        this.pathBuilder.append(baseDir).append("/").append(name).append(".");
        return this.pathBuilder.append(extension).toString();
    }

    /**
     * The maps are cleared after their entries are disposed, so those entries are not disposed a
     * second time through them.
     */
    @Override
    public void dispose() {
        this.assetManager.dispose();
        for (z atlas : this.atlases.w()) {
            atlas.dispose();
        }

        this.atlases.clear();
        for (k tex : this.textures.w()) {
            tex.dispose();
        }

        this.textures.clear();
    }

    public z loadAtlas(String name) {
        String path = this.resolveAtlasPath(name);
        return path == null ? null : this.loadAtlasFile(path);
    }

    /**
     * Any failure is rethrown as a GdxRuntimeException that carries the path.
     */
    public z loadAtlasFile(String path) {
        try {
            if (!this.assetManager.W(path, z.class)) {
                this.assetManager.X(path, z.class);
                this.assetManager.d();
            }

            return this.assetManager.v(path, z.class);
        } catch (Exception e) {
            throw new GdxRuntimeException("failed to get atlas: " + path, e);
        }
    }
}
