/*
 * A board cell actor on an 8 by 8 grid that tracks its gem, a cover or element state, and
 * protection bits. Hits arrive through setTarget, setLimit, resetAndSet and onPieceSet, which
 * either mark the square dirty with the earliest delay or queue delays in pendingSteps. The next
 * act call resolves them: right away through runStateAction, consumeStateBits or finishMove, or
 * later through delayed ActionResolve and ActionFinish actions, and then clears the pending state.
 * act also watches the linked move group in neighbors and fires one group move once every member
 * has settled. draw plays the protection countdown flash, the layer icon and a short pulse.
 */
package app.board.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;
import com.badlogic.gdx.utils.Array;
import app.game.GameConstants;
import app.board.GameBoard;
import game.board.action.ActionFinish;
import game.board.action.ActionResolve;
import app.board.effect.Particle;
import app.ui.callback.Resolvers;
import app.game.animation.listener.AnimationFactory;
import app.scoring.ScoreRules;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.sound.playback.SoundBank;
import com.badlogic.gdx.graphics.g2d.Batch;
import app.network2.DrawHelper;
import app.network2.IdPool;

import java.util.LinkedList;

public class Square extends Actor {
   /**
    * Replaced by setState with a new element for states 16, 17, 19, 21 and 23-38, and set to null
    * for every other state; when it implements InputHandler it takes over hits, and Renderer and
    * update calls are forwarded to it.
    */
   public BoardElement behavior;
   /**
    * Members of the linked move group that act checks; it must be non-null whenever the span bits
    * are set, because act iterates it without a null check.
    */
   public LinkedList<Square> neighbors;
   /**
    * Bit 1 locks the square; startAnimation adds 2 or 4 on top of the lock.
    */
   public int flags;
   public Gem piece;
   /**
    * Set by setTarget and setLimit, then cleared by the next act after that act has scheduled or
    * run the pending hit.
    */
   public boolean dirty;
   /**
    * pieceType and pieceColor record the incoming gem for the current hit; 31 and 7 stand for no
    * gem.
    */
   public int pieceType;
   public int pieceColor;
   // low two bits: protection layers left; bits 2-6: span of the linked move group
   public int stateBits;
   /**
    * 0 has nothing on it; 1-14 are covers that runStateAction removes, with 5 and 4 peeling one
    * layer each time; states from 16 up carry an element from setState.
    */
   public int state;
   public final AnimState animation = new AnimState();
   public MoveState move = new MoveState();
   /**
    * Hit delays queued by onPieceSet and drained by act.
    */
   public LinkedList<Float> pendingSteps = new LinkedList<>();
   public boolean enabled = true;
   /**
    * 100 marks that no hit is pending; callers lower it with Math.min and act sets it back to 100.
    */
   public float delay = 100.0F;
   /**
    * Seconds since the last pulse start; draw shows the pulse only while it is at most 0.3, and
    * the flash animation pushes it back to 100.
    */
   public float elapsed = 100.0F;
   public final BoardGrid board;
   public final int column;
   public final int row;
   /**
    * Runs from 0 to 1 over 0.5 s; drawState uses its value as an alpha factor only while the
    * action is targeted at this square.
    */
   public final FloatAction highlight;
   /**
    * Hands out the ids of pending unlocks; setLocked refuses to unlock while any id is still in
    * use.
    */
   public IdPool ids;

   public Square(BoardGrid board, int column, int row) {
      this.board = board;
      this.column = column;
      this.row = row;
      float x = BoardGrid.columnToWorld(column);
      float y = BoardGrid.rowToWorld(row);
      float size = BoardGrid.TILE_SIZE;
      this.setBounds(x, y, size, size);
      this.highlight = new FloatAction(0.0F, 1.0F);
      this.highlight.setDuration(0.5F);
      this.ids = new IdPool();
   }

