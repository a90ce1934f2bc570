/*
 * A pooled scene2d actor for one board tile that keeps its board square, a bit set of state flags
 * and a count of pending actions holding it. Each frame, act moves the gem by its offsets while
 * the static moving switch is on, advances its behavior, and checks whether an exiting gem with no
 * remaining holds should be freed to the pool or turned into its stage type and restarted. Methods
 * that queue FinishCell, ProcessAction or ResolveChain actions call retain first, which keeps act
 * from finishing the exit while they are pending. draw picks a renderer class from gemType on
 * first use and tints the batch with the actor's color.
 */
package app.game.board.effect;

import app.game.GameConstants;
import app.board.GameBoard;
import game.board.action.FinishCell;
import game.board.action.ProcessAction;
import game.board.action.ResolveChain;
import app.tile.anim.ActiveEffect;
import app.tile.anim.PulseAnimator;
import app.tile.anim.StoneGemBehavior;
import app.tile.anim.TileBehavior;
import app.tile.anim.TileState;
import app.tile.effect.AffectedEffect;
import app.tile.effect.AffectedX2V1Effect;
import app.tile.effect.AffectedX2V2Effect;
import app.tile.effect.ColorfulAffectedEffect;
import app.tile.effect.CrackerEffect;
import app.tile.effect.Destroy3MatchesEffect;
import app.tile.effect.DualFxEffect;
import app.tile.effect.EffectBase;
import app.tile.effect.EffectDrawer;
import app.tile.effect.FlashEffect;
import app.tile.effect.GlowEffect;
import app.tile.effect.Object1Effect;
import app.tile.effect.Object2Effect;
import app.tile.effect.ShieldEffect;
import app.tile.effect.SpinEffect;
import app.tile.effect.SpriteEffect;
import app.tile.effect.TimedEffect;
import app.tile.effect.WaveEffect;
import app.battle.sparks.SparkEffects;
import app.board2.PairFlipper;
import app.board2.PieceGrid;
import app.board2.SetPool;
import app.game.animation.listener.AnimationFactory;
import app.board.view.BoardGrid;
import app.board.view.GameState;
import app.board.view.Square;
import app.sound.playback.SoundBank;
import app.profile.util.StringUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

import java.util.HashSet;
import java.util.LinkedList;

/**
 * Instances come from libGDX Pools, so reset runs when a gem is freed and must leave it fit for
 * the next obtain.
 */
public class Gem extends Actor implements Pool.Poolable {
   /** True in frames where the board's overlay is hidden; only then do gems move by their offsets. */
   public static boolean moving;

   /** Per-frame movement toward the gem's square, eased by GameBoard. */
   public float offsetX;
   public float offsetY;

   /** Size velocity of the gem's squash spring (GameBoard pulls the size back to cellSize). */
   public float growX;
   public float growY;

   /** Whether GameBoard eases this gem toward its square. */
   public boolean animating;
   
   /**
    * Grows by delta in act; clearState sets it back to 0, and so does un-hovering a picked gem.
    */
   public float elapsed;
   
   /**
    * Stored apart from the actor's own scale; setSmoothScale writes it and reset and clearState
    * return it to 1.
    */
   public float scale = 1;
   
   public TileBehavior behavior;
   public EffectBase drawer;
   
   public int color;
   public int gemType;
   
    public PieceGrid sprite;

    public PairFlipper callback;
   
   /** Type the gem turns into once it has exited; 0 frees it instead. */
   public int stage;
   /**
    * Holds the bits listed above hasAnyFlag; reset leaves it at 128 and clearState at 0.
    */
   public int flags;
   
   /** Count of actions still holding this gem. */
   public int releaseRefs;
   
   /**
    * Set only by addToStage, and only when a board was found.
    */
   public boolean onStage;

    public Square data;
    
   public boolean pendingRemoval;
   
   /**
    * Starts at BoardGrid.TILE_SIZE, while clearState later resizes to GameConstants.cellSize.
    */
   public Gem() {
      setSize(BoardGrid.TILE_SIZE, BoardGrid.TILE_SIZE);
      setOrigin(Align.center);
      animating = true;
   }
   
   // Flag bits: 1 active, 2 disabled, 4 picked, 8 exiting, 16 highlighted, 32 marked, 128 locked.
   public final boolean hasAnyFlag(int flags_) {
        // True if any requested bit is set, whereas hasAllFlags needs every one; with flags 5
        // (active and picked), hasAnyFlag(141) is true and hasAllFlags(141) is false.
        return (flags & flags_) != 0;
    }
   
   public final boolean hasAllFlags(int flags_) {
   return (flags & flags_) == flags_;
}
   
    /**
     * A freed gem reads as locked, because reset sets flags to 128 after clearState has zeroed
     * them.
     */
    public boolean isLocked() {
       return hasAllFlags(128);
}
   
