/*
 * Pooled actor for one arrow shot. It slides right at travelDistance per second until it reaches
 * targetX. It then plays the arrow animation in place, and on the first such frame it bursts up to
 * five particles and plays a sound. When the animation has run its duration, it removes itself
 * from the stage and returns to the pool. ArrowSpawner sets every field used in flight after
 * obtaining it.
 */
package game.board.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import app.board.GameBoard;
import app.board.PlayScreen;
import app.board.effect.Particle;
import app.board.view.BoardGrid;
import app.game.GameConstants;
import app.game2.ScreenScale;
import app.sound.playback.SoundBank;

public class FloatingArrow extends Actor implements Pool.Poolable {
   public float width;
   public float height;
   public TextureRegion textureRegion;
   public float targetX;
   public float startY;
   public float currentX;
   public float elapsed;
   public float duration;
   public float travelDistance;
   public int cellIndex;
   public int lane;
   public boolean spawned;

   @Override
   public void act(float delta) {
      super.act(delta);
      // the arrow only travels until its animation has started
      if (elapsed == 0.0F) {
         currentX += delta * travelDistance;
      }

      if (currentX >= targetX && elapsed <= duration) {
         textureRegion = (TextureRegion) EffectAssets.arrowAtlas.getKeyFrame(elapsed);
         elapsed += delta;
         if (!spawned) {
            float scale = 1 / 1.5F;
            Array<? extends TextureRegion> regions = EffectAssets.regionPool;
            float spawnX = targetX + width * 3.0F / 4.0F;
            float spawnY = startY + height / 2.0F;
            int i = 5;

            // Runs for i = 4 down to 0, five times. If regionPool is null, no particles are made,
            // but the sound still plays and spawned is still set.
            while (--i >= 0) {
               if (regions != null) {
                  TextureRegion region = (TextureRegion) regions.random();
                  // Jitter of ±12 around a point three quarters along the arrow, at its vertical
                  // centre.
                  float particleX = spawnX + MathUtils.random(-12.0F, 12.0F);
                  float particleY = spawnY + MathUtils.random(-12.0F, 12.0F);
                  Particle particle = Particle.POOL.obtain();
                  if (particle.x != particleX) {
                     particle.x = particleX;
                  }

                  if (particle.y != particleY) {
                     particle.y = particleY;
                  }

                  particle.setMotion(
                     MathUtils.random(-320, 320), MathUtils.random(-240, 640), MathUtils.random(-900, 900)
                  );
                  particle.fade = 0.01F;
                  particle.growth = 0.01F;
                  particle.setRegion(region);
                  particle.scaleX = scale;
                  particle.scaleY = scale;
                  PlayScreen.instance.queueEffect(particle);
               }
            }

            SoundBank.playSound(78);
            spawned = true;
         }
      }

      // With a zero duration, this holds on the first frame and the arrow is freed before it
      // moves. Pools.free calls reset.
      if (elapsed >= duration) {
         remove();
         Pools.free(this);
      }
   }

   @Override
   public void draw(Batch batch, float parentAlpha) {
      // The batch colour is saved and restored so that this tint does not leak into later draws.
      float packedColor = batch.getPackedColor();
      batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
      batch.draw(textureRegion, getX() + currentX, getY() + startY, width, height);
      batch.setPackedColor(packedColor);
   }

   /**
    * Recomputes positions from the lane and cellIndex left from the last shot. ArrowSpawner
    * assigns startY, currentX and targetX again after obtain, so its values are the ones used.
    */
   @Override
   public void reset() {
      elapsed = 0.0F;
      textureRegion = (TextureRegion) EffectAssets.arrowAtlas.getKeyFrame(0.0F);
      currentX = -GameBoard.getInstance().getX() - ScreenScale.horizontalMargin() - width;
      startY = BoardGrid.rowToWorld(lane) + GameConstants.cellSize / 2.0F - height;
      targetX = BoardGrid.columnToWorld(cellIndex) + GameConstants.cellSize - width;
      spawned = false;
      setPosition(0.0F, 0.0F);
      setColor(1.0F, 1.0F, 1.0F, 1.0F);
   }
}