   public void setTarget(float delay, int color, int type) {
      this.pieceType = type;
      this.pieceColor = color;
      int current = this.state;
      // Ice (state 6) reacts only to kinds BoardEffects.isValidKind accepts, and any other nonzero
      // state reacts to every hit; an empty square reacts only through its protection bits.
      boolean affected = current != 0 && (current != 6 || BoardEffects.isValidKind(type));
      if (affected || this.stateBits != 0) {
         this.dirty = true;
         // The earliest delay wins: hits at 0.3 then 0.1 leave 0.1, and the first hit after act
         // always lowers the 100 sentinel.
         this.delay = Math.min(this.delay, delay);
         if (this.state == 2) {
            this.board.game.levelFinisher.active = true;
         }
      }
   }

   public void setPieceTarget(float delay, Gem gem) {
      this.setPieceState(gem);
      this.setTarget(delay, this.pieceColor, this.pieceType);
   }

   public void consumeStateBits() {
      // An input-handling element takes the hit itself, and the protection bits stay as they are.
      if (this.behavior instanceof InputHandler) {
         ((InputHandler) this.behavior).onSwipe(this.pieceType, this.pieceColor);
         return;
      }
      int bits = this.stateBits;
      if ((bits & 3) != 0) {
         // Only the layer count drops: stateBits 18 (span 4, two layers) becomes 17, and the span
         // bits are kept.
         int remaining = (bits & 3) - 1;
         this.stateBits = bits & ~3 | remaining;
         SoundBank.playSound(42);
         if (remaining == 0) {
            // Removing the last layer tells the animation listener that the protection has ended.
            AnimationFactory.selectListener().onMoveEnd(this, 1, 0, true);
         }
      }
   }

   public void runStateAction() {
      if (this.behavior instanceof InputHandler) {
         ((InputHandler) this.behavior).onSwipe(this.pieceType, this.pieceColor);
         return;
      }
      int previous = this.state;
      if (previous != 0) {
         // A full clear sprays 10 particles, and peeling states 5 or 4 sprays 4.
         int count = 10;
         Array particles;
         switch (previous) {
            case 1:
               this.state = 0;
               particles = Textures.rockParticles;
               SoundBank.playSound(72);
               break;
            case 2:
               this.state = 0;
               particles = Textures.lightParticles;
               SoundBank.playSound(73);
               break;
            case 3:
               this.state = 0;
               particles = Textures.layerParticles;
               SoundBank.playSound(75);
               break;
            case 4:
               // A square in state 5 needs three hits to clear: 5 to 4, then 4 to 3, then 3 to 0.
               this.state = 3;
               particles = Textures.layerParticles;
               SoundBank.playSound(75);
               count = 4;
               break;
            case 5:
               this.state = 4;
               particles = Textures.layerParticles;
               SoundBank.playSound(75);
               count = 4;
               break;
            case 6:
               this.state = 0;
               particles = Textures.iceRegion;
               SoundBank.playSound(76);
               break;
            case 7:
               this.state = 0;
               particles = Textures.crateParticles;
               SoundBank.playSound(72);
               break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
               // States 8-14 map to gemRegions 0-6.
               particles = Textures.gemRegions[previous - 8];
               this.state = 0;
               SoundBank.playSound(75);
               break;
            // Nonzero states outside 1-14 leave here with no sound, particles, listener call or
            // score.
            default:
               return;
         }

         // Each case above moves the state to a new value, so the listener is told about every
         // cleared or peeled cover.
         if (this.state != previous) {
            AnimationFactory.selectListener().onMoveStart(this, previous, this.state, true);
         }

         // The pre-decrement runs the body exactly count times.
         while (--count >= 0) {
            if (particles != null) {
               TextureRegion region = (TextureRegion) particles.random();
               float x = this.getX();
               // Each particle lands at a random offset of 12 to 48 on both axes from the square's
               // lower-left corner.
               float particleX = MathUtils.random(12.0F, 48.0F) + x;
               float y = this.getY();
               Particle.spawn(region, particleX, MathUtils.random(12.0F, 48.0F) + y);
            }
         }
         // Every hit that reaches this point scores 50, and partial peels count too.
         ScoreRules.addTotal(50);
      }
   }

