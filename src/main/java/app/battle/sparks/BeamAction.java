/*
 * Runs a color-clearing beam as a scene2d Action. start() records the source gem, picks a target
 * color when asked, and plays the source's pulse. On its first act() the action scans the board
 * once, and for each matching gem it removes or queues it and sends a pooled spark from the source
 * toward it. Queued special gems are then resolved one at a time, at least 0.2 seconds apart, once
 * they sit on their cell. The action finishes when all sparks and queued gems are gone, provided
 * the active flag has been set true.
 */
package app.battle.sparks;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import app.board.GameBoard;
import app.board.PlayScreen;
import app.board.view.BoardGrid;
import app.board.view.Square;
import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.scoring.ScoreRules;
import game.ui.effects.EffectSpawner;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Pooled action, so reset() must clear every piece of per-run state that start() and act() depend
 * on.
 */
public class BeamAction extends Action {

    /**
     * Holds the spark actors. It is added to PlayScreen column 1 after the scan, and its becoming
     * empty is one of the conditions for finishing.
     */
    public Group group = new Group();

    /**
     * Seconds since the action began or since the last queued gem was resolved, which enforces the
     * 0.2 second gap between resolutions.
     */
    public float elapsed;
    /**
     * Nothing in this class sets this true. While it is false, queued gems are never resolved and
     * the action never finishes.
     */
    public boolean active;
    public boolean started;
    public boolean finished;
    public boolean ready;

    public Gem source;
    public Gem target;

    public GameBoard board;

    /**
     * Special gems hit by the beam wait here instead of exploding at once. The same list is
     * registered in SparkEffects.unitTrails under this action.
     */
    public LinkedList <Gem> pending = new LinkedList();

    public float startX;
    public float startY;
    /**
     * Value from PlayScreen.drainCooldown() at start, handed back to tryActivate when the beam
     * finishes.
     */
    public int startTurn;
    /**
     * Count returned by the board's idle timer obtain() at start.
     */
    public int startCount;
    public int mode;
    public int targetType;
    public boolean assign;

    @Override
    public boolean act (float delta) {
        elapsed += delta;

        // Returning true tells scene2d the action is complete, but only on the call after the
        // finishing branch below has run.
        if (finished) return true;

        if (!started) {
            group.setTransform(false);

            boolean all = mode == 4;
            float delay = 5;

            // Scans rows from the top row down and columns left to right, so sparks are created in
            // that order.
            for (int y = GameConstants.rowCount; --y >= 0; ) {
                for (int x = 0; x < GameConstants.columnCount; x++) {
                    Square square = board.getCell(x, y);
                    Gem gem = board.getCell(x, y).piece;

                    if (gem == null) continue;
                    if (gem.isExiting()) continue;
                    if (BoardEffects.isNotBasicType(gem)) continue;
                    if (!Square.holdsGem(square.state)) continue;
                    // only gems that have come down onto the board
                    if (!board.fallStrategy.isOffscreen(gem)) continue;
                    // Mode 4 takes every basic gem; any other mode only takes gems whose color
                    // equals targetType.
                    if (!all && gem.color != targetType) continue;

                    // When assign is set, plain gems of type 0 are given a new type before being
                    // handled: type 1 in mode 1, or a random choice of 2 or 3 in modes 2 and 3.
                    if (assign) {
                        if (mode == 1) {
                            if (gem.gemType == 0) {
                                gem.setGemType(1);
                            }
                        } else if (mode == 2 || mode == 3) {
                            if (gem.gemType == 0) {
                                gem.setGemType(MatchThreeGame.scheduler.nextBoolean() ? 2 : 3);
                            }
                        }
                    }
                    gem.addToStage();

                    int scoreGain = 20;

                    // Special gems are queued so they can be triggered later one by one. Other
                    // gems are exploded, scaled and unlinked with a 0.85 second delay, which
                    // matches the source's 0.1 + 0.7 + 0.05 second pulse set up in start().
                    if (BoardEffects.isSpecialType(gem)) {
                        pending.add(gem);
                    } else {
                        gem.setPendingRemoval(true);
                        gem.explodeWithEffect(0.85f, scoreGain);
                        gem.addScaleAction(0.85f);

                        damageTile(gem, 0.85f);

                        gem.markConnectedFrom(0.85f, source, null);
                    }

                    SparkBurstActor spark = Pools.get(SparkBurstActor.class, 100).obtain();
                    spark.setPosition(startX, startY);
                    spark.dotTexture = EffectSpawner.dustRegion;
                    spark.sparkTexture = EffectSpawner.bloodRegion;

                    float tgtx = gem.getCenterX();
                    float tgty = gem.getCenterY();
                    float dx = tgtx - startX;
                    float dy = tgty - startY;

                    float distance = (float) Math.sqrt(dy * dy + dx * dx);

                    // Picks a random curve index from 0 to curveTimes.length - 1, then scales the
                    // spin by distance over that curve's time.
                    int curveNum = MathUtils.random(SparkEffects.curveTimes.length - 1);

                    spark.path = SparkEffects.curves[curveNum];
                    spark.startRotation = distance / SparkEffects.curveTimes[curveNum];
                    // The atan2 result is in radians, and multiplying by 57.295776 converts it to
                    // degrees for the actor.
                    spark.angle = MathUtils.atan2(dy, dx) * 57.295776f;
                    // Flight time grows with the square root of distance. For example, a distance
                    // of 400 with a cellSize of 80 gives 20 / 80 = 0.25 seconds.
                    float arrivalTime = (float)(Math.sqrt(distance) / GameConstants.cellSize);
                    spark.lifetime = arrivalTime;

                    delay = Math.min(delay, arrivalTime);

                    group.addActor(spark);
                }
            }
            PlayScreen.instance.addToColumn(group, 1);

            started = true;
        }

        // Queued gems are handled only while the board overlay is hidden, and only after 0.2
        // seconds have passed since the start or since the last resolution.
        if (active && pending.size() > 0 && elapsed > 0.2f) {
            if (!board.isOverlayVisible()) {
                Iterator <Gem> it = pending.iterator();

                while (it.hasNext()) {
                    Gem gem = it.next();
                    // Gems already leaving the board are dropped from the queue without scoring.
                    if (gem.isExiting()) {
                        it.remove();
                        continue;
                    }

                    int targetRow = BoardGrid.worldToRow(gem.getCenterY());
                    int targetColumn = BoardGrid.worldToColumn(gem.getCenterX());
                    // A gem whose center maps outside the grid stays queued and is checked again
                    // on a later frame.
                    if (!board.isValidCell(targetColumn, targetRow)) continue;

                    float targetX = gem.findStage().getCell(targetColumn, targetRow).getX() + GameConstants.cellSize / 2.0f;
                    float targetY = gem.findStage().getCell(targetColumn, targetRow).getY() + GameConstants.cellSize / 2.0f;
                    float distance = (float) Math.sqrt(
                            (gem.getCenterY() - targetY) * (gem.getCenterY() - targetY) +
                            (gem.getCenterX() - targetX) * (gem.getCenterX() - targetX)
                    );

                    // the gem has settled on its cell
                    if (distance < 10) {
                        damageTile(gem, 0);

                        gem.setPendingRemoval(true);
                        // Immovable gems get a delayed effect. Movable gems instead add their type
                        // score plus 20 to the total and are linked to the source.
                        if (!BoardEffects.isMovable(gem)) {
                            gem.addDelayedEffect(20);
                        } else {
                            ScoreRules.addTotal(ScoreRules.scoreForType(gem) + 20);
                            gem.markConnectedTo(source);
                        }
                        it.remove();

                        // Resetting elapsed and breaking means at most one queued gem is resolved
                        // per 0.2 second window.
                        elapsed = 0;
                        break;
                    }
                }
            }
        }
        // Finishes only when the action is active, every spark has left the group and the queue is
        // empty. It then detaches the group and passes startTurn back to the screen.
        if (active && group.getChildren().size == 0 && pending.size() <= 0) {
            group.remove();
            PlayScreen.instance.tryActivate(startTurn);
            finished = true;
        }
        return false;
    }

