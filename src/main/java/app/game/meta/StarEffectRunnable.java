/*
 * When run, this spawns a pooled particle effect at the center of one reward image and passes it
 * to the owner's item group, attached to that same image.
 */
package app.game.meta;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

import app.effects.particle.ParticleAssets;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.Objects;

public final class StarEffectRunnable implements Runnable {
  public final MetaRewardActor owner;
  public final AtlasImage image;

  public StarEffectRunnable(MetaRewardActor owner, AtlasImage image) {
    this.owner = owner;
    this.image = image;
  }

  public final void run() {
      MetaRewardActor rewardActor = this.owner;
      Actor target = this.image;
      // This fails with a NullPointerException before an effect is taken from the pool, so a
      // missing owner never leaves an effect obtained but unused.
      Objects.requireNonNull(rewardActor);
      ParticleEffectPool.PooledEffect effect = ParticleAssets.obtainFastEmitter();
      // Align.center places the effect at the image's middle. reset(true) restores the original
      // scaling, which a reused pooled effect may have changed.
      effect.setPosition(target.getX(1), target.getY(1));
      effect.reset(true);
      rewardActor.itemGroup.addAttachedEffect(effect, target);
  }
}