   public void finishMove() {
      // A cover or element takes the hit, so the gem under it is left alone.
      if (isHitByNeighbors(this)) {
         this.runStateAction();
      } else if (this.state == 0) {
         Gem current = this.piece;
         if (current != null && current.canMatchWith(this.pieceColor)) {
            Gem target = this.piece;
            int type = this.pieceType;
            int color = this.pieceColor;
            int gemType = target.gemType;
            boolean affected;
            // Gem types 10, 22 and 17-20 always react; any other type reacts only if its strategy
            // accepts type 7.
            if (gemType != 10 && gemType != 22) {
               switch (gemType) {
                  case 17:
                  case 18:
                  case 19:
                  case 20:
                     affected = true;
                     break;
                  default:
                     affected = BoardEffects.getStrategy(target).acceptsType(target, 7);
                     break;
               }
            } else {
               affected = true;
            }

            if (affected) {
               // A gem that can't be swapped is marked for removal and starts a 0.25 s scale
               // action.
               if (!BoardEffects.canSwap(target)) {
                  target.setPendingRemoval(true);
                  target.addScaleAction(0.25F);
               }

               // An immovable gem explodes, and a movable one is linked with the colour and type
               // recorded for this hit.
               if (!BoardEffects.isMovable(target)) {
                  target.explodeWithEffect(0.25F, 20);
               } else {
                  target.markConnected(0.25F, color, type, null);
               }
            }

            // A protection layer is spent only when a gem matching the recorded colour sits on an
            // empty square.
            this.consumeStateBits();
         }
      }

      // Clears the recorded gem to 31 and 7, so the next hit starts without stale data.
      this.setPieceState(null);
   }

   public void drawState(Batch batch, float alpha) {
      if (this.state != 0) {
         // Saves the tint so it can be restored after drawing at the given alpha.
         float previousColor = batch.getPackedColor();
         batch.setColor(1.0F, 1.0F, 1.0F, alpha);
         int current = this.state;
         switch (current) {
            case 1:
               this.drawRegion(batch, Textures.rockTexture);
               return;
            case 2:
               if (this.highlight.getTarget() == this) {
                  // setColor below overwrites the tint, so the current packed colour is pushed
                  // first and popped after the light is drawn.
                  DrawHelper.floatPool.push(batch.getPackedColor());
                  batch.setColor(1.0F, 1.0F, 1.0F, this.highlight.getValue() * alpha);
               }

               this.drawRegion(batch, Textures.lightTexture);
               if (this.highlight.getTarget() == this) {
                  batch.setPackedColor(DrawHelper.floatPool.pop().floatValue());
                  return;
               }
               break;
            case 3:
               this.drawRegion(batch, Textures.lightningTexture);
               return;
            case 4:
               this.drawRegion(batch, Textures.starTexture);
               return;
            case 5:
               this.drawRegion(batch, Textures.flameTexture);
               return;
            case 6:
               this.drawRegion(batch, Textures.iceTexture);
               return;
            case 7:
               this.drawRegion(batch, Textures.crateTexture);
               return;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
               this.drawRegion(batch, Textures.tileTextures[current - 8]);
               return;
            default:
               // Element states without a case draw through their Renderer, if they have one.
               if (this.behavior instanceof Renderer) {
                  ((Renderer) this.behavior).drawFrame(batch, alpha);
                  return;
               }
               break;
         }

         // This restore runs only after the break paths: state 2 without a highlight, and default
         // states whose behavior is not a Renderer. The other cases return with the tint left at
         // the given alpha.
         batch.setPackedColor(previousColor);
      }
   }

   public void drawRegion(Batch batch, TextureRegion region) {
      float x = this.getX();
      float y = this.getY();
      // The region is sized by GameConstants.cellSize, while the actor bounds come from
      // BoardGrid.TILE_SIZE.
      float size = GameConstants.cellSize;
      batch.draw(region, x, y, size, size);
   }

   public boolean isFree() {
      // Free means unlocked and in a state for which isIdleState returns true.
      return (this.flags & 1) == 0 && isIdleState(this.state);
   }

   public boolean hasFlag(int mask) {
      // Every bit of the mask must be set: a mask of 3 needs both bits 1 and 2, and a mask of 0
      // returns true.
      return (this.flags & mask) == mask;
   }

   public boolean isLocked() {
      return this.hasFlag(1);
   }