   public float getCenterX()
   {
	   return getX() + BoardGrid.HALF_TILE;
   }
   
    public float getCenterY() {
       return getY() + BoardGrid.HALF_TILE;
}
   
    /**
     * Null until the gem is placed in a square.
     */
    public GameBoard findStage() {
        return data != null ? data.board.game : null;
   }
   
   /**
    * When no board is found, the gem is not added and onStage stays false.
    */
   public void addToStage() {
      GameBoard board = findStage();
      if (board != null) {
         board.gemSelection.topLayer.addActor(this);
         onStage = true;
      }
   }
   
   /**
    * Reads the square's column field and returns -1 for a gem with no square.
    */
   public int getRow() {
      return data == null ? -1 : data.column;
   }
   
   public int getColumn() {
      return data == null ? -1 : data.row;
   }
   
   @Override
   public void removeAction(Action action) {
      super.removeAction(action);
   }
   
   @Override
   public String toString() {
      return StringUtils.builder("(Gem: u: ").append(getRow()).append(", v: ").append(getColumn())
                                                      .append(", [y: ").append(getY()).append("]")
                                                      .append(", Type: ").append(gemType)
                                                      .append(", Color: ").append(color)
                                                      .append(", release refs: ").append(releaseRefs)
                                                      .append(", hash: ").append(hashCode())
                                                      .append(")").toString();
   }
   
   @Override
   public void reset() {
      color = 0;
      gemType = 0;
      scale = 1;
      scaleDone = false;
      
      if(data != null) {
         data.setPiece(null);
      }
      
      if(callback != null) {
         callback = null;
      }
      
      data = null;
      clearState();
      
      flags = 128;
      
      for(HashSet<Gem> usedSet : SetPool.usedSets) {
         usedSet.remove(this);
      }
      
      remove();
   }
   
   /**
    * Once the scale reaches exactly 1, scaleDone stays true until reset.
    */
   public void setSmoothScale(float scale_) {
      scale = scale_;
      
      // Mark the scale as done once it is back to 1.
      if(scale_ == 1 && !scaleDone) {
         scaleDone = true;
      }
   }
   
   /**
    * This method never writes the pendingRemoval field. When a collector state exists, its level
    * is set to 1; otherwise a gem that cannot swap makes onFlip run with the negation of the
    * current field.
    */
   public void setPendingRemoval(boolean pendingRemoval) {
        if (pendingRemoval) {
            setFlag(8);

           if(BoardEffects.hasCollector(this)) {
              GameState state = BoardEffects.findCollector(this);
              
              if(state != null) {
                 state.setLevel(1);
              }
           }
           else {
              if(!BoardEffects.canSwap(this)) {
                 AnimationFactory.selectListener().onFlip(this, !this.pendingRemoval);
              }
           }
        }
        else {
            clearFlag(8);
      }
   }
   
   public void addDelayedAction(float delay, Action action) {
      addAction(Actions.delay(delay, action));
   }
   
   public boolean scaleDone;
   
   @Override
   public void act(float delta) {
      // super.act runs the queued actions before the exit check, so an action that finishes this
      // frame is seen in the same frame.
      super.act(delta);
      if (moving) {
         moveBy(offsetX, offsetY);
      }

      elapsed += delta;
      
      if(behavior != null) {
         behavior.update(delta);
      }

      // The exit completes only when the exiting bit is set and releaseRefs has fallen to zero or
      // below.
      if (isExiting() && releaseRefs <= 0) {
         switch (stage) {
            case 0:
               if (callback != null)
                  callback.clearCards();
               
               remove();
               if (data != null) {
                  data.setPiece(null);
               }
               // Pools.free resets the gem, so the method returns at once rather than touching the
               // recycled instance.
               Pools.free(this);
               return;
            case 1:
                SoundBank.playSound(51);
               break;
            case 2:
            case 3:
               SoundBank.playSound(50);
               break;
            case 4:
               SoundBank.playSound(52);
               break;
         }

         // Turn into the pending type and start over.
         setGemType(stage);
         clearState();
      }
   }
   
    /**
     * Queues a FinishCell that carries effect as its amount after delay seconds; retain comes
     * first so the gem cannot be freed while the action waits.
     */
    public void explodeWithEffect(float delay, int effect) {
       FinishCell finishCell = Actions.action(FinishCell.class);
       finishCell.amount = effect;
       finishCell.target = this;
      
      retain();
      addDelayedAction(delay, finishCell);
   }
   
