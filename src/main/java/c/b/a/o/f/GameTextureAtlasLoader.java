/*
 * Loads a GameTextureAtlas synchronously for libGDX's AssetManager. load parses the UTF-8 atlas
 * file into unflipped AtlasData, and the atlas then builds its page textures itself.
 * getDependencies therefore returns null, so nothing is queued before load.
 */
package c.b.a.o.f;

import c.b.a.s.q.GameTextureAtlas;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;

/**
 * Loads the game's atlases for the AssetManager. GameTextureAtlas builds its page textures itself,
 * so the loader has no dependencies.
 */
public class GameTextureAtlasLoader extends SynchronousAssetLoader<GameTextureAtlas, AssetLoaderParameters<GameTextureAtlas>> {

    public GameTextureAtlasLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public GameTextureAtlas load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters<GameTextureAtlas> parameter) {
        // Page names resolve against file.parent(), so page images must sit beside the atlas file.
        // With a non-null directory, no page is read from a raw resource.
        return new GameTextureAtlas(new GameTextureAtlas.AtlasData(new BufferedReader(file.reader("UTF-8")), file.parent(), false));
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<GameTextureAtlas> parameter) {
        return null;
    }
}