   public void setLimit(float delay) {
      // Only a square with a cover, an element or protection bits reacts; colour 7 records the hit
      // as having no gem.
      if (this.state != 0 || this.stateBits != 0) {
         this.dirty = true;
         this.pieceColor = 7;
         this.delay = Math.min(this.delay, delay);
      }
   }

   public Square getLeft() {
      int left = this.column - 1;
      // Columns run from 0 to 7, so column 0 has no left cell.
      return left >= 0 ? this.board.getCell(left, this.row) : null;
   }

   public void resetAndSet(float delay) {
      // Runs a hit with no gem: type 31 and colour 7 go into setTarget.
      this.setPieceState(null);
      this.setTarget(delay, this.pieceColor, this.pieceType);
   }

   public boolean isActive() {
      return holdsGem(this.state);
   }

   public boolean isIdleState() {
      return isIdleState(this.state);
   }

   /**
    * A square in this state can hold a gem: idle states and the covers 1-14 laid over a gem. The
    * multi-square elements (16-38 other than 18, 20 and 22) hold none.
    */
   public static boolean holdsGem(int state) {
      return state >= 1 && state <= 14 || isIdleState(state);
   }

   /**
    * The span bits 2-6 of stateBits are set, so the square belongs to a linked move group.
    */
   public static boolean hasSpan(int bits) {
      return (bits & 0x7c) != 0;
   }

   /**
    * Hits from neighbouring matches reach this square's cover or element.
    */
   public static boolean isHitByNeighbors(Square square) {
      return !square.isIdleState();
   }

   /**
    * True for 0, 15, 18, 20 and 22 and for any value outside 1-38; false for the covers 1-14 and
    * for the element states.
    */
   public static boolean isIdleState(int state) {
      switch (state) {
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
         case 12:
         case 13:
         case 14:
         case 16:
         case 17:
         case 19:
         case 21:
         case 23:
         case 24:
         case 25:
         case 26:
         case 27:
         case 28:
         case 29:
         case 30:
         case 31:
         case 32:
         case 33:
         case 34:
         case 35:
         case 36:
         case 37:
         case 38:
            return false;
         default:
            return true;
      }
   }

   public void setPiece(Gem gem) {
      Gem current = this.piece;
      // Keeps piece and gem.data pointing at each other; setting the same gem again does nothing.
      if (current != gem) {
         if (current != null) {
            // The displaced gem drops its link back to this square.
            current.data = null;
         }

         if (gem != null) {
            // A gem taken from another square is removed from that square's piece slot, so the old
            // square no longer lists it.
            Square owner = gem.data;
            if (owner != null) {
               owner.piece = null;
            }
         }

         this.piece = gem;
         if (gem != null) {
            gem.data = this;
         }
      }
   }

   public boolean canAct() {
      // Acting needs the square to be enabled, unlocked, and in a state that holdsGem accepts.
      return this.enabled && (this.flags & 1) == 0 && holdsGem(this.state);
   }

   public Square getRightCell() {
      int right = this.column + 1;
      // The board is 8 columns wide.
      return right < 8 ? this.board.getCell(right, this.row) : null;
   }

   public void setPieceState(Gem gem) {
      if (gem == null) {
         // 31 and 7 are the values meaning no gem, and setTarget, setLimit and finishMove compare
         // against them.
         this.pieceType = 31;
         this.pieceColor = 7;
      } else {
         int color = gem.color;
         this.pieceType = gem.gemType;
         this.pieceColor = color;
      }
   }

   public void setLocked(boolean locked) {
      if (locked) {
         this.addFlags(1);
      } else if (!this.ids.isInUse()) {
         this.flags &= ~1;
      }
   }

   public void scheduleDelay(float delay) {
      this.addFlags(1);
      // Each call takes a fresh id and passes it to the UnlockTask that runs after the delay.
      int id = this.ids.obtain();
      this.addAction(Actions.sequence(Actions.delay(delay), Actions.run(new UnlockTask(this, id))));
   }

   public void startAnimation(float delay, boolean forward) {
      // Flag 2 marks a forward animation and 4 a backward one; scheduleDelay adds the lock bit.
      this.addFlags(forward ? 2 : 4);
      this.scheduleDelay(delay);
   }

