/*
 * Resolves particle effect names to internal files under the particles/ folder. It is the default
 * loader used by ParticleAssets.
 */
package app.effects.particle;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
public final class ParticleLoader implements FileHandleResolver {

    public static final ParticleLoader INSTANCE = new ParticleLoader();

    @Override
    public final FileHandle resolve (String name) {
        // unused read of ParticleAssets.spark
        ParticleEffectPool spark = ParticleAssets.spark;
        Files files = Gdx.files;
        // Casts Gdx.files to AndroidFiles, so this only works when the Android backend is active.
        return ((AndroidFiles) files).internal("particles/" + name);
    }
}