    /**
     * Converts the gem's center to a grid cell. If that cell is lit, clears its piece state and
     * retargets it with the given delay, using the cell's stored piece color and type.
     */
    public final void damageTile(Gem gem, float delay) {
        int column = BoardGrid.worldToColumn(gem.getCenterX());
        int row = BoardGrid.worldToRow(gem.getCenterY());
        if (board.grid.isLit(column, row)) {
            Square square = board.getCell(column, row);
            square.setPieceState(null);
            square.setTarget(delay, square.pieceColor, square.pieceType);
        }
    }

    /**
     * Must be called before the action runs, because act() reads the board, the source and the
     * start position set here.
     */
    public void start (Gem creator, int targetType, int mode, boolean assign) {
        this.board = creator.findStage();
        this.source = creator;

        this.targetType = targetType;
        this.mode = mode;
        this.assign = assign;

        this.startX = source.getCenterX();
        this.startY = source.getCenterY();

        // pick one of the colors that are currently present
        if (this.targetType == 7 && this.mode != 4) {
            GameBoard.getInstance().selector.countPieceTypes();

            int [] colorArray = GameBoard.getInstance().selector.typeCounts;

            int validColors = 0;

            for (int i = 0; i < colorArray.length; i++) {
                if (colorArray[i] > 0) validColors++;
            }

            int color = MatchThreeGame.scheduler.nextIntUpTo(validColors - 1);

            int i = 0;
            for (; i < colorArray.length; i++) {
                if (colorArray[i] > 0) {
                    if (color == 0) {
                        break;
                    } else {
                        color--;
                    }
                }
            }
            this.targetType = i;

            this.mode = 0;
        }
        // Registers the queue so other code can reach it through this action. reset() removes the
        // entry.
        SparkEffects.unitTrails.put(this, pending);

        // The source pulse and the screen bookkeeping only happen when the source is not already
        // exiting.
        if (!source.isExiting()) {
            source.retain();
            source.setPendingRemoval(true);

            startTurn = PlayScreen.instance.drainCooldown();

            GameBoard gameBoard = board;
            // Fades the overlay in from transparent over 0.2 seconds only when the idle timer is
            // not already in use.
            if (!gameBoard.idleTimer.isInUse()) {
                Actor overlay = gameBoard.overlay;
                overlay.clearActions();
                overlay.setVisible(true);
                overlay.getColor().a = 0.0f;
                overlay.addAction(Actions.fadeIn(0.2f));
            }
            startCount = gameBoard.idleTimer.obtain();

            PlayScreen.instance.addToColumn(source, 2);
            // The source grows to 1.5x in 0.1 seconds, holds for 0.7, shrinks back in 0.05, and
            // then runs MoveSequenceTask with this action and the source.
            source.addAction(Actions.sequence(
                    Actions.scaleTo(1.5f, 1.5f, 0.1f),
                    Actions.delay(0.7f),
                    Actions.scaleTo(1.0f, 1.0f, 0.05f),
                    Actions.run(new MoveSequenceTask(this, source)
            )));
        }
    }

    @Override
    public void reset () {
        super.reset();
        board = null;
        source = null;
        target = null;
        started = false;
        finished = false;
        ready = false;
        active = false;
        startTurn = 0;
        startCount = 0;
        pending.clear();
        group.clear();
        SparkEffects.unitTrails.remove(this);
        group.setPosition(0, 0);
    }
}
