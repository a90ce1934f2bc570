package game.board.effects;

import app.effects.particle.ParticleAssets;
import app.atlas.s;
import app.atlas.v;
import c.b.a.x.y;
import c.b.a.x.z;

/**
 * Pooled falling panel. reset restores startY and startVelocity, so both must be set before reuse.
 */
public class SlidingPanel extends c.b.a.w.a.b_2 implements y.a_2 {
   public v texture;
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
   public s.a_2 pooledEffect;
   public c.b.a.u.m sourceBounds = new c.b.a.u.m();
   public c.b.a.u.m targetBounds = new c.b.a.u.m();

   @Override
   public void act(float delta) {
      super.act(delta);
      // Position is advanced with the old velocity, then gravity is applied.
      posY += delta * velocityY;
      velocityY += delta * gravity;
      this.pooledEffect.U(this.getX() + offsetX + width / 2.0F, this.getY() + posY);
      // age accumulates only after posY passes endY, so the panel lingers 2 s past its end while
      // the effect keeps drawing.
      if (posY >= endY && (age += delta) >= 2.0F) {
         remove();
         z.a(this);
         s.a_2 pooled = pooledEffect;
         // hand the effect back to the pool it was obtained from
         ParticleAssets.spark.free(pooled);
      }
   }

   @Override
   public void draw(c.b.a.s.q.b_2 batch, float parentAlpha) {
      // Flushing first keeps draws already batched out of the bounds test below.
      batch.flush();
      getStage().V(sourceBounds, targetBounds);
      if (c.b.a.w.a.t.l.b(targetBounds)) {
         float packedColor = batch.I();
         batch.O(getColor().J, getColor().K, getColor().L, getColor().M * parentAlpha);
         // The texture stops drawing past endY, but the effect continues.
         if (posY < endY) {
            batch.j(texture, getX() + offsetX, getY() + posY, width, height);
         }

         pooledEffect.c(batch, ((c.b.a.q.a.l) c.b.a.f_2.b).b());
         batch.n(packedColor);
         batch.h(770, 771);
         c.b.a.w.a.t.l.a();
      }
   }

   @Override
   public void reset() {
      posY = startY;
      velocityY = startVelocity;
      age = 0.0F;
   }
}
