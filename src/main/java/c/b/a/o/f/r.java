package c.b.a.o.f;

import c.b.a.s.q.z;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;

/**
 * Loads the game's atlases (z) for the AssetManager. z builds its page textures itself, so the
 * loader has no dependencies.
 */
public class r extends SynchronousAssetLoader<z, AssetLoaderParameters<z>> {

    public r(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public z load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters<z> parameter) {
        return new z(new z.a_2(new BufferedReader(file.reader("UTF-8")), file.parent(), false));
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<z> parameter) {
        return null;
    }
}
