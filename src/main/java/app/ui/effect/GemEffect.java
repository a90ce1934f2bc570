package app.ui.effect;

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
import app.atlas.v;
import c.b.a.u.g_2;
import game.ui.effects.EffectSpawner;

import java.util.HashSet;

/**
 * Stone gem. The first hit cracks it to a half frame, and a second hit empties and removes it.
 * Always returns true.
 */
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
      StoneGemBehavior behavior = (StoneGemBehavior)gem.behavior;
      // frame 0 means uncracked. It is set to 1 whether or not the visuals below run.
      if (behavior.frame == 0) {
         behavior.frame = 1;
         if (GameConstants.soundEnabled) {
            ActorScene view = behavior.view;
            int variant = g_2.m(0, 2);
            // Variant 0 gives "_a", 1 gives "_b", and any other value gives "_c".
            view.play(0, "stone_gem_half" + (variant != 0 ? variant != 1 ? "_c" : "_b" : "_a"), false);

            SoundBank.playSound(124);
            c.b.a.x.a_2 regions = Textures.keyRegion;

            for(int round = 0; round < 3; ++round) {
               for(int index = 0; index < regions.c_4; ++index) {
                  v region = (v)regions.get(index);
                  float x = behavior.tile.getX();
                  float offsetX = g_2.k(0.0F, 55.0F);
                  float y = behavior.tile.getY();
                  // Debris starts 20 to 55 units above the tile's y. The empty-stone burst below
                  // starts 0 to 20.
                  Particle.spawnMoving(region, offsetX + x, g_2.k(20.0F, 55.0F) + y, g_2.m(-100, 150), g_2.m(-150, 320), g_2.m(-900, 900));
               }
            }
         }
      } else if (!behavior.tile.pendingRemoval) {
         if (GameConstants.soundEnabled) {
            behavior.view.play(0, "stone_empty", false);
            c.b.a.x.a_2 regions = Textures.keyRegion;

            for(int round = 0; round < 3; ++round) {
               for(int index = 0; index < regions.c_4; ++index) {
                  v region = (v)regions.get(index);
                  float x = behavior.tile.getX();
                  float offsetX = g_2.k(0.0F, 55.0F);
                  float y = behavior.tile.getY();
                  Particle.spawnMoving(region, offsetX + x, g_2.k(0.0F, 20.0F) + y, g_2.m(-100, 150), g_2.m(-150, 320), g_2.m(-900, 900));
               }
            }

            SoundBank.playSound(124);
            SoundBank.playSound(125);
         }

         Gem tile = behavior.tile;
         // When tintEffect is installed it performs the removal, and the default sequence is
         // skipped.
         OnObjectCallbackB tintEffect = EffectSpawner.tintEffect;
         if (tintEffect != null) {
            tintEffect.accept(tile);
         } else {
            tile.markRemoved();
            // retain() is matched by releaseRef() as the last step of the sequence.
            tile.retain();
            c.b.a.w.a.r.q scale = c.b.a.f_2.h2(1.3F, 1.3F, 0.15F, c.b.a.u.f_2.o);
            if (GameConstants.soundEnabled) {
               ParticleAssets.obtainEmitter().D(true);
            }

            tile.addAction(c.b.a.f_2.l2(c.b.a.f_2.e2(() -> tile.addToStage()), scale,
                  c.b.a.f_2.e2(new ClearIfLoadedD(tile)), c.b.a.f_2.e2(new NotifyManagerFour(tile)),
                  c.b.a.f_2.e2(() -> tile.releaseRef())));
         }
      }

      return true;
   }
}
