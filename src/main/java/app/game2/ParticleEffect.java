/*
 * Groups particle modules into one effect. A ParticleSpawner fills its particle list as soon as it
 * is built, placing particles on the top edge of a rectangle. Each particle's size, speeds, spin,
 * scale, colour and texture are drawn at random from a ParticleConfig. isDead reports particles
 * that have left the rectangle and lowers the spawned tally, so the next update tops the list back
 * up to count.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class ParticleEffect {
   public Array<ParticleEffect.ParticleModule> modules;

   public ParticleEffect(ParticleEffect.ParticleModule... modules) {
      this.modules = new Array<>(modules);
   }

   public static class Particle implements Pool.Poolable {
      public float x;
      public float y;
      public float speedX;
      public float speedXBack;
      public float velocity;
      public float width;
      public float spin;
      public float scale;
      public float alpha;
      public TextureRegion texture;
      public Color frame;
      public float pitchSpeed;
      public float yawSpeed;
      public float rollSpeed;

      public Particle() {
         this.alpha = 1.0F;
      }

      @Override
      public void reset() {
      }
   }

   public static class ParticleConfig implements ParticleEffect.ParticleConfigSource {
      public TextureRegion[] textures;
      public Color[] regions;
      public float xMin;
      public float xMax;
      public float yMin;
      public float yMax;
      public float velocityMin;
      public float velocityMax;
      public float spinMin;
      public float spinMax;
      public float scaleMin;
      public float scaleMax;
   }

   public interface ParticleConfigSource {
   }

   public abstract static class ParticleModule {
      /**
       * Unordered, so removing a particle may reorder the rest; starts with a capacity of 32.
       */
      public Array<ParticleEffect.Particle> particles = new Array<>(false, 32);

      public abstract void update(float delta);

      public abstract boolean isDead(ParticleEffect.Particle particle, float delta);
   }

   public static class ParticleSpawner extends ParticleEffect.ParticleModule {
      public Rectangle bounds;
      public int count;
      public int spawnedCount = 0;
      public ParticleEffect.ParticleConfigSource config;

      public ParticleSpawner(ParticleEffect.ParticleConfigSource config, Rectangle bounds, int count) {
         this.bounds = bounds;
         this.count = count;
         this.config = config;
         // Calling update once here fills the list to count, so a spawner holds all its particles
         // as soon as it is built; a count of 0 or less spawns none.
         this.update(0.0F);
      }

      @Override
      public void update(float delta) {
         // spawn particles along the top edge of the bounds until the target count is reached
         for(; this.spawnedCount < this.count; ++this.spawnedCount) {
            // The config must be a ParticleConfig, or the cast throws ClassCastException.
            ParticleEffect.ParticleConfig settings = (ParticleEffect.ParticleConfig)this.config;
            float spawnX = MathUtils.random(this.bounds.x, this.bounds.x + this.bounds.width);
            float spawnY = this.bounds.y + this.bounds.height;
            float width = MathUtils.random(settings.xMin, settings.xMax);
            float velocity = MathUtils.random(settings.yMin, settings.yMax);
            float speed = MathUtils.random(settings.velocityMin, settings.velocityMax);
            float spin = MathUtils.random(settings.spinMin, settings.spinMax);
            float scale = MathUtils.random(settings.scaleMin, settings.scaleMax);
            // MathUtils.random(int) includes both ends, so length - 1 can pick any index; both
            // arrays must be non-empty.
            Color frame = settings.regions[MathUtils.random(settings.regions.length - 1)];
            TextureRegion texture = settings.textures[MathUtils.random(settings.textures.length - 1)];
            // Particles come from a shared pool that keeps up to 100 free ones, so a reused
            // particle may carry old values; every field is overwritten below.
            ParticleEffect.Particle particle = Pools.get(ParticleEffect.Particle.class, 100).obtain();
            particle.width = width;
            particle.velocity = velocity;
            particle.speedXBack = -speed;
            particle.speedX = speed;
            particle.alpha = 1.0F;
            particle.spin = spin;
            particle.frame = frame;
            particle.scale = scale;
            particle.texture = texture;
            // x is the left edge, so a particle of width 20 spawned at 100 starts at 90, centred
            // on the random point.
            float startX = spawnX - width / 2.0F;
            if (particle.x != startX) {
               particle.x = startX;
            }

            if (particle.y != spawnY) {
               particle.y = spawnY;
            }

            particle.yawSpeed = (float)(MathUtils.random.nextGaussian() * 30.0D);
            particle.pitchSpeed = (float)(MathUtils.random.nextGaussian() * 50.0D);
            // Roll speed is capped at -5, so it always turns one way. A draw of 0 gives -90, and a
            // draw of 3.5 gives 15, which is clamped to -5.
            particle.rollSpeed = Math.min((float)(MathUtils.random.nextGaussian() * 30.0D) - 90.0F, -5.0F);
            this.particles.add(particle);
         }

      }

      @Override
      public boolean isDead(ParticleEffect.Particle particle, float delta) {
         // A particle is dead when it passes the right edge, when x minus its width is left of the
         // bounds, or when y plus width times velocity drops below the bottom. Each death lowers
         // spawnedCount, so the next update spawns a replacement.
         if (particle.x + particle.width > this.bounds.x + this.bounds.width) {
            --this.spawnedCount;
            return true;
         } else if (particle.x - particle.width < this.bounds.x) {
            --this.spawnedCount;
            return true;
         } else if (particle.y + particle.width * particle.velocity < this.bounds.y) {
            --this.spawnedCount;
            return true;
         } else {
            return false;
         }
      }
   }
}
