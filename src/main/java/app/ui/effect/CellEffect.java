/*
 * Applies a hit to a gem whose behavior is a TileState, choosing the outcome from the state's
 * stage. At stage 0 the hit's color is stored as the variant and the tile moves to stage 1. When
 * GameConstants.soundEnabled is set, that change also plays a pulse, debris and a glow reset. At
 * stage 1 a qualifying hit flags the gem and passes it to EffectSpawner.animator, or runs a
 * built-in scale-and-clear sequence. Other stages do nothing, and both methods return true.
 */
package app.ui.effect;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;

import app.board.PlayScreen;
import app.board2.SetPool;
import app.effects.particle.ParticleAssets;
import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.game.play.level.LevelState;
import app.sound.playback.SoundBank;
import app.tile.anim.TileState;
import app.tile.effect.GlowEffect;
import app.ui.callback.ClearIfLoadedA;
import app.ui.callback.NotifyManagerOne;
import app.ui.callback.OnLoadCallback;
import game.ui.effects.EffectSpawner;

import java.util.HashSet;
import java.util.Objects;

public class CellEffect implements CellAction {
   @Override
   public boolean apply(Gem gem, int color, int gemType, HashSet<Gem> affected) {
      if (affected != null) {
         SetPool.release(affected);
      }

      // The cast throws ClassCastException if the gem's behavior is not a TileState.
      TileState tileState = (TileState)gem.behavior;
      int state = tileState.state;
      if (state != 0) {
         // A stage-1 tile reacts only if it is not yet marked and the hit is a valid kind, color
         // 7, or the stored variant. For example, with variant 3, a color-3 hit qualifies.
         if (state == 1 && !gem.isMarked() && (BoardEffects.isValidKind(gemType) || color == 7 || color == tileState.variant)) {
            gem.setFlag(32);
            SoundBank.playSound(88);
            OnLoadCallback animator = EffectSpawner.animator;
            // An installed animator takes over the whole removal; without one, the built-in
            // sequence below runs.
            if (animator != null) {
               animator.accept(gem);
            } else {
               gem.markRemoved();
               // This retain pairs with the releaseRef at the end of the sequence, keeping the gem
               // held until the animation finishes.
               gem.retain();
               ScaleToAction scale = Actions.scaleTo(1.3F, 1.3F, 0.15F, Interpolation.pow3Out);
               if (GameConstants.soundEnabled) {
                  ParticleAssets.obtainEmitter().reset(true);
               }

               // The order matters: add to stage, scale to 1.3 over 0.15 s, clear data if present,
               // notify the listener, then release the reference.
               gem.addAction(Actions.sequence(Actions.run(() -> gem.addToStage()), scale,
                     Actions.run(new ClearIfLoadedA(gem)), Actions.run(new NotifyManagerOne(gem)),
                     Actions.run(() -> gem.releaseRef())));
            }
         }
      } else {
         SoundBank.playSound(87);
         // Color 7 is replaced by a value from the scheduler bounded by gemKinds - 1 before it is
         // stored as the variant.
         if (color == 7) {
            color = MatchThreeGame.scheduler.nextIntUpTo(LevelState.INSTANCE.gemKinds - 1);
         }

         if (GameConstants.soundEnabled) {
            Interpolation.PowOut curve = Interpolation.pow2Out;
            // The pulse scales to 1.3 in 0.1 s, holds for 0.05 s, then returns to 1.0 in 0.1 s,
            // for 0.25 s in all.
            gem.addAction(Actions.sequence(Actions.scaleTo(1.3F, 1.3F, 0.1F, curve), Actions.delay(0.05F),
                  Actions.scaleTo(1.0F, 1.0F, 0.1F, curve)));
            ParticleEffectPool.PooledEffect debris = (ParticleEffectPool.PooledEffect)ParticleAssets.debris.obtain();
            debris.reset(true);
            debris.setPosition(gem.getCenterX(), gem.getCenterY());
            PlayScreen screen = PlayScreen.instance;
            // The debris is tracked against the gem, offset by half its width and height so it
            // stays centered.
            screen.cursor.addTrackedEffect(debris, gem, gem.getWidth() / 2.0F, gem.getHeight() / 2.0F);
         }

         // The variant is stored first, so a later stage-1 hit compares its color against this
         // value.
         tileState.variant = color;
         int previousState = tileState.state;
         // This branch runs only from stage 0, so previousState is 0 here and the tile always
         // moves to stage 1.
         if (previousState != 1) {
            tileState.state = 1;
            if (previousState == 0 && GameConstants.soundEnabled) {
               GlowEffect glow = (GlowEffect)tileState.tile.drawer;
               Objects.requireNonNull(glow);
               if (previousState == 0) {
                  // The glow assets are loaded, and the glow starts hidden with zero fade.
                  glow.loadAssets();
                  glow.shown = false;
                  glow.fade = 0.0F;
               }
            }
         }
      }

      return true;
   }

   @Override
   public boolean applyBetween(Gem gem, Gem other, HashSet<Gem> affected) {
      // The other gem's color and type act as the hit; apply's result is ignored and true is
      // returned.
      this.apply(gem, other.color, other.gemType, affected);
      return true;
   }
}
