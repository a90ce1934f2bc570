/*
 * Loads pixmaps, sounds, textures and game atlases by short name through one libGDX AssetManager,
 * blocking the caller until each is ready. A name becomes a path made of directory, slash, name,
 * dot and extension, built by buildPath. Each load method checks isLoaded, queues the path, calls
 * finishLoading and then reads the asset from the manager, so a later call for the same path
 * returns the instance the manager already holds. loadAtlas resolves a name and passes the path to
 * loadAtlasFile, and unloadAtlas releases that same path again.
 */
package app.sound.playback;

import c.b.a.o.f.GameTextureAtlasLoader;
import c.b.a.s.q.GameTextureAtlas;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

import com.badlogic.gdx.utils.GdxRuntimeException;


public class AssetLoader implements Disposable {
    public static AssetLoader instance;
    /**
     * Values are disposed and the map cleared by dispose.
     */
    public ObjectMap<String, GameTextureAtlas> atlases;
    public ObjectMap<String, Texture> textures;
    /**
     * Only the first element of atlasPrefixes and atlasExtensions is read, by resolveAtlasPath and
     * unloadAtlas.
     */
    public Array<String> atlasExtensions;
    public Array<String> atlasPrefixes;
    /**
     * Scratch buffer for buildPath, cleared at the start of every call.
     */
    public StringBuilder pathBuilder = new StringBuilder();
    /**
     * Only element 0 of texturePrefixes and pngExtensions is read, by loadTexture.
     */
    public Array<String> texturePrefixes = new Array<>(new String[]{"textures"});
    public Array<String> pngExtensions = new Array<>(new String[]{"png"});
    public AssetManager assetManager;

    public AssetLoader(FileHandleResolver resolver) {
        // The sound and music search lists are copied, but the copies are not kept
        String[] soundPrefixes = {"sounds"};
        int soundPrefixCount = soundPrefixes.length;
        System.arraycopy(soundPrefixes, 0, (Object[]) java.lang.reflect.Array.newInstance(soundPrefixes.getClass().getComponentType(), soundPrefixCount), 0, soundPrefixCount);
        String[] soundExtensions = {"mp3", "ogg"};
        int soundExtensionCount = soundExtensions.length;
        System.arraycopy(soundExtensions, 0, (Object[]) java.lang.reflect.Array.newInstance(soundExtensions.getClass().getComponentType(), soundExtensionCount), 0, soundExtensionCount);
        String[] musicPrefixes = {"music"};
        int musicPrefixCount = musicPrefixes.length;
        System.arraycopy(musicPrefixes, 0, (Object[]) java.lang.reflect.Array.newInstance(musicPrefixes.getClass().getComponentType(), musicPrefixCount), 0, musicPrefixCount);
        String[] musicExtensions = {"ogg"};
        int musicExtensionCount = musicExtensions.length;
        System.arraycopy(musicExtensions, 0, (Object[]) java.lang.reflect.Array.newInstance(musicExtensions.getClass().getComponentType(), musicExtensionCount), 0, musicExtensionCount);
        this.atlasPrefixes = new Array<>(new String[]{"atlases"});
        this.atlasExtensions = new Array<>(new String[]{"atlas"});
        this.atlases = new OrderedMap<>();
        this.textures = new OrderedMap<>();
        // The manager and every loader registered below share the resolver passed in.
        this.assetManager = new AssetManager(resolver);
        TextureLoader texture_loader = new TextureLoader(resolver);
        // Pixmaps are read through SoundFileLoader.
        this.assetManager.setLoader(Pixmap.class, new SoundFileLoader(resolver));
        // Texture names ending in .jpg or .png go through the shared texture_loader, and other
        // texture names fall back to the loader registered without a suffix.
        this.assetManager.setLoader(Texture.class, new TextureLoader(resolver));
        this.assetManager.setLoader(Texture.class, ".jpg", texture_loader);
        this.assetManager.setLoader(Texture.class, ".png", texture_loader);
        GameTextureAtlasLoader atlasLoader = new GameTextureAtlasLoader(resolver);
        // loadAtlasFile requests GameTextureAtlas, so this loader reads every atlas this class
        // loads.
        this.assetManager.setLoader(GameTextureAtlas.class, atlasLoader);
    }

