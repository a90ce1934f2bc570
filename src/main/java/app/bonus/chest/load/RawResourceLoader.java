/*
 * Resolves asset names to internal files under a fixed relative raw-resource folder, through one
 * shared resolver.
 */
package app.bonus.chest.load;

import app.profile.util.StringUtils;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.Gdx;

public final class RawResourceLoader implements FileHandleResolver {

    public static final RawResourceLoader INSTANCE = new RawResourceLoader();

    @Override
    public final FileHandle resolve(String name) {
        Files files = Gdx.files;
        // For example, "a.ogg" becomes ../../src/allScreens/res/raw/a.ogg.
        String path = StringUtils.concat("../../src/allScreens/res/raw/", name);
        // The cast means this only works when Gdx.files is the Android backend's AndroidFiles.
        return ((AndroidFiles) files).internal(path);
    }
}