   public void addFlags(int mask) {
      this.flags = mask | this.flags;
   }

   public void computeMoveAnimation(Square other) {
      MoveState moveState = this.move;
      moveState.active = true;
      // The span is bits 2-6 of stateBits, giving 0-31; stateBits 0x40 gives span 16.
      int span = (this.stateBits & 0x7c) >> 2;
      float offsetY = GameConstants.cellSize;
      float scale = 1.0F;
      float offsetX = 0.0F;
      float length;
      // With c as cellSize: span 4 is move type 1 and travels c from the square's own position.
      if (span != 4) {
         // Span 8 is move type 4: it starts one cell below (offsetY = c - 2c) and travels 2c.
         if (span == 8) {
            moveState.moveType = 4;
            length = 2.0F * offsetY;
            offsetY -= length;
         } else if (span == 12) {
            moveState.moveType = 2;
            moveState.rotation = other.row != this.row ? 0.0F : 90.0F;
            if (other.row != this.row) {
               length = offsetY;
               scale = 2.0F;
               offsetY -= offsetY * 2.0F;
            } else {
               offsetX = offsetY * 2.0F;
               length = offsetY;
               offsetY = 0.0F;
               scale = 2.0F;
            }
         } else if (span == 16) {
            moveState.moveType = 6;
            scale = 0.6666667F;
            length = 3.0F * offsetY;
            moveState.rotation = other.row != this.row ? 0.0F : -90.0F;
            if (other.row != this.row) {
               offsetY = 0.0F;
            }
         } else {
            length = offsetY;
            offsetY = 0.0F;
         }
      } else {
         moveState.moveType = 1;
         length = offsetY;
         offsetY = 0.0F;
      }

      moveState.texture = Textures.getTexture(moveState.moveType);
      moveState.targetX = this.getX() + offsetX;
      moveState.targetY = this.getY() + offsetY;
      moveState.startOffset = length;
      // The texture, target, start offset and travel set here are what act reads when the group
      // fires.
      moveState.travel = length * scale;
   }

   /**
    * setState creates a behavior for exactly the states that holdsGem rejects, and any previous
    * behavior is dropped.
    */
   public void setState(int state) {
      this.state = state;
      BoardElement created;
      switch (state) {
         case 16:
            created = new WobbleEffect(this);
            break;
         case 17:
         case 19:
         case 21:
         case 23:
            created = new GemActor(this);
            break;
         case 24:
         case 25:
         case 26:
         case 27:
            created = new PlaneActor(this);
            break;
         case 28:
            created = new RocketPulseEffect(this);
            break;
         case 29:
            created = new EnPassantBehavior(this);
            break;
         case 30:
            created = new RingBoxEffect(this);
            break;
         case 31:
         case 32:
            created = new CheckBehavior(this);
            break;
         case 33:
         case 34:
            created = new PlaneTile(this);
            break;
         case 35:
         case 36:
         case 37:
         case 38:
            created = new MachineTile(this);
            break;
         default:
            created = null;
            break;
      }

      this.behavior = created;
   }