    /**
     * Blocks the calling thread until the manager holds the named pixmap, then returns it.
     */
    public Pixmap loadPixmap(String name) {
        if (!this.assetManager.isLoaded(name, Pixmap.class)) {
            // Keeps updating the manager until the asset is loaded
            this.assetManager.finishLoadingAsset(name);
        }

        return this.assetManager.get(name, Pixmap.class);
    }

    /**
     * Loads the named atlas, blocking if needed, then looks the image up in it, and returns null
     * at once when loadAtlas gives null.
     */
    public TextureAtlas.AtlasRegion findRegion(String textureName, String imageName) {
        GameTextureAtlas atlas = this.loadAtlas(textureName);
        if (atlas == null) {
            return null;
        } else {
            TextureAtlas.AtlasRegion region = atlas.findRegion(imageName);
            return region;
        }
    }

    public Sound loadSound(String sound) {
        // Sound names include their extension, so "coin.mp3" becomes "sounds/coin.mp3" without
        // going through buildPath.
        String path = "sounds/" + sound;
        if (path == null) {
            return null;
        } else {
            if (!this.assetManager.isLoaded(path, Sound.class)) {
                this.assetManager.load(path, Sound.class);
                // finishLoading blocks until every queued asset is loaded, not only this one.
                this.assetManager.finishLoading();
            }

            return this.assetManager.get(path, Sound.class);
        }
    }

    public Texture loadTexture(String texture) {
        // For example "star_particle" resolves to "textures/star_particle.png".
        String path = this.buildPath(this.texturePrefixes.get(0), texture, this.pngExtensions.get(0));
        if (path == null) {
            return null;
        } else {
            if (!this.assetManager.isLoaded(path, Texture.class)) {
                this.assetManager.load(path, Texture.class);
                this.assetManager.finishLoading();
            }

            return this.assetManager.get(path, Texture.class);
        }
    }

    /**
     * For example "in_game_atlas" resolves to "atlases/in_game_atlas.atlas".
     */
    public String resolveAtlasPath(String name) {
        return this.buildPath(this.atlasPrefixes.get(0), name, this.atlasExtensions.get(0));
    }

    /**
     * Builds the same path as resolveAtlasPath and unloads it only when the manager reports it
     * loaded, so names never loaded are skipped; it returns this so calls can be chained.
     */
    public AssetLoader unloadAtlas(String atlasName) {
        String path = this.buildPath(this.atlasPrefixes.get(0), atlasName, this.atlasExtensions.get(0));
        if (path == null) {
            return this;
        } else {
            if (this.assetManager.isLoaded(path, GameTextureAtlas.class)) {
                this.assetManager.unload(path);
            }

            return this;
        }
    }

    public String buildPath(String baseDir, String name, String extension) {
        // Resetting the length reuses the one builder, and toString returns a new String, so a
        // path already returned is not changed by later calls.
        this.pathBuilder.setLength(0);
        this.pathBuilder.append(baseDir).append("/").append(name).append(".");
        return this.pathBuilder.append(extension).toString();
    }

    @Override
    public void dispose() {
        // The manager is disposed first, which releases what it loaded; the two maps are then
        // disposed entry by entry and emptied.
        this.assetManager.dispose();
        for (GameTextureAtlas atlas : this.atlases.values()) {
            atlas.dispose();
        }

        this.atlases.clear();
        for (Texture tex : this.textures.values()) {
            tex.dispose();
        }

        this.textures.clear();
    }

    public GameTextureAtlas loadAtlas(String name) {
        String path = this.resolveAtlasPath(name);
        return path == null ? null : this.loadAtlasFile(path);
    }

    /**
     * Any exception from loading or from get, including one raised while finishing other queued
     * assets, is rethrown as a GdxRuntimeException carrying the path.
     */
    public GameTextureAtlas loadAtlasFile(String path) {
        try {
            if (!this.assetManager.isLoaded(path, GameTextureAtlas.class)) {
                this.assetManager.load(path, GameTextureAtlas.class);
                this.assetManager.finishLoading();
            }

            return this.assetManager.get(path, GameTextureAtlas.class);
        } catch (Exception e) {
            throw new GdxRuntimeException("failed to get atlas: " + path, e);
        }
    }
}
