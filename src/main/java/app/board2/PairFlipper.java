/*
 * Swaps two gems between their squares with a pooled helper built on libGDX scene2d actions.
 * FlipAction decides what to do. If either gem is exiting, or a flip is already pending, it ends
 * the flip through the shared listener. Otherwise it starts a slide-and-scale on each gem and
 * swaps the gems on their squares. endFlip, clearCards and ResetAction each return this object to
 * the libGDX pool with Pools.free. That call runs reset and nulls every card and action field, so
 * nothing may read those fields after the free.
 */
package app.board2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import app.board.PlayScreen;
import app.board.view.Square;
import app.game.board.effect.Gem;
import app.sound.playback.SoundBank;

public class PairFlipper implements Pool.Poolable {

    /**
     * This is static and shared by every flipper. endFlip casts it to PlayScreen, so the object
     * stored here must be a PlayScreen, or the cast throws ClassCastException.
     */
    public static FlipListener flipListener;

    public Gem firstCard, secondCard;
    public Action firstAction, secondAction;
    /**
     * The three step actions are built once per flipper and reused each time it comes back from
     * the pool.
     */
    public final Action flipStep = new FlipAction();
    public final Action resetStep = new ResetAction();
    public final Action clearStep = new ClearAction();
    public boolean flipPending;

    // Slides to the square, scales up or down, then settles back to normal size.
    public static Action createFlipAction(final Square square, final boolean enlarge) {
        // For example, enlarge true gives a peak scale of 1.11 and false gives 0.9.
        final float scale = (enlarge ? 1.11F : 0.9F);
        // The move runs for 0.17 s. The scale reaches its peak at 0.085 s, waits 0.085 s, then
        // returns to 1.0 over another 0.085 s, so move and scale end together.
        final Action scaleSeq = Actions.parallel(
                Actions.moveTo(square.getX(), square.getY(), 0.17F, Interpolation.pow3),
                Actions.scaleTo(scale, scale, 0.085F, Interpolation.pow3Out),
                Actions.delay(0.085F, Actions.scaleTo(1.0F, 1.0F, 0.085F, Interpolation.pow3In))
        );
        return scaleSeq;
    }

    /**
     * Both cards must be set. Each is put back on its square at normal scale, loses its running
     * flip action, and then the flipper goes back to the pool.
     */
    public void clearCards() {
        this.resetCard(this.firstCard);
        this.resetCard(this.secondCard);
        this.firstCard.removeAction(this.firstAction);
        this.secondCard.removeAction(this.secondAction);
        Pools.free(this);
    }

    /**
     * When gem.data is null the position is left unchanged, but the flags, callback and scale are
     * still reset.
     */
    public final void resetCard(final Gem gem) {
        gem.setDisabled(false);
        gem.setSelected(false);
        gem.callback = null;
        if (gem.data != null) {
            gem.setX(gem.data.getX());
            gem.setY(gem.data.getY());
        }
        gem.setScale(1.0f);
    }

    /**
     * Clears the disabled state and callbacks on both cards. It then frees the flipper and reports
     * the pair and the flag to the listener.
     */
    public final void endFlip(final boolean b) {
        final Gem firstCard = this.firstCard;
        firstCard.setDisabled(false);
        firstCard.callback = null;
        final Gem secondCard = this.secondCard;
        secondCard.setDisabled(false);
        secondCard.callback = null;
        // The cards were copied into locals above because this free runs reset and nulls the
        // fields; the listener call below uses only the locals.
        Pools.free(this);
        ((PlayScreen)PairFlipper.flipListener).onFlip(firstCard, secondCard, b);
    }

    @Override
    public void reset() {
        this.firstCard = null;
        this.secondCard = null;
        this.firstAction = null;
        this.secondAction = null;
        this.flipPending = false;
    }

    public class FlipAction extends Action
    {
        @Override
        public boolean act(final float n) {
            // The exiting check comes first, so a gem that is leaving is never swapped, even when
            // a flip is pending.
            if (PairFlipper.this.firstCard.isExiting() || PairFlipper.this.secondCard.isExiting()) {
                PairFlipper.this.endFlip(false);
            }
            else if (PairFlipper.this.flipPending) {
                PairFlipper.this.endFlip(true);
            }
            else {
                PairFlipper.this.firstCard.setDisabled(false);
                PairFlipper.this.firstCard.setSelected(true);
                PairFlipper.this.secondCard.setDisabled(false);
                PairFlipper.this.secondCard.setSelected(true);
                // Only the first card's sequence ends in resetStep. Both animations last 0.17 s,
                // so the flipper is freed once, when the first card's animation finishes.
                PairFlipper.this.firstAction  = Actions.sequence(PairFlipper.createFlipAction(PairFlipper.this.secondCard.data, true), PairFlipper.this.resetStep);
                PairFlipper.this.secondAction = PairFlipper.createFlipAction(PairFlipper.this.firstCard.data, false);
                PairFlipper.this.firstCard.addAction(PairFlipper.this.firstAction);
                PairFlipper.this.secondCard.addAction(PairFlipper.this.secondAction);
                // Swap the two cards on their squares.
                final Square data = PairFlipper.this.firstCard.data;
                final Gem secondCard = PairFlipper.this.secondCard;
                final Square data2 = secondCard.data;
                data.setPiece(secondCard);
                data2.setPiece(PairFlipper.this.firstCard);
            }
            // Returning true marks this action as done after a single act call.
            return true;
        }
    }

    /**
     * Only deselects both cards. Unlike ResetAction, it leaves callbacks in place and does not
     * free the flipper.
     */
    public class ClearAction extends Action
    {
      @Override
      public boolean act(final float n) {
          PairFlipper.this.firstCard.setSelected(false);
          PairFlipper.this.secondCard.setSelected(false);
          return true;
      }
  }

  public class ResetAction extends Action
  {
      @Override
      public boolean act(final float n) {
          PairFlipper.this.firstCard.setSelected(false);
          PairFlipper.this.firstCard.callback = null;
          // Sound 58 plays once per card, so it plays twice in all.
          SoundBank.playSound(58);
          PairFlipper.this.secondCard.setSelected(false);
          PairFlipper.this.secondCard.callback = null;
          SoundBank.playSound(58);
          // After this free the card fields are null, so this must stay the last step of the
          // action.
          Pools.free(PairFlipper.this);
          return true;
      }
  }

    /**
     * This interface declares no methods; endFlip reaches the callback only through the PlayScreen
     * cast.
     */
    public interface FlipListener {
    }
}