   @Override
   public void act(float delta) {
      if (this.dirty) {
         float wait = this.delay;
         // A positive delay defers the hit to an ActionResolve action instead of resolving it in
         // this frame.
         if (wait > 0.0F) {
            this.addAction(Actions.delay(wait, Actions.action(ActionResolve.class)));
         } else {
            // The cover or element takes a direct hit first; protection bits are used only when
            // the state is 0.
            if (this.state != 0) {
               this.runStateAction();
            } else if (this.stateBits != 0) {
               this.consumeStateBits();
            }

            this.setPieceState(null);
         }
      } else if (this.pendingSteps.size() > 0) {
         while (this.pendingSteps.size() > 0) {
            float step = this.pendingSteps.pop().floatValue();
            // A positive step defers finishMove through an ActionFinish action, and zero or less
            // runs it now.
            if (step > 0.0F) {
               this.addAction(Actions.delay(step, Actions.action(ActionFinish.class)));
               continue;
            }
            this.finishMove();
         }
      }

      // Resets the pending state after the hit has been handled, so each batch is handled once;
      // steps queued during a dirty frame are dropped.
      this.dirty = false;
      this.delay = 100.0F;
      this.pendingSteps.clear();
      this.elapsed += delta;
      super.act(delta);
      // The group check pauses while the game overlay is visible.
      if (hasSpan(this.stateBits) && !this.board.game.isOverlayVisible()) {
         boolean settled = (this.stateBits & 3) == 0 && this.animation.duration == 0.0F;
         boolean empty = this.state == 0;
         // The group starts only when this square and every neighbor have no layers, no running
         // flash, state 0 and span bits; an empty neighbors list counts as ready.
         if (settled && empty) {
            // the whole group moves only once every member is ready
            boolean allReady = true;
            for (Square neighbor : this.neighbors) {
               int bits = neighbor.stateBits;
               boolean neighborSettled = (bits & 3) == 0 && neighbor.animation.duration == 0.0F;
               boolean neighborEmpty = neighbor.state == 0;
               if (!(neighborSettled && neighborEmpty && hasSpan(bits))) {
                  allReady = false;
                  break;
               }
            }

            if (allReady) {
               this.move.active = false;
               for (Square neighbor : this.neighbors) {
                  int bits = neighbor.stateBits;
                  if (hasSpan(bits)) {
                     // Clearing the span bits on every member makes the group fire only once.
                     neighbor.stateBits &= ~0x7c;
                  }

                  // This holds for every member that had span bits, so each one plays the sound
                  // and notifies the listener.
                  if (bits != neighbor.stateBits && hasSpan(bits)) {
                     SoundBank.playSound(45);
                     AnimationFactory.selectListener().onMove(neighbor, 16, 0);
                  }
               }

               // The geometry comes from this square's MoveState, which computeMoveAnimation fills
               // in.
               LinkedList<Square> group = this.neighbors;
               MoveState moveState = this.move;
               int moveType = moveState.moveType;
               float targetX = moveState.targetX;
               float targetY = moveState.targetY;
               float startOffset = moveState.startOffset;
               float travel = moveState.travel;
               float rotation = moveState.rotation;
               Resolvers.MoveResolver resolver = Resolvers.activeResolver;
               // With no active resolver, each member is applied directly, unless the GameBoard
               // overlay is visible; otherwise the resolver receives the group and the geometry.
               if (resolver == null) {
                  if (!GameBoard.getInstance().isOverlayVisible()) {
                     for (Square member : group) {
                        Resolvers.applyMove(member);
                     }

                     AnimationFactory.selectListener().onMoveEnd(null, 16, 0, false);
                  }
               } else {
                  resolver.resolve(group, moveType, targetX, targetY, startOffset, travel, rotation);
               }
            }
         }
      }

      // The element updates after the square's own actions and the group check.
      if (this.behavior != null) {
         this.behavior.update(delta);
      }
   }