    /**
     * All queued actions are dropped and releaseRefs goes to 0, so holds from those actions no
     * longer count.
     */
    public void clearState() {
       offsetX = offsetY = growX = growY = 0;
       flags = 0;
      elapsed = 0;
      
        if (callback != null)
           callback.clearCards();
      
      // Removes the gem from each trail list in SparkEffects.unitTrails.
      for(LinkedList<Gem> trail : SparkEffects.unitTrails.values()) {
         trail.remove(this);
      }
      
      sprite = null;
      
      setRenderer(null);
      setBehavior(null);
      
      setSize(GameConstants.cellSize, GameConstants.cellSize);
      setVisible(true);
      setColor(Color.WHITE);
      setScale(1);
      setRotation(0);
      
      stage = 0;
      releaseRefs = 0;
      
      onStage = false;
      pendingRemoval = false;
      
      clearActions();
   }
   
    /**
     * Works like explodeWithEffect, but the FinishCell runs with no delay.
     */
    public void addDelayedEffect(int effect) {
       FinishCell finishCell = Actions.action(FinishCell.class);
       finishCell.amount = effect;
       finishCell.target = this;
      
      retain();
      addAction(finishCell);
   }
   
   /**
    * Retains the gem, then queues a pooled ProcessAction behind a delay.
    */
   public void addScaleAction(float delay) {
      retain();
      addDelayedAction(delay, Actions.action(ProcessAction.class));
   }
   
   public void retain() {
        releaseRefs++;
   }
   
    public void releaseRef() {
       releaseRefs--;
   }
   
   public void setFlag(int flag) {
      flags |= flag;
   }
   
   public void clearFlag(int flag) {
      flags &= ~flag;
   }
   
    /**
     * 141 stands for active, picked, exiting and locked, so any of those states blocks a match.
     * Types 10 and 18 to 20 match any color, type 17 matches only its own color, and every other
     * type defers to the strategy from BoardEffects.
     */
    public boolean canMatchWith(int otherColor) {
        if (hasAnyFlag(141))
          return false;
      
       switch (gemType) {
            case 17:
               return color == otherColor;
            case 18:
            case 19:
            case 20:
            case 10:
                return true;
         }
         
      return BoardEffects.getStrategy(this).acceptsType(this, otherColor);
   }
   
   public boolean isActive() {
       return hasAllFlags(1);
   }

   /**
    * 139 stands for active, disabled, exiting and locked.
    */
   public boolean isNotDisabled() {
       return !hasAnyFlag(139);
   }
   
    public boolean isHighlighted() {
       return hasAllFlags(16);
}

    public boolean isMarked() {
       return hasAllFlags(32);
}

    /**
     * 191 covers every listed bit (1, 2, 4, 8, 16, 32 and 128), so any state at all makes this
     * false.
     */
    public boolean isNotRemoved() {
      return !hasAnyFlag(191);
   }
   
   public boolean isExiting() {
       return hasAllFlags(8);
   }
    
    public boolean isNotProcessing() {
       return !hasAnyFlag(141);
   }
   
   public boolean isPicked() {
	   return hasAllFlags(4);
   }
   
   public void setSelected(boolean selected) {
        if (selected) {
            setFlag(1);
        } else {
            clearFlag(1);
      }
   }

   /**
    * Clearing takes effect only on a picked gem, and it restarts elapsed.
    */
   public void setHovered(boolean hovered)
   {
	    if (hovered) {
	    setFlag(4);
	    }
	    else {
	    if(isPicked())
	    {
	    	clearFlag(4);
	    	elapsed = 0;
	    }
	    }
   }
   
   public void setHighlighted(boolean locked) {
      if (locked) {
           setFlag(16);
         } else {
          clearFlag(16);
      }
   }
   
   /**
    * Does nothing when the current drawer already has this class. Otherwise the old drawer goes
    * back to its pool and a new one is taken from a pool of up to 100 per class. Assets load only
    * when GameConstants.soundEnabled is set.
    */
   public void setRenderer(Class rendererType) {
         if (drawer == null || drawer.getClass() != rendererType) {
            if(drawer != null) {
               Pools.free(drawer);
            }

            if (rendererType != null) {
               drawer = (EffectBase) Pools.get(rendererType, 100).obtain();
               drawer.tile = this;
               if (GameConstants.soundEnabled) {
                  drawer.loadAssets();
               }
            } else {
                drawer = null;
            }
         }
    }

    /**
     * Sets the exiting bit and the pendingRemoval field together, which setPendingRemoval does not
     * do.
     */
    public void markRemoved() {
       setFlag(8);
      pendingRemoval = true;
      
      AnimationFactory.selectListener().onCardReset(this);
   }
   
   public void setDisabled(boolean disabled) {
      if (disabled) {
         setFlag(2);
      } else {
         clearFlag(2);
      }
   }
   
   /**
    * The old behavior is released only when a different one replaces it, so passing the same
    * instance again keeps it alive.
    */
   public void setBehavior(TileBehavior behavior) {
      if(this.behavior != null && behavior != this.behavior) {
         this.behavior.release();
      }
      
      this.behavior = behavior;
      
      if(behavior != null) {
         behavior.setTile(this);
      }
   }
   
