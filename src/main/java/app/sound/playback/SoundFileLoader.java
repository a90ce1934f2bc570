package app.sound.playback;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Array;

/**
 * Loads pixmaps: builds the pixmap in loadAsync and hands it over in loadSync, holding only one object in between.
 */
public class SoundFileLoader extends AsynchronousAssetLoader<Pixmap, AssetLoaderParameters<Pixmap>> {
    public Pixmap sound;


    public SoundFileLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<Pixmap> parameter) {
        return null;
    }

    @Override
    public FileHandle resolve(String fileName) {
        // ".pixmap" names are read from the matching png file
        if (fileName.contains(".pixmap")) {
            // For example, "ui.pixmap" is read as "ui.png".
            fileName = fileName.replace(".pixmap", ".png");
            return super.resolve(fileName);
        } else {
            return super.resolve(fileName);
        }
    }

    @Override
    public void loadAsync(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters<Pixmap> parameter) {
        this.sound = null;
        this.sound = new Pixmap(file);
    }

    @Override
    public Pixmap loadSync(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters<Pixmap> parameter) {
        // The field is cleared on hand-over, so each call to loadAsync must be followed by its own
        // call to loadSync before the next file is handled.
        Pixmap soundData = this.sound;
        this.sound = null;
        return soundData;
    }
}
