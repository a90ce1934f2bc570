/*
 * Spawns a burst of 7 to 10 pooled sprite particles at a star's mark on the progress bar and plays
 * a sound; LevelProgressBar schedules it 0.55 s after a star appears.
 */
package app.ui.hud.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.audio.SoundManager;
import app.board.effect.SpriteParticle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pools;

public final class StarBurstTask implements Runnable {
  public final LevelProgressBar bar;
  public final int starIndex;
  
  @Override
  public final void run() {
    float count = MathUtils.random(3) + 7;
    SoundManager.play(100);
    for (int i = 0; i < count; i++) {
      TextureRegion region = bar.particleRegion;
      // x is the star's mark for a 450-unit bar, and y = 7 is the same base height spawnStar uses.
      float x = (float) (LevelProgressBar.STAR_FRACTIONS[starIndex] * 450d);
      // Pooled particles can carry state from earlier use, so every field used here is set before
      // the particle joins the bar's particle group.
      SpriteParticle particle = Pools.get(SpriteParticle.class, 100).obtain();
      if (particle.x != x) {
        particle.x = x;
      }
      if (particle.y != 7f) {
        particle.y = 7f;
      }
      particle.region = region;
      particle.dead = false;
      particle.rotation = 0f;
      particle.fadeRate = -1.4285715f;
      particle.gravity = -0.5f;
      particle.scaleX = 0.07f;
      particle.scaleY = 0.07f;
      // setMotion receives three random values, two in -250..250 and one in -150..150, so the
      // particles move apart in different ways.
      particle.setMotion(MathUtils.random(-250, 250), MathUtils.random(-250, 250), MathUtils.random(-150, 150));
      bar.particles.actions.add(particle);
    }
  }
  
  public StarBurstTask(LevelProgressBar bar, int starIndex) {
    this.bar = bar;
    this.starIndex = starIndex;
  }
}