    /**
     * Renderer and behavior change only when the type changes; dropping the renderer lets draw
     * choose a new one on the next frame. For example, type 22 gets an ActiveEffect with count 3,
     * and types without a case get no behavior. The color 7 check runs on every call.
     */
    public void setGemType(int gemType) {
      if(this.gemType != gemType) {
         this.gemType = gemType;
         setRenderer(null);
         
         switch(this.gemType) {
            default:
               setBehavior(null);
               break;
            case 23:
               setBehavior(new StoneGemBehavior());
               break;
            case 22: {
               ActiveEffect behavior = new ActiveEffect();
               behavior.count = 3;
               setBehavior(behavior);
               break;
            }
            case 21:
               setBehavior(new TileState());
               break;
            case 20:
               setBehavior(new PulseAnimator());
               break;
         }
      }
      
      if(!BoardEffects.canBeMoved(this)) {
         this.color = 7;
      }
   }
   
    /**
     * The current drawer reloads its assets so that they match the new color.
     */
    public void setColorIndex(int colorIndex) {
       color = colorIndex;
       
       if(drawer != null && GameConstants.soundEnabled) {
         drawer.loadAssets();
      }
   }
   
    /**
     * Bit 32 keeps a gem from queuing a second ResolveChain; gems that BoardEffects reports as
     * unmovable are skipped.
     */
    public void markConnected(float delay, int side, int count, HashSet<Gem> tiles) {
       if(hasAllFlags(32) || !BoardEffects.isMovable(this)) {
			return;
		}
        setFlag(32);
      
       ResolveChain action = Actions.action(ResolveChain.class);
      action.prepare(this, side, count, null);
      
      if(delay > 0) {
         addDelayedAction(delay, action);
      }
      else {
         addAction(action);
      }
   }
    /**
     * A non-null target is retained so that its own exit waits for this chain; a null target makes
     * the chain use color 7 and type 31.
     */
    public void markConnectedFrom(float delay, Gem target, HashSet<Gem> tiles) {
       if(hasAllFlags(32) || !BoardEffects.isMovable(this)) {
			return;
		}
        setFlag(32);
      
       ResolveChain action = Actions.action(ResolveChain.class);
      action.target = target;
      
      if(target != null) {
         target.retain();
         action.prepare(this, target.color, target.gemType, tiles);
      }
      else {
         action.prepare(this, 7, 31, tiles);
      }
      
      if(delay > 0) {
         addDelayedAction(delay, action);
      }
      else {
         addAction(action);
      }
   }
   
    public void markConnectedTo(Gem other) {
      markConnectedFrom(0, other, null);
   }
   
    public void markConnectedAt(int side, int count) {
      markConnected(0, side, count, null);
   }
   
   @Override
   public void draw(Batch batch, float alpha) {
      // Types 0 to 4, 8 to 10 and 14 to 23 map to renderer classes here.
      if(drawer == null) {
         switch(gemType) {
            case 0:
               setRenderer(SpriteEffect.class);
               break;
            case 1:
               setRenderer(SpinEffect.class);
               break;
            case 2:
            case 3:
               setRenderer(WaveEffect.class);
               break;
            case 4:
               setRenderer(DualFxEffect.class);
               break;
            case 8:
               setRenderer(TimedEffect.class);
               break;
            case 9:
               setRenderer(CrackerEffect.class);
               break;
            case 10:
               setRenderer(AffectedEffect.class);
               break;
            case 14:
               setRenderer(Object1Effect.class);
               break;
            case 15:
               setRenderer(Object2Effect.class);
               break;
            case 16:
               setRenderer(ShieldEffect.class);
               break;
            case 17:
               setRenderer(ColorfulAffectedEffect.class);
               break;
            case 18:
               setRenderer(AffectedX2V1Effect.class);
               break;
            case 19:
               setRenderer(AffectedX2V2Effect.class);
               break;
            case 20:
               setRenderer(FlashEffect.class);
               break;
            case 21:
               setRenderer(GlowEffect.class);
               break;
            case 22:
               setRenderer(Destroy3MatchesEffect.class);
               break;
            case 23:
               setRenderer(EffectDrawer.class);
               break;
         }
      }
	
	  // Save the packed color, then tint with this actor's color.
      float packedColor = batch.getPackedColor();
      // Multiplying the actor's alpha by the parent alpha makes fades compose down the actor tree.
      Color filterColor = getColor();
      batch.setColor(filterColor.r, filterColor.g,  filterColor.b, filterColor.a * alpha);
	  
	  // Draw the effect.
      drawer.draw(batch);
	  
      // Reset the color to the original.
      batch.setPackedColor(packedColor);
   }
}
