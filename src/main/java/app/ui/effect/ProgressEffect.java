/*
 * Counts down an ActiveEffect one step per hit and plays feedback for the new count. Each hit
 * while the effect is active decrements count. If that makes the effect inactive, the tile is
 * marked pending removal and reported to the listener through onFlip with true. A sound is then
 * chosen by the new count. A wobble starts on a helper actor unless one is still pending. When
 * GameConstants.soundEnabled is set, stage particles also spawn. Both interface methods delegate
 * here and return true.
 */
package app.ui.effect;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;

import app.board.PlayScreen;
import app.board.effect.Particle;
import app.effects.particle.ParticleAssets;
import app.game.GameConstants;
import app.game.animation.listener.AnimationFactory;
import app.game.board.effect.Gem;
import app.sound.playback.SoundBank;
import app.tile.anim.ActiveEffect;
import app.effects.particles.ParticleTypes;

import java.util.HashSet;

public class ProgressEffect implements CellAction {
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
      // A null behavior returns true and does nothing; a behavior that is not an ActiveEffect
      // throws on the cast.
      ActiveEffect effect = (ActiveEffect)gem.behavior;
      if (effect != null) {
         if (effect.isActive()) {
            if (effect.isActive()) {
               // The decrement comes first, so the sound, the particle stage and the final-hit
               // check all use the count after this hit.
               --effect.count;
               if (!effect.isActive()) {
                  // This runs once per effect, because after the effect becomes inactive later
                  // calls fail the outer isActive check.
                  effect.tile.setPendingRemoval(true);
                  AnimationFactory.selectListener().onFlip(effect.tile, true);
               }
            }

            // Counts 0, 1 and 2 play sounds 115, 114 and 113; any other count plays nothing here.
            switch(effect.count) {
            case 0:
               SoundBank.playSound(115);
               break;
            case 1:
               SoundBank.playSound(114);
               break;
            case 2:
               SoundBank.playSound(113);
            }

            // pending stays true until ClearFreezeTask runs at the end of the wobble, so hits
            // during a wobble do not stack a second one.
            if (!effect.pending) {
               effect.pending = true;
               MathUtils.random(5.0F, 20.0F);
               MathUtils.random(5.0F, 10.0F);
               MathUtils.randomBoolean();
               float direction;
               if (MathUtils.randomBoolean()) {
                  direction = 1.0F;
               } else {
                  direction = -1.0F;
               }

               // The swing is +12 or -12 degrees, each with an even chance.
               float swing = direction * 12.0F;
               // Rise is 5 to 7 px and duration is 0.4 to 0.5 s. For example, 0.4 s gives a
               // quarter of 0.1 s and an eighth of 0.05 s.
               float rise = MathUtils.random() * 2.0F + 5.0F;
               float duration = MathUtils.random() * 0.1F + 0.4F;
               float quarter = duration / 4.0F;
               Interpolation upCurve = Interpolation.pow4Out;
               MoveByAction moveUp = Actions.moveBy(0.0F, rise, quarter, upCurve);
               float fall = -rise;
               Interpolation downCurve = Interpolation.pow4In;
               // Wobble: a bounce with a swing, then two smaller ones
               ParallelAction firstBounce = Actions.parallel(Actions.sequence(moveUp, Actions.moveBy(0.0F, fall, quarter, downCurve)),
                     Actions.rotateTo(swing, duration / 2.0F, Interpolation.linear));
               float eighth = duration / 8.0F;
               // The three bounces take half, a quarter and a quarter of the duration, so they
               // fill it exactly. Rotation settles to -swing/2 and then to 0.
               SequenceAction sequence = Actions.sequence(firstBounce,
                     Actions.parallel(Actions.sequence(Actions.moveBy(0.0F, rise / 2.0F, eighth, upCurve),
                     Actions.moveBy(0.0F, fall / 2.0F, eighth, downCurve)), Actions.rotateTo(-swing / 2.0F, quarter, upCurve)),
                     Actions.parallel(Actions.sequence(Actions.moveBy(0.0F, 2.0F, eighth, upCurve), Actions.moveBy(0.0F, -2.0F, eighth, downCurve)),
                     Actions.rotateTo(0.0F, quarter, upCurve)), Actions.run(new ClearFreezeTask(effect)), Actions.removeActor());
               // The wobble runs on a separate empty Actor added to the gem's parent. The
               // sequence's last step removes it, and effect.actor keeps a reference to it.
               Actor shaker = new Actor();
               shaker.addAction(sequence);
               effect.actor = shaker;
               // getParent must be non-null here, or this line throws NullPointerException.
               gem.getParent().addActor(shaker);
               if (GameConstants.soundEnabled) {
                  // The halo is stored on the effect's region field and tracked at the gem's
                  // center.
                  ParticleEffectPool.PooledEffect halo = ((ActiveEffect)gem.behavior).region = (ParticleEffectPool.PooledEffect)ParticleAssets.halo.obtain();
                  PlayScreen screen = PlayScreen.instance;
                  screen.cursor.addTrackedEffect(halo, gem, gem.getWidth() / 2.0F, gem.getHeight() / 2.0F);
               }
            }

            if (GameConstants.soundEnabled) {
               // stageRegions is indexed by the decremented count, so it needs an entry for every
               // count that can reach this line.
               Array regions = ParticleTypes.stageRegions[effect.count];
               // getX(1) uses libGDX's Align.center, giving the gem's horizontal center; particles
               // scatter up to 15 px around it and the gem's bottom edge.
               float x = gem.getX(1);
               float y = gem.getY();
               int rounds;
               // The hit that ends the effect spawns three rounds of particles; earlier hits spawn
               // one round.
               if (!effect.isActive()) {
                  rounds = 3;
               } else {
                  rounds = 1;
               }

               for(int round = 0; round < rounds; ++round) {
                  for(int index = 0; index < regions.size; ++index) {
                     Particle.spawn((TextureRegion)regions.get(index), MathUtils.random(-15.0F, 15.0F) + x, MathUtils.random(-15.0F, 15.0F) + y);
                  }
               }
            }
         }

         return true;
      } else {
         return true;
      }
   }
}
