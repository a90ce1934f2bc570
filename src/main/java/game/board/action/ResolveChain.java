/*
 * prepare stores the cell coordinates and tracking set and retains the gem; the first act runs
 * perform. perform releases the references, then dispatches on gemType, toward target when one is
 * set or toward the stored cell otherwise. Only types 1–3 and successful CellAction effects take
 * the tracking set; every other path returns it to SetPool.
 */
package game.board.action;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.ui.effect.CellAction;
import app.battle.sparks.BeamAction;
import app.battle.sparks.SparkEffects;
import game.ui.effects.EffectSpawner;
import app.board2.SetPool;
import app.board.view.BoardGrid;
import app.sound.playback.SoundBank;
import app.network2.Bezier;

import java.util.HashSet;

/**
 * Fires the effect of the gem it acts on, either between that gem and target or, when there is no
 * target, at the stored column and row.
 */
public class ResolveChain extends DelayedAction {
    /**
     * Handed on exactly once per run: either given to an effect or released to SetPool. A null set
     * is simply skipped.
     */
    public HashSet<Gem> visited;
    /**
     * This Gem field hides Action's own target. When it is non-null, perform takes the
     * between-two-gems path.
     */
    public Gem target;
    /**
     * column and row are read only on the path with no target.
     */
    public int column;
    public int row;

    @Override
    public void perform() {
        // The target's reference is released first, then the acting gem's, which balances the
        // retain in prepare.
        if (target != null) {
            target.releaseRef();
        }

        ((Gem) actor).releaseRef();
        if (target != null) {
            Gem gem = (Gem) actor;
            HashSet<Gem> tracker = visited;
            int type = gem.gemType;
            // Types 1, 2 and 3 keep the tracking set. Types 4, 8, 9, 18, 19 and 20 release it
            // before firing their own effect.
            switch (type) {
                case 1:
                    EffectSpawner.spawnExplosion(gem, tracker);
                    break;
                case 2:
                case 3:
                    EffectSpawner.spawnSmoke(gem, tracker);
                    break;
                case 4:
                    if (tracker != null) {
                        SetPool.release(tracker);
                    }
                    // Type 4 queues a move sequence from the acting gem to the target gem.
                    SparkEffects.queueMoveSequence(gem, target, false);
                    break;
                case 8:
                    if (tracker != null) {
                        SetPool.release(tracker);
                    }
                    EffectSpawner.spawnClockEffect(gem);
                    break;
                case 9:
                    if (tracker != null) {
                        SetPool.release(tracker);
                    }
                    EffectSpawner.spawnBurst(gem);
                    break;
                case 18:
                    if (tracker != null) {
                        SetPool.release(tracker);
                    }
                    EffectSpawner.advanceStage(gem);
                    break;
                case 19:
                    if (tracker != null) {
                        SetPool.release(tracker);
                    }
                    EffectSpawner.emitBurst(gem);
                    break;
                case 20:
                    if (tracker != null) {
                        SetPool.release(tracker);
                    }
                    EffectSpawner.updateFlash(gem);
                    break;
                // Any other type uses createEffect. When it returns null, nothing fires and only
                // the set is released.
                default: {
                    CellAction effect = EffectSpawner.createEffect(type);
                    if (effect == null) {
                        if (tracker != null) {
                            SetPool.release(tracker);
                        }
                    } else {
                        effect.applyBetween(gem, target, tracker);
                    }
                    break;
                }
            }
        } else {
            // No target: the same type dispatch, but aimed at the stored column and row.
            Gem gem = (Gem) actor;
            int col = column;
            int rowIndex = row;
            HashSet<Gem> tracker = visited;
            int type = gem.gemType;
            switch (type) {
                case 1:
                    EffectSpawner.spawnExplosion(gem, tracker);
                    break;
                case 2:
                case 3:
                    EffectSpawner.spawnSmoke(gem, tracker);
                    break;
                case 4: {
                    if (tracker != null) {
                        SetPool.release(tracker);
                    }
                    Bezier[] curves = SparkEffects.curves;
                    // Type 4 takes a BeamAction from the Actions pool, starts it at the stored
                    // cell and adds it to the gem's stage, then plays sound 55.
                    BeamAction beam = Actions.action(BeamAction.class);
                    beam.start(gem, col, rowIndex, false);
                    gem.findStage().addAction(beam);
                    SoundBank.playSound(55);
                    break;
                }
                case 8:
                    if (tracker != null) {
                        SetPool.release(tracker);
                    }
                    EffectSpawner.spawnClockEffect(gem);
                    break;
                case 9:
                    if (tracker != null) {
                        SetPool.release(tracker);
                    }
                    EffectSpawner.spawnBurst(gem);
                    break;
                case 18:
                    if (tracker != null) {
                        SetPool.release(tracker);
                    }
                    EffectSpawner.advanceStage(gem);
                    break;
                case 19:
                    if (tracker != null) {
                        SetPool.release(tracker);
                    }
                    EffectSpawner.emitBurst(gem);
                    break;
                case 20:
                    if (tracker != null) {
                        SetPool.release(tracker);
                    }
                    EffectSpawner.updateFlash(gem);
                    break;
                default: {
                    // apply receives the stored cell instead of a second gem.
                    CellAction action = EffectSpawner.createEffect(type);
                    if (action == null) {
                        if (tracker != null) {
                            SetPool.release(tracker);
                        }
                    } else {
                        action.apply(gem, col, rowIndex, tracker);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Must run before the action acts. It does not set target, which callers assign separately.
     */
    public void prepare(Gem gem, int col, int row, HashSet<Gem> tracker) {
        this.column = col;
        this.row = row;
        this.visited = tracker;
        // The gem's center is mapped to grid coordinates. A type 2 gem on a valid cell starts that
        // cell's 0.4-second animation.
        int cellX = BoardGrid.worldToColumn(gem.getCenterX());
        int cellY = BoardGrid.worldToRow(gem.getCenterY());
        if (gem.findStage().isValidCell(cellX, cellY) && gem.gemType == 2) {
            gem.findStage().getCell(cellX, cellY).startAnimation(0.4f, false);
        }

        // Matches the release of the acting gem in perform.
        gem.retain();
        if (BoardEffects.canSwap(gem)) {
            gem.clearFlag(32);
        }

    }

    /**
     * Clears target and the cell so a pooled instance holds no gem. visited is left as it is until
     * the next prepare overwrites it.
     */
    @Override
    public void reset() {
        super.reset();
        this.target = null;
        this.column = 0;
        this.row = 0;
    }
}
