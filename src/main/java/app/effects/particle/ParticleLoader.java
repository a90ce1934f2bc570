package app.effects.particle;

import app.core.d_2;
import app.core.f_2;
import c.b.a.o.f.FileHandleResolver;
import c.b.a.q.a.j;
import c.b.a.r.FileHandle;
import app.atlas.ParticleEffectPool;

/**
 * Resolves particle files under the particles/ prefix, so a name n becomes "particles/" + n.
 */
public final class ParticleLoader implements FileHandleResolver {

    public static final ParticleLoader INSTANCE = new ParticleLoader();

    @Override
    public final FileHandle resolve (String name) {
        // unused read of ParticleAssets.spark
        ParticleEffectPool spark = ParticleAssets.spark;
        d_2 files = f_2.e;
        return ((j) files).b("particles/" + name);
    }
}