   @Override
   public void draw(Batch batch, float parentAlpha) {
      super.draw(batch, parentAlpha);
      AnimState anim = this.animation;
      int frame = anim.frame;
      // The flash counts frame down to the number of layers left; it starts a step only when no
      // step is running.
      if (frame > (this.stateBits & 3) && anim.duration == 0.0F) {
         int next = anim.frame = frame - 1;
         // A step that stays above zero lasts 0.36 s, and the last step down to 0 lasts 0.18 s.
         anim.duration = next > 0 ? 0.36F : 0.18F;
      }

      if (anim.duration != 0.0F) {
         // Time comes from Gdx.graphics rather than from act, so the countdown advances once per
         // draw.
         anim.frameElapsed = Gdx.graphics.getDeltaTime() + anim.frameElapsed;
         // Leftover time carries into the next step: frame 2 with no layers shows frame 1 for 0.36
         // s, then frame 0 for 0.18 s, and then stops.
         while (anim.frameElapsed > anim.duration) {
            float duration = anim.duration;
            if (anim.frame > (this.stateBits & 3)) {
               anim.frame--;
               anim.frameElapsed -= duration;
               anim.duration = anim.frame > 0 ? 0.36F : 0.18F;
               continue;
            }
            anim.frameElapsed = 0.0F;
            anim.duration = 0.0F;
         }
      }

      if (anim.duration != 0.0F) {
         // Setting elapsed to 100 keeps the pulse hidden while the flash plays.
         this.drawRegion(batch, (TextureRegion) Textures.flashSprites[anim.frame].getKeyFrame(anim.frameElapsed));
         this.elapsed = 100.0F;
      } else {
         int bits = this.stateBits;
         if ((bits & 3) > 0) {
            // Layer counts 1-3 select gemIcons 0-2.
            this.drawRegion(batch, Textures.gemIcons[(bits & 3) - 1]);
         } else {
            if (this.elapsed <= 0.3F) {
               float previousColor = batch.getPackedColor();
               double time = this.elapsed;
               // Alpha follows half a sine wave: 0 at 0 s, 0.7 at 0.15 s, and 0 again at 0.3 s.
               batch.setColor(1.0F, 1.0F, 1.0F, (float) (Math.sin(time * Math.PI / 0.3F) * 0.7F));
               this.drawRegion(batch, Textures.bombTexture);
               batch.setPackedColor(previousColor);
            }

            if (this.behavior instanceof Renderer) {
               ((Renderer) this.behavior).drawShadow(batch, parentAlpha);
            }
         }
      }
   }

   @Override
   public String toString() {
      return "(" + this.column + "," + this.row + ")";
   }

   public Square getAbove() {
      int above = this.row + 1;
      // Rows run from 0 to 7, so row 7 has no cell above it.
      return above < 8 ? this.board.getCell(this.column, above) : null;
   }

   public void notifyNeighbors(float delay, Gem gem) {
      // Passes the hit to the orthogonal cells that lie inside the 8 by 8 grid, skipping the sides
      // past an edge.
      if (this.column > 0) {
         this.board.getCell(this.column - 1, this.row).onPieceSet(delay, gem);
      }

      int right = this.column + 1;
      if (right < 8) {
         this.board.getCell(right, this.row).onPieceSet(delay, gem);
      }

      if (this.row > 0) {
         this.board.getCell(this.column, this.row - 1).onPieceSet(delay, gem);
      }

      int above = this.row + 1;
      if (above < 8) {
         this.board.getCell(this.column, above).onPieceSet(delay, gem);
      }
   }

   public void onPieceSet(float delay, Gem gem) {
      this.setPieceState(gem);
      boolean affected;
      // Covers and elements always react; an empty square reacts only when its gem matches the
      // incoming colour.
      if (isHitByNeighbors(this)) {
         affected = true;
      } else if (this.state == 0) {
         Gem current = this.piece;
         affected = current != null && current.canMatchWith(this.pieceColor);
      } else {
         affected = false;
      }

      if (affected) {
         if (this.state == 2) {
            this.board.game.levelFinisher.active = true;
         }

         boolean matched = false;
         // Matched means an empty square whose gem matches the incoming colour.
         if (!isHitByNeighbors(this) && this.state == 0) {
            Gem current = this.piece;
            if (current != null && current.canMatchWith(this.pieceColor)) {
               matched = true;
            }
         }

         // A match resolves at once even with a delay; other hits with a nonzero delay wait for
         // the next act.
         if (!matched && delay != 0.0F) {
            this.pendingSteps.addLast(delay);
         } else {
            this.finishMove();
         }
      }
   }

   public Square getBelow() {
      int below = this.row - 1;
      return below >= 0 ? this.board.getCell(this.column, below) : null;
   }

   /**
    * State of the protection countdown flash: frame indexes flashSprites, duration 0 means no step
    * is running, and frameElapsed is the time into the current step.
    */
   public class AnimState {
      public int frame;
      public float duration;
      public float frameElapsed;
   }

   /**
    * Group move geometry that computeMoveAnimation writes and act hands to the resolver; active is
    * set when it is computed and cleared when the group fires.
    */
   public class MoveState {
      public float targetX;
      public float targetY;
      public float travel;
      public float startOffset;
      public float rotation;
      public int moveType;
      public TextureRegion texture;
      public boolean active = false;
   }
}
