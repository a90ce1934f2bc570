/*
 * Pooled actor that moves a texture upward with constant acceleration and carries a particle
 * effect. act advances position and velocity and keeps the effect at the texture's centre. Once
 * posY passes endY, it waits a further 2 s so the effect can play out. It then removes itself and
 * frees both itself and its effect. draw clips everything to sourceBounds and stops drawing the
 * texture once it passes endY.
 */
package game.board.effects;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import app.effects.particle.ParticleAssets;

public class SlidingPanel extends Actor implements Pool.Poolable {
   public TextureRegion texture;
   public float height;
   public float width;
   public float offsetX;
   public float posY;
   public float velocityY;
   public float gravity;
   public float age;
   public float startY;
   public float endY;
   public float startVelocity;
   public ParticleEffectPool.PooledEffect pooledEffect;
   public Rectangle sourceBounds = new Rectangle();
   public Rectangle targetBounds = new Rectangle();

   @Override
   public void act(float delta) {
      super.act(delta);
      // Position is advanced with the old velocity before the velocity is raised.
      posY += delta * velocityY;
      velocityY += delta * gravity;
      this.pooledEffect.setPosition(this.getX() + offsetX + width / 2.0F, this.getY() + posY);
      // age grows only after the end is reached, so the 2 s count starts there.
      if (posY >= endY && (age += delta) >= 2.0F) {
         remove();
         Pools.free(this);
         // reset leaves pooledEffect unchanged, so reading it after Pools.free still yields this
         // panel's effect.
         ParticleEffectPool.PooledEffect pooled = pooledEffect;
         // hand the effect back to the pool it was obtained from
         ParticleAssets.spark.free(pooled);
      }
   }

   @Override
   public void draw(Batch batch, float parentAlpha) {
      // Flushes before the scissor changes, so earlier sprites in the batch are not clipped by
      // this panel's rectangle.
      batch.flush();
      getStage().calculateScissors(sourceBounds, targetBounds);
      // pushScissors returns false for an empty area, and then nothing is drawn this frame.
      if (ScissorStack.pushScissors(targetBounds)) {
         float packedColor = batch.getPackedColor();
         batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
         if (posY < endY) {
            batch.draw(texture, getX() + offsetX, getY() + posY, width, height);
         }

         pooledEffect.draw(batch, Gdx.graphics.getDeltaTime());
         batch.setPackedColor(packedColor);
         // Restores standard alpha blending after the effect, then flushes so the clipped draws
         // are sent before the scissor is popped.
         batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
         batch.flush();
         ScissorStack.popScissors();
      }
   }

   @Override
   public void reset() {
      posY = startY;
      velocityY = startVelocity;
      age = 0.0F;
   }
}
