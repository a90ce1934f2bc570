/*
 * A Runnable that picks a target for an arc move and starts the move's actor flying to it along a
 * spline. It pops candidates from the highest-keyed array in PathEffects.queues and falls back to
 * a random enabled board cell. It then stores the target's square as owner.source and builds a
 * four-point Catmull-Rom path from the actor to that square. The path is bent so the flight begins
 * along the actor's current heading, runs for 0.7 seconds and is followed by owner.finish().
 * owner.landing must be set before run, since order reads its column.
 */
package app.pathing;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import app.board.GameBoard;
import app.board.view.Square;
import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.ui.PathActor;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.Objects;

public final class PathStarter implements Runnable {
    public final PathEffects.ArcMoveAction owner;
    public PathStarter(PathEffects.ArcMoveAction owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.hitCheck = true;

        Actor actor;

        // take the newest queued actor that can still be targeted
        queueLoop:
        while (true) {
            if (PathEffects.queues.size() <= 0) {
                actor = null;
                break;
            }

            // Reads the last entry's array without removing it. The entry is polled only once its
            // array is empty, so candidates are used up across runs.
            Array collision = (Array) PathEffects.queues.lastEntry().getValue();
            itemLoop:
            while (true) {
                if (collision.size <= 0) {
                    PathEffects.queues.pollLastEntry();
                    continue queueLoop;
                }

                // pop takes from the end of the array, so the most recently added candidate is
                // tried first. Every examined item is consumed, even when it is rejected.
                Actor item = (Actor) collision.pop();

                if (item instanceof Gem) {
                    Gem gem = (Gem)item;
                    actor = gem;
                    Square gemSpace = gem.data;
                    // A gem whose square has a nonzero state is replaced by that square as the
                    // target.
                    if (gemSpace != null && gemSpace.state != 0) {
                        actor = gemSpace;
                        break;
                    }

                    // A gem that has a square and that isNotBlocking accepts is kept as the target
                    // itself.
                    if (gemSpace != null && BoardEffects.isNotBlocking(gem)) {
                        break;
                    }

                    // For a special gem still on a square and not exiting, the target becomes an
                    // enabled square lower in the same column. Otherwise, the loop pops the next
                    // item.
                    if (gem.data != null && !gem.isExiting() && BoardEffects.isSpecialGem(gem)) {
                        Square below = gem.data.getBelow();
                        actor = below;

                        // Walks down through enabled cells while the row is above 0. It stops at a
                        // disabled cell, at row 0 or at the end of the column.
                        for (; actor != null && below.row > 0 && below.enabled; below = below.getBelow(), actor = below) {
                        }

                        // Continues downward to the first enabled cell. If the column runs out,
                        // actor ends up null and the next candidate is popped.
                        for (; actor != null; actor = below) {
                            if (below.enabled) {
                                break itemLoop;
                            }

                            below = below.getBelow();
                        }
                    }
                } else if (item instanceof Square) {
                    // A queued square is taken as the target with no further checks.
                    actor = (Square) item;
                    break;
                }
            }
            break;
        }

        owner.setTarget(actor);
        // No candidate is left, so a board cell is chosen instead.
        if (owner.getTarget() == null) {
            GameBoard board = GameBoard.getInstance();

            Objects.requireNonNull(board);
            // The scan covers rows startRow up to cellCount - 1, and each row is read from
            // startColumn to the end and then from 0 to startColumn. For example, starting at row
            // 2 and column 3 with 5 columns, row 2 is read as columns 3, 4, 0, 1, 2.
            int startRow = MatchThreeGame.scheduler.nextInt(GameConstants.cellCount);
            int startColumn = MatchThreeGame.scheduler.nextInt(GameConstants.columnCount);
            Square square = null;

            // scan from a random cell, wrapping around the board, for the first enabled cell
            rowScan:
            for (int row = startRow; row < GameConstants.cellCount; ++row) {
                for (int column = startColumn; column < GameConstants.columnCount; ++column) {
                    if (board.getCell(column, row).enabled) {
                        square = board.getCell(column, row);
                        break rowScan;
                    }
                }

                for (int column = 0; column < startColumn; ++column) {
                    if (board.getCell(column, row).enabled) {
                        square = board.getCell(column, row);
                        break rowScan;
                    }
                }
            }

            // If nothing was found from startRow onward, rows 0 to startRow - 1 are scanned the
            // same way.
            if (square == null) {
                wrapScan:
                for (int row = 0; row < startRow; ++row) {
                    for (int column = startColumn; column < GameConstants.columnCount; ++column) {
                        if (board.getCell(column, row).enabled) {
                            square = board.getCell(column, row);
                            break wrapScan;
                        }
                    }

                    for (int column = 0; column < startColumn; ++column) {
                        if (board.getCell(column, row).enabled) {
                            square = board.getCell(column, row);
                            break wrapScan;
                        }
                    }
                }
            }

            // When no cell is enabled anywhere, the random cell itself is used even though it is
            // disabled.
            if (square == null) {
                square = board.getCell(startColumn, startRow);
            }

            owner.setTarget(square);
        }

        // A Gem target flies to the gem's square; any other target is cast to Square.
        if (owner.getTarget().getClass() == Gem.class) {
            owner.source = ((Gem)owner.getTarget()).data;
        } else {
            owner.source = (Square)owner.getTarget();
        }

        actor = owner.getActor();
        // The target position is the board's position plus the source square's position.
        float tx = GameBoard.getInstance().getX() + owner.source.getX();
        float ty = GameBoard.getInstance().getY() + owner.source.getY();
        // Path points are relative to the actor's current position, so c1 at the origin is where
        // the flight starts.
        Vector2 c1 = new Vector2(0.0F, 0.0F);
        // c2 is the end point: the target x, and the target y raised by half a cell, both relative
        // to the actor.
        Vector2 c2 = new Vector2(tx - actor.getX(), ty + GameConstants.cellSize / 2.0F - actor.getY());
        float offset = GameConstants.gridSize / 1.0F;
        // The first control point lies at the target's relative x and at height gridSize. It sets
        // the starting tangent and is shifted sideways below.
        Vector2 couple = new Vector2(tx - actor.getX(), offset);
        // With continuous set to false, the spline runs only from c1 to c2; the first and last
        // points just shape the tangents at the ends.
        Vector2[] p = new Vector2[]{couple,
                c1,
                c2,
                order(owner, c2, offset)};
        owner.path = p;
        CatmullRomSpline<Vector2> spline = new CatmullRomSpline<>();
        spline.set(p, false);

        Vector2 v = new Vector2();
        // The tangent near t=0 gives the starting flight direction in degrees.
        spline.derivativeAt(v, 0.001F);
        float angle = v.angleDeg();
        // rot is the actor's heading with the 270-degree sprite offset removed. Java's % keeps the
        // sign, so a rotation of 300 gives 30 but a rotation of 90 gives -180.
        float rot = (actor.getRotation() - 270.0F) % 360.0F;
        // The step direction is fixed once: -5 if rot is at or above the current angle, otherwise
        // +5.
        float dir = rot >= angle ? -5.0F : 5.0F;

        // shift the first control point until the path starts in the actor's current direction
        while (Math.abs(angle - rot) > 1.0F) {
            Vector2[] path = owner.path;
            // Each pass moves the first control point 5 units and samples the tangent again at
            // t=0.0001, until it is within 1 degree of rot.
            path[0].x += dir;

            spline.set(owner.path, false);

            spline.derivativeAt(v, 0.0001F);
            angle = v.angleDeg();
        }

        PathActor action = PathActor.create(owner.path, true);
        action.setDuration(0.7F);
        // Matches the 270 degrees removed from rot, so the sprite's facing lines up with the path
        // direction.
        action.rotationOffset = 270.0F;
        action.setInterpolation(Interpolation.pow3Out);
        // hitAction keeps the sequence so owner can reach it. finish runs only after the
        // 0.7-second pow3Out flight.
        SequenceAction sequence = (SequenceAction) (owner.hitAction = Actions.sequence(action, Actions.run(() -> owner.finish())));
        owner.getActor().addAction(sequence);
    }

    /**
     * Builds the last control point from the columns of source and landing. Equal columns reuse
     * c2. A smaller source column moves the point left by offset and a larger one moves it right,
     * with y halved in both cases.
     */
    private static Vector2 order(PathEffects.ArcMoveAction action, Vector2 c2, float offset) {
        Vector2 c2b;

        int sourceColumn = action.source.column;
        int targetColumn = action.landing.column;
        if (sourceColumn == targetColumn) {
            c2b = c2;
        } else if (sourceColumn < targetColumn) {
            c2b = new Vector2(c2.x - offset, c2.y / 2.0F);
        } else {
            c2b = new Vector2(c2.x + offset, c2.y / 2.0F);
        }

        return c2b;
    }
}
