/*
 * Breaks a gem whose behavior is a StoneGemBehavior in two hits. The first hit moves frame from 0
 * to 1. When GameConstants.soundEnabled is set, it also plays one of three half-broken animations,
 * a sound and key-region debris. A later hit, unless the tile is already pending removal, plays
 * the empty animation, debris and two sounds. It then passes the tile to EffectSpawner.tintEffect,
 * or runs a built-in scale-and-clear sequence. Both interface methods ignore their extra
 * arguments, delegate to updateState and return true.
 */
package app.ui.effect;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.utils.Array;

import app.board.effect.Particle;
import app.game.GameConstants;
import app.game.board.effect.Gem;
import app.sound.playback.SoundBank;
import app.tile.anim.StoneGemBehavior;
import app.ui.callback.ClearIfLoadedD;
import app.ui.callback.NotifyManagerFour;
import app.ui.callback.OnObjectCallbackB;
import app.board.view.Textures;
import app.actors.ActorScene;
import app.effects.particle.ParticleAssets;
import game.ui.effects.EffectSpawner;

import java.util.HashSet;

public class GemEffect implements CellAction {
   @Override
   public boolean apply(Gem gem, int color, int gemType, HashSet<Gem> affected) {
      this.updateState(gem);
      return true;
   }

   @Override
   public boolean applyBetween(Gem gem, Gem other, HashSet<Gem> affected) {
      this.updateState(gem);
      return true;
   }

   public boolean updateState(Gem gem) {
      // The cast throws ClassCastException if the gem's behavior is not a StoneGemBehavior.
      StoneGemBehavior behavior = (StoneGemBehavior)gem.behavior;
      // Any frame other than 0 counts as already cracked and goes to the second-hit branch.
      if (behavior.frame == 0) {
         behavior.frame = 1;
         if (GameConstants.soundEnabled) {
            ActorScene view = behavior.view;
            // Random variants 0, 1 and 2 pick the suffixes _a, _b and _c; for example, 1 plays
            // stone_gem_half_b.
            int variant = MathUtils.random(0, 2);
            view.play(0, "stone_gem_half" + (variant != 0 ? variant != 1 ? "_c" : "_b" : "_a"), false);

            SoundBank.playSound(124);
            Array regions = Textures.keyRegion;

            // Three rounds run over every key region, so with four regions this spawns twelve
            // particles.
            for(int round = 0; round < 3; ++round) {
               for(int index = 0; index < regions.size; ++index) {
                  TextureRegion region = (TextureRegion)regions.get(index);
                  float x = behavior.tile.getX();
                  float offsetX = MathUtils.random(0.0F, 55.0F);
                  float y = behavior.tile.getY();
                  // Each particle starts 0 to 55 px right and 20 to 55 px above the tile position.
                  // It also gets three random values in the ranges -100..150, -150..320 and
                  // -900..900.
                  Particle.spawnMoving(region, offsetX + x, MathUtils.random(20.0F, 55.0F) + y, MathUtils.random(-100, 150), MathUtils.random(-150, 320), MathUtils.random(-900, 900));
               }
            }
         }
      } else if (!behavior.tile.pendingRemoval) {
         // A tile already pending removal skips this whole branch, so repeated hits do not start a
         // second removal.
         if (GameConstants.soundEnabled) {
            behavior.view.play(0, "stone_empty", false);
            Array regions = Textures.keyRegion;

            for(int round = 0; round < 3; ++round) {
               for(int index = 0; index < regions.size; ++index) {
                  TextureRegion region = (TextureRegion)regions.get(index);
                  float x = behavior.tile.getX();
                  float offsetX = MathUtils.random(0.0F, 55.0F);
                  float y = behavior.tile.getY();
                  // These particles start lower than the first-hit debris, 0 to 20 px above the
                  // tile position.
                  Particle.spawnMoving(region, offsetX + x, MathUtils.random(0.0F, 20.0F) + y, MathUtils.random(-100, 150), MathUtils.random(-150, 320), MathUtils.random(-900, 900));
               }
            }

            SoundBank.playSound(124);
            SoundBank.playSound(125);
         }

         // The removal acts on behavior.tile, the gem the behavior refers to, rather than on the
         // gem argument.
         Gem tile = behavior.tile;
         OnObjectCallbackB tintEffect = EffectSpawner.tintEffect;
         // An installed tintEffect takes over the removal; without one, the built-in sequence
         // below runs.
         if (tintEffect != null) {
            tintEffect.accept(tile);
         } else {
            tile.markRemoved();
            // This retain pairs with the releaseRef at the end of the sequence, keeping the tile
            // held until the animation finishes.
            tile.retain();
            ScaleToAction scale = Actions.scaleTo(1.3F, 1.3F, 0.15F, Interpolation.pow3Out);
            if (GameConstants.soundEnabled) {
               ParticleAssets.obtainEmitter().reset(true);
            }

            // The order matters: add to stage, scale to 1.3 over 0.15 s, clear data if present,
            // notify the listener, then release the reference.
            tile.addAction(Actions.sequence(Actions.run(() -> tile.addToStage()), scale,
                  Actions.run(new ClearIfLoadedD(tile)), Actions.run(new NotifyManagerFour(tile)),
                  Actions.run(() -> tile.releaseRef())));
         }
      }

      return true;
   }
}
