package app.ui.effect;

import app.board.PlayScreen;
import app.board.effect.Particle;
import app.effects.particle.ParticleAssets;
import app.game.GameConstants;
import app.game.animation.listener.AnimationFactory;
import app.game.board.effect.Gem;
import app.sound.playback.SoundBank;
import app.tile.anim.ActiveEffect;
import app.ui.particles.ParticleTypes;
import app.atlas.s;
import app.atlas.v;
import c.b.a.u.g_2;

import java.util.HashSet;

/**
 * Counts a gem down by one per hit. Plays a stage sound, a one-at-a-time wobble and particles.
 * Always returns true.
 */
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
      ActiveEffect effect = (ActiveEffect)gem.behavior;
      if (effect != null) {
         if (effect.isActive()) {
            if (effect.isActive()) {
               // Removal and the notify with true happen only on the hit that makes the effect
               // inactive.
               --effect.count;
               if (!effect.isActive()) {
                  effect.gem.setPendingRemoval(true);
                  AnimationFactory.selectListener().notifyGem(effect.gem, true);
               }
            }

            // The switch reads count after the decrement, so the sound for the new count plays.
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

            // pending blocks a second wobble until ClearFreezeTask clears it at the end of the
            // sequence.
            if (!effect.pending) {
               effect.pending = true;
               g_2.k(5.0F, 20.0F);
               g_2.k(5.0F, 10.0F);
               g_2.n();
               float direction;
               if (g_2.n()) {
                  direction = 1.0F;
               } else {
                  direction = -1.0F;
               }

               // Swing is +12 or -12 degrees, with direction picked by the branch above.
               float swing = direction * 12.0F;
               float rise = g_2.i() * 2.0F + 5.0F;
               float duration = g_2.i() * 0.1F + 0.4F;
               // Example: duration 0.4 gives quarter 0.1 and eighth 0.05.
               float quarter = duration / 4.0F;
               c.b.a.u.f_2 upCurve = c.b.a.u.f_2.t;
               c.b.a.w.a.r.f_2 moveUp = c.b.a.f_2.M1(0.0F, rise, quarter, upCurve);
               float fall = -rise;
               c.b.a.u.f_2 downCurve = c.b.a.u.f_2.s;
               // Wobble: a bounce with a swing, then two smaller ones
               c.b.a.w.a.r.h_2 firstBounce = c.b.a.f_2.R1(c.b.a.f_2.i2(moveUp, c.b.a.f_2.M1(0.0F, fall, quarter, downCurve)),
                     c.b.a.f_2.d2(swing, duration / 2.0F, c.b.a.u.f_2.a));
               float eighth = duration / 8.0F;
               // Bounces follow in order: full rise with the swing, then half rise swinging back
               // half as far, then a fixed 2-unit bounce returning rotation to 0.
               c.b.a.w.a.r.r sequence = c.b.a.f_2.l2(firstBounce,
                     c.b.a.f_2.R1(c.b.a.f_2.i2(c.b.a.f_2.M1(0.0F, rise / 2.0F, eighth, upCurve),
                     c.b.a.f_2.M1(0.0F, fall / 2.0F, eighth, downCurve)), c.b.a.f_2.d2(-swing / 2.0F, quarter, upCurve)),
                     c.b.a.f_2.R1(c.b.a.f_2.i2(c.b.a.f_2.M1(0.0F, 2.0F, eighth, upCurve), c.b.a.f_2.M1(0.0F, -2.0F, eighth, downCurve)),
                     c.b.a.f_2.d2(0.0F, quarter, upCurve)), c.b.a.f_2.e2(new ClearFreezeTask(effect)), c.b.a.f_2.a2());
               // The sequence runs on a separate actor stored in effect.actor, added to the gem's
               // parent.
               c.b.a.w.a.b_2 shaker = new c.b.a.w.a.b_2();
               shaker.addAction(sequence);
               effect.actor = shaker;
               gem.getParent().addActor(shaker);
               if (GameConstants.soundEnabled) {
                  // The halo is stored on the behavior as well as attached to the cursor.
                  s.a_2 halo = ((ActiveEffect)gem.behavior).region = (s.a_2)ParticleAssets.halo.obtain();
                  PlayScreen screen = PlayScreen.instance;
                  screen.cursor.attachEffect(halo, gem, gem.getWidth() / 2.0F, gem.getHeight() / 2.0F);
               }
            }

            if (GameConstants.soundEnabled) {
               // Indexed by the decremented count, so count must stay within stageRegions' bounds.
               c.b.a.x.a_2 regions = ParticleTypes.stageRegions[effect.count];
               float x = gem.getX(1);
               float y = gem.getY();
               int rounds;
               // The final hit bursts three rounds of particles, while earlier hits get one.
               if (!effect.isActive()) {
                  rounds = 3;
               } else {
                  rounds = 1;
               }

               for(int round = 0; round < rounds; ++round) {
                  for(int index = 0; index < regions.c_4; ++index) {
                     Particle.spawn((v)regions.get(index), g_2.k(-15.0F, 15.0F) + x, g_2.k(-15.0F, 15.0F) + y);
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
