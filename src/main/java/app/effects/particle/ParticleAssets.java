/*
 * Keeps a static registry of libGDX ParticleEffectPools. createEffect loads an effect file through
 * ParticleLoader, either with loose images beside the file or with an atlas, wraps it in a pool
 * and caches it by name and by path. createAlias builds a second pool from a copy of an already
 * cached effect. The named static pools are read by the obtain helpers and set to null by dispose.
 */
package app.effects.particle;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ArrayMap;
public class ParticleAssets {

    /**
     * Nothing in this class sets this to true. While it is false, clearEffects and dispose return
     * at once.
     */
    public static boolean initialized;
    public static FileHandleResolver loader = ParticleLoader.INSTANCE;

    /** Loaded particles, cached by name */
    public static ArrayMap <String, ParticleEffectPool> cache =
            new ArrayMap <String, ParticleEffectPool> (false, 128, String.class, ParticleEffectPool.class);

    public static void clearEffects () {
        if (!initialized) return;

        for (int i = 0, n = cache.size; i < n; i++) {
            // Pool.clear discards only the free objects each pool holds. Effects that are already
            // obtained stay in use.
            cache.values[i].clear();
        }
    }

    /**
     * puff and shockwave are only read here and set to null in dispose, so they must be assigned
     * before these methods are called.
     */
    public static ParticleEffectPool.PooledEffect obtainEmitter () {
        return puff.obtain();
    }

    public static ParticleEffectPool.PooledEffect obtainFastEmitter () {
        return shockwave.obtain();
    }

    public static ParticleEffectPool spark;
    public static ParticleEffectPool smoke;
    public static ParticleEffectPool flame;
    public static ParticleEffectPool dust;
    public static ParticleEffectPool spray;
    public static ParticleEffectPool blood;
    public static ParticleEffectPool shockwave;
    public static ParticleEffectPool smokeTrail;
    public static ParticleEffectPool glow;
    public static ParticleEffectPool fire;
    public static ParticleEffectPool ember;
    public static ParticleEffectPool bubble;
    public static ParticleEffectPool debris;
    public static ParticleEffectPool puff;
    public static ParticleEffectPool bloom;
    public static ParticleEffectPool sparkle;
    public static ParticleEffectPool ripple;
    public static ParticleEffectPool flash;
    public static ParticleEffectPool halo;

    public static void dispose () {
        if (!initialized) return;

        clearEffects();

        // Drops every named pool reference and all cache entries, so later lookups must recreate
        // their effects.
        spray = spark = smoke = dust = flame
        = blood = shockwave = smokeTrail
        = glow = fire = ember = ripple
        = bubble = debris = puff =
        sparkle = bloom = flash = halo = null;
        cache.clear();
        initialized = false;
    }

    public static ParticleEffectPool createEffect (String name, String filePath, TextureAtlas atlas, int initial, int max) {
        ParticleEffect emitter = new ParticleEffect();

        if (atlas == null) {
            // Without an atlas, the images are loaded from the directory that contains the effect
            // file.
            emitter.load(loader.resolve(filePath), loader.resolve(filePath).parent());
        } else {
            emitter.loadEmitters(loader.resolve(filePath));
            emitter.loadEmitterImages(atlas, null);
        }
        // Keeps emitters from resetting the blend function after they draw, so a blend mode set by
        // the caller stays in effect.
        emitter.setEmittersCleanUpBlendFunction(false);

        ParticleEffectPool effect = new ParticleEffectPool(emitter, initial, max);

        cache.insert(cache.size, name, effect);

        // Also caches the pool under the file path, which is how createAlias finds it by path.
        if (!name.equals(filePath)) {
            cache.insert(cache.size, filePath, effect);
        }
        return effect;
    }

    public static ParticleEffectPool createAlias (String name, String[] extension, String filePath, TextureAtlas atlas, int initial, int max) {
        // Reuses the pool cached under filePath, or loads one with no atlas and caches it under
        // that path.
        ParticleEffectPool parentEffect = cache.containsKey(filePath)
                ? cache.get(filePath, null)
                : createEffect(filePath, filePath, null, initial, max);

        // Builds the alias from a copy of an effect obtained from the parent pool. The new pool is
        // cached only under name.
        ParticleEffect emitter = new ParticleEffect(parentEffect.obtain());
        emitter.setEmittersCleanUpBlendFunction(false);

        ParticleEffectPool effect = new ParticleEffectPool(emitter, initial, max);

        cache.insert(cache.size, name, effect);

        return effect;
    }
}
