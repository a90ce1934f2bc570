/*
 * Scans the board for straight runs of three or more matchable gems of one colour, gathers runs
 * that share a gem into one pooled PieceGrid group, and then clears each group with scoring, sound
 * and animation. resolve() works in three stages: it refreshes the matched flags, links gems to
 * groups through each Gem's sprite field while pending holds the live groups, and then pops every
 * group to resolve it. Groups of exactly three are removed gem by gem, with collector and
 * effect-spawner cases checked first. Larger groups are analysed on the group's own grids so some
 * cells get a special code, and the other gems slide toward a coded cell. At the end each group's
 * gems are unlinked and the group returns to the pool, so pending, the sprite fields and the
 * scratch grids are empty again before the next call.
 */
package app.board2;

import app.game.board.effect.BoardEffects;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import app.board.GameBoard;
import app.board.PlayScreen;
import app.board.view.BoardGrid;
import app.board.view.ConditionalDetachTask;
import app.board.view.GameState;
import app.board.view.PageChangeTask;
import app.board.view.ReleaseTask;
import app.board.view.Square;
import app.board.view.TrackPlayTask;
import app.effects.particle.ParticleAssets;
import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.game.board.effect.Gem;
import app.scoring.ScoreRules;
import app.sound.playback.SoundBank;
import app.ui.PathActor;
import game.board.action.ShowReward;
import game.ui.effects.EffectSpawner;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Finds and resolves matches for the board.
 */
public class MatchResolver {

    /**
     * Board every scan reads through getCell; its cells also feed the matchable flags in matched,
     * which are refreshed at the start of each resolve().
     */
    public final BoardGrid board;

    /**
     * Pooling for these objects is a little tricky with multiple connected components.
     * We have to manage them all and free them to the pool.
     */
    public final Array<PieceGrid> pending = new Array<>(true, 16);

    // board storage
    public final boolean[][] matched = new boolean[GameConstants.columnCount][GameConstants.cellCount];

    /**
     * Creates a resolver for the given board.
     */
    public MatchResolver(BoardGrid board) {
        this.board = board;
    }

    /**
     * Finds which pieces are in streaks of a particular color of 3 or more,
     * groups connected streaks and clears each group.
     */
    public void resolve() {

        // i and j are shared by both scans, with getCell(i, j) taking i first in each; j is reused
        // again as the index in the neighbour push.
        int streak, i, j, color;

        // step one, mark matchable tiles
        for (i = 8; --i >= 0;) {
            for (j = 8; --j >= 0;) {
                // Refreshing first means both scans see the board as it is now; a false flag ends
                // a run just like a colour change does.
                matched[i][j] = GameBoard.isMatchable(board.getCell(i, j));
            }
        }

        // Match rows and add to groups as needed
        for (i = 0; i < 8; ++i) {
            // Only start positions 0 to 5 can begin a run of three in eight cells, though a run
            // starting at 5 may still extend to 7. j is advanced inside the body, so the header
            // has no increment.
            for (j = 0; j <= 5;) {
                if (matched[i][j]) {
                    color = board.getCell(i, j).piece.color;
                    streak = 1;

                    // Extends the run while the next cell is matchable and has the same colour. On
                    // exit j is one past the run, so scanning resumes there and no cell is counted
                    // in two runs of the same line. Example: colours A A A B from j = 0 leave j =
                    // 3 and streak = 3.
                    while (++j < 8 && matched[i][j] && board.getCell(i, j).piece.color == color) {
                        ++streak;
                    }

                    if (streak >= 3) {
                        // Each run of three or more gets a group from the PieceGrid pool, which
                        // keeps at most 100 free instances.
                        PieceGrid sprite = (PieceGrid) Pools.get(PieceGrid.class, 100).obtain();
                        pending.add(sprite);

                        // Walks the run from its first cell, j - streak, up to j - 1; with j = 3
                        // and streak = 3 it visits 0, 1 and 2.
                        while (--streak >= 0) {
                            Gem gem = board.getCell(i, j - 1 - streak).piece;

                            // Only unassigned gems are claimed, so a gem is never listed in two
                            // groups.
                            if (gem.sprite == null) {
                                gem.sprite = sprite;
                                sprite.pending.add(gem);
                            }
                        }
                    }
                } else {
                    // A non-matchable cell is stepped over here because the inner while loop did
                    // not advance j.
                    ++j;
                }
            }
        }

        // Match columns and add to groups as needed...
        for (j = 0; j < 8; ++j) {
            // Same scan with the indices swapped; here a run that reaches a gem already grouped
            // causes the two groups to be merged.
            for (i = 0; i <= 5;) {
                if (matched[i][j]) {
                    color = board.getCell(i, j).piece.color;
                    streak = 1;

                    while (++i < 8 && matched[i][j] && board.getCell(i, j).piece.color == color) {
                        ++streak;
                    }

                    if (streak >= 3) {
                        PieceGrid newSprite = (PieceGrid) Pools.get(PieceGrid.class, 100).obtain();
                        pending.add(newSprite);

                        while (--streak >= 0) {
                            Gem candidate = board.getCell(i - 1 - streak, j).piece;

                            // The gem already belongs to a group from an earlier run, so that run
                            // crosses this one (an L, T or plus shape).
                            if (candidate.sprite != null) {
                                if (candidate.sprite != newSprite) {
                                    // Move all candidates from old sprite to the new sprite.
                                    pending.removeValue(candidate.sprite, true);
                                    // The old group has just been dropped from pending by
                                    // identity; its gems are repointed to the new group and it
                                    // goes back to the pool. The candidate now points at
                                    // newSprite, so later gems of the same old group pass the
                                    // check above and are not added twice.
                                    PieceGrid oldSprite = candidate.sprite;

                                    if (oldSprite == newSprite) {
                                        throw new AssertionError();
                                    }

                                    for (Gem r : oldSprite.pending) {
                                        r.sprite = newSprite;
                                        newSprite.pending.add(r);
                                    }

                                    Pools.free(oldSprite);
                                }
                            } else {
                                // Gems not yet grouped join this column run's group directly.
                                candidate.sprite = newSprite;
                                newSprite.pending.add(candidate);
                            }
                        }
                    }
                } else {
                    ++i;
                }
            }
        }

        // Groups are popped from the end of pending until it is empty, so nothing is left in it
        // for the next call.
        while (pending.size > 0) {
            PieceGrid sprite = pending.pop();

            // Every group starts from a run of three or more and merging only adds gems, so a
            // smaller group means the linking above went wrong.
            if (sprite.pending.size() < 3) {
                throw new AssertionError();
            }

            // Flag the group if any piece has flag 2 set.
            sprite.dirty = false;

            // dirty is later passed to ScoreRules.awardPoints, so a single gem with flag 2 changes
            // the base award for the whole group.
            for (Gem r : sprite.pending) {
                if (r.hasAllFlags(2)) {
                    sprite.dirty = true;

                    break;
                }
            }

            // An unflagged group containing a highlighted piece is left alone.
            boolean skipGroup = false;

            // Highlighted gems only block a group that has no flag-2 gem; a skipped group is not
            // scored, animated or pushed, but its gems are still unlinked and the group freed at
            // the end.
            if (!sprite.dirty) {
                for (Gem r : sprite.pending) {
                    if (r.isHighlighted()) {
                        skipGroup = true;

                        break;
                    }
                }
            }

            // Exactly three gems means one straight run with no crossing, so each gem is removed
            // on its own without the shape analysis below.
            if (!skipGroup && sprite.pending.size() == 3) {
                // If we reach here, it can be a simple removal...

                int gained = ScoreRules.awardPoints(sprite.dirty);
                gained += ScoreRules.bonusFor(3);

                for (Gem r : sprite.pending) {
                    // Gems of type 0 that have a collector fly to it instead of playing the normal
                    // clear; gems of other types fall through to the next cases.
                    if (BoardEffects.hasCollector(r) && (r.gemType != 0 ? false : true)) {
                        GameState plr = BoardEffects.findCollector(r);

                        if (plr != null) {
                            // In the animated branch this retain is balanced by the releaseRef
                            // that ends the action sequence.
                            plr.setStage(1);
                            r.markRemoved();
                            r.retain();
                            plr.getCurrentBlock().setLocked(true);

                            if (GameConstants.soundEnabled) {
                                List group = sprite.pending;
                                Actor leftmost = (Actor) group.get(0);

                                for (int idx = 0; idx < group.size(); idx++) {
                                    Actor other = (Actor) group.get(idx);

                                    if (other.getX() < leftmost.getX()) {
                                        leftmost = other;
                                    }
                                }

                                // curve from the piece to the player's target
                                Vector2 start = new Vector2(0.0F, 0.0F);
                                // The path is built relative to the gem: start is its own origin
                                // and end is the collector stage position minus the gem position,
                                // with control points at heights of three and four tile sizes.
                                Vector2 end = new Vector2(plr.getStage().getX() - r.getX(1), plr.getStage().getY() - r.getY(1));
                                float tileSize = GameConstants.cellSize;
                                Vector2 startControl = new Vector2(end.x, tileSize * 3.0F);
                                Vector2 endControl = new Vector2(0.0F, 4.0F * tileSize);
                                Square from = r.data;
                                Square to = plr.getCurrentBlock();
                                int dx = to.column - from.column;
                                int dy = to.row - from.row;
                                // Duration grows with grid distance capped at three cells: dx = 3
                                // and dy = 4 give a distance of 5, capped to 3, so 3 / 8 * 0.7 +
                                // 0.4 = 0.6625 seconds; a distance of 0 gives 0.4.
                                float duration = Math.min(3.0F, (float) Math.sqrt(dy * dy + dx * dx)) / 8.0F * 0.7F + 0.4F;
                                int index = 0;

                                // Position of this gem in the group, falling back to 0; each later
                                // gem gets a path 0.06 seconds shorter, so index 2 in the example
                                // above takes 0.5425 seconds.
                                while (index < group.size() && group.get(index) != r) {
                                    index++;
                                }

                                if (index >= group.size()) {
                                    index = 0;
                                }

                                PathActor path = PathActor.create(new Vector2[]{startControl, start, end, endControl}, false);
                                path.setDuration(duration - index * 0.06F);
                                path.rotationOffset = 270.0F;
                                path.setInterpolation(Interpolation.pow3In);

                                // Order: attach to the stage, pop to 1.2 over 0.15 s, run the
                                // detach task, follow the path, switch the collector page, shrink
                                // to 0.2, run the track task and finally release the gem's
                                // reference.
                                r.addAction(Actions.sequence(new Action[]{Actions.run(() -> {
                                    r.addToStage();
                                }), Actions.scaleTo(1.2F, 1.2F, 0.15F, Interpolation.pow3Out),
                                        Actions.run(new ConditionalDetachTask(r)),
                                        path,
                                        Actions.run(new PageChangeTask(plr)), Actions.scaleTo(0.2F, 0.2F, 0.15F),
                                        Actions.run(TrackPlayTask.instance), Actions.run(() -> {
                                    r.releaseRef();
                                })}));

                            } else {
                                // Without the flight, the board schedules the gem's attach and,
                                // 0.15 s later, the ReleaseTask for this gem and collector.
                                GameBoard.getInstance().addAction(Actions.sequence(Actions.run(() -> {
                                    r.addToStage();
                                }), Actions.delay(0.15F, Actions.run(new ReleaseTask(r, plr)))));
                            }
                        }

                        // Runs even when findCollector returns null, so the square is reset and
                        // the gem scored in either case.
                        r.data.resetAndSet(0.1F);
                        r.data.notifyNeighbors(0.1F, r);
                        gained += ScoreRules.scoreForType(r);
                    } else if (MatchThreeGame.stateHolder.state == 3 && EffectSpawner.canSpawn(r)) {
                        EffectSpawner.updateOrAct(sprite.pending, r);

                        r.data.resetAndSet(0.1F);
                        r.data.notifyNeighbors(0.1F, r);
                        gained += ScoreRules.scoreForType(r);
                    } else {
                        // Normal clear: a pop to 1.15 over 0.04 s, a shrink to 0.382 over
                        // PieceGrid.scaleX seconds, and a fade over PieceGrid.padding seconds that
                        // starts after PieceGrid.scaleY. When PieceGrid.animating is set, a bloom
                        // effect is also placed at the gem centre and a particle task runs after
                        // PieceGrid.scaleX seconds.
                        if (PieceGrid.animating) {
                            ParticleEffectPool.PooledEffect effect = (ParticleEffectPool.PooledEffect) ParticleAssets.bloom.obtain();
                            effect.reset(true);
                            effect.scaleEffect(0.85F, 0.85F, 0.85F);
                            effect.setPosition(r.getCenterX(), r.getCenterY());
                            PlayScreen.instance.cursor.addEffect(effect);
                            final Interpolation anim = Interpolation.pow3Out;

                            r.addAction(Actions.parallel(Actions.scaleTo(1.15F, 1.15F, 0.04F, anim),
                                    Actions.delay(0.04F, Actions.scaleTo(0.382F, 0.382F, PieceGrid.scaleX, Interpolation.pow3In)),
                                    Actions.delay(PieceGrid.scaleX, Actions.run(new ParticleSpawnTask(r))),
                                    Actions.delay(PieceGrid.scaleY, Actions.alpha(0.0F, PieceGrid.padding, anim))));
                        } else {
                            final Interpolation anim = Interpolation.pow3Out;

                            r.addAction(Actions.parallel(Actions.scaleTo(1.15F, 1.15F, 0.04F,
                                            anim), Actions.delay(0.04F, Actions.scaleTo(0.382F, 0.382F, PieceGrid.scaleX, Interpolation.pow3In)),
                                    Actions.delay(PieceGrid.scaleY, Actions.alpha(0.0F, PieceGrid.padding, anim))));
                        }

                        // Square updates use a 0.2 s delay here against 0.1 s in the other cases;
                        // the gem is also cut from its connections and flagged for removal.
                        r.addScaleAction(0.22F);
                        r.data.resetAndSet(0.2F);
                        r.data.notifyNeighbors(0.2F, r);
                        r.markConnectedTo(null);
                        r.setPendingRemoval(true);
                        gained += ScoreRules.scoreForType(r);
                    }
                }

                // Base award, the bonus for a run of three and the per-gem scores reach the total
                // in one call, with sound 48 for a plain three.
                ScoreRules.addTotal(gained);
                SoundBank.playSound(48);
            } else if (!skipGroup) {
                // Bounding box of the group; starting each bound past the opposite edge lets the
                // first gem set all four.
                int topY = 8;
                int bottomY = -1;
                int rightX = -1;
                int leftX = 8;
                Iterator pieceIterator = sprite.pending.iterator();

                int neighbor;
                Gem r;
                int yOffset;
                int xOffset;
                while (pieceIterator.hasNext()) {
                    r = (Gem) pieceIterator.next();
                    yOffset = r.getRow();
                    topY = Math.min(yOffset, topY);
                    bottomY = Math.max(yOffset, bottomY);
                    xOffset = r.getColumn();
                    leftX = Math.min(xOffset, leftX);
                    rightX = Math.max(xOffset, rightX);
                    // Placing each gem in the pieces grid lets the scans below find runs just by
                    // checking for non-null cells.
                    sprite.pieces[r.getRow()][r.getColumn()] = r;
                }

                // neighbor and yOffset hold the last row and column where a run of three can still
                // start, and xOffset counts crossings; for rows 2 to 6, neighbor is 4.
                neighbor = bottomY + 1 - 3;
                yOffset = rightX + 1 - 3;
                xOffset = 0;

                int xEnd;
                int xStart;
                int runs;
                // First pass over rows: every cell in a horizontal run of three or more gets its
                // state counter raised by one.
                for (xStart = topY; xStart <= bottomY; ++xStart) {
                    for (xEnd = leftX; xEnd <= yOffset; ++xEnd) {
                        if (sprite.pieces[xStart][xEnd] != null) {
                            runs = 1;

                            while (++xEnd <= rightX && sprite.pieces[xStart][xEnd] != null) {
                                ++runs;
                            }

                            if (runs >= 3) {
                                for (; runs > 0; --runs) {
                                    byte[] rowCounts = sprite.state[xStart];
                                    int column = xEnd - runs;
                                    ++rowCounts[column];

                                    if (sprite.state[xStart][column] == 2) {
                                        ++xOffset;
                                    }
                                }
                            }
                        }
                    }
                }

                for (xEnd = leftX; xEnd <= rightX; ++xEnd) {
                    for (xStart = topY; xStart <= neighbor; ++xStart) {
                        if (sprite.pieces[xStart][xEnd] != null) {
                            runs = 1;

                            while (++xStart <= bottomY && sprite.pieces[xStart][xEnd] != null) {
                                ++runs;
                            }

                            if (runs >= 3) {
                                for (; runs > 0; --runs) {
                                    int row = xStart - runs;
                                    ++sprite.state[row][xEnd];

                                    // Vertical runs raise the same counters, so a cell reaching 2
                                    // here lies on both a horizontal and a vertical run and is
                                    // counted as a crossing.
                                    if (sprite.state[row][xEnd] == 2) {
                                        ++xOffset;
                                    }
                                }
                            }
                        }
                    }
                }

                // A cell is raised only when all nine cells of its 3x3 block are crossings, so
                // fewer than nine crossings make the check pointless.
                if (xOffset >= 9) {
                    // a crossing whose whole 3x3 neighbourhood is crossed too is counted once more
                    for (xStart = topY; xStart <= bottomY; ++xStart) {
                        for (xEnd = leftX; xEnd <= rightX; ++xEnd) {
                            if (sprite.state[xStart][xEnd] == 2) {
                                boolean hasAll = true;

                                for (int row = xStart - 1; row <= xStart + 1; ++row) {
                                    for (int column = xEnd - 1; column <= xEnd + 1; ++column) {
                                        // Cells off the board count as not crossed, so a crossing
                                        // on the board edge is never raised.
                                        if (row < 0 || row >= GameConstants.columnCount || column < 0 || column >= GameConstants.cellCount || sprite.state[row][column] < 2) {
                                            hasAll = false;
                                        }
                                    }
                                }

                                if (hasAll) {
                                    sprite.state[xStart][xEnd]++;
                                }
                            }
                        }
                    }
                }

                // Counters become codes, 4 for a raised crossing, 1 for a plain crossing and 0
                // otherwise, and each counter is zeroed so the pooled grid starts clean for the
                // next group.
                for (xStart = topY; xStart <= bottomY; ++xStart) {
                    for (xEnd = leftX; xEnd <= rightX; ++xEnd) {
                        if (sprite.state[xStart][xEnd] > 2) {
                            sprite.occupancy[xStart][xEnd] = 4;
                        } else if (sprite.state[xStart][xEnd] == 2) {
                            sprite.occupancy[xStart][xEnd] = 1;
                        } else {
                            sprite.occupancy[xStart][xEnd] = 0;
                        }

                        sprite.state[xStart][xEnd] = 0;
                    }
                }

                // Scoring starts from the same base award as the three case and adds one bonus per
                // run found below.
                int gained = ScoreRules.awardPoints(sprite.dirty);

                for (xStart = topY; xStart <= bottomY; ++xStart) {
                    for (xEnd = leftX; xEnd <= yOffset; ++xEnd) {
                        if (sprite.pieces[xStart][xEnd] != null) {
                            runs = 1;

                            while (++xEnd <= rightX && sprite.pieces[xStart][xEnd] != null) {
                                ++runs;
                            }

                            // Each horizontal run is drawn, and in a run longer than three the gem
                            // returned by findPiece gets code 2 for a run of four or 4 for five or
                            // more, replacing any crossing code on that cell.
                            if (runs >= 3) {
                                int start = xEnd - runs;
                                PieceGrid.drawTile(xStart, start, 1, runs);

                                if (runs > 3) {
                                    r = sprite.findPiece(xStart, xStart, start, xEnd - 1);

                                    if (r != null) {
                                        sprite.occupancy[r.getRow()][r.getColumn()] = runs == 4 ? 2 : 4;
                                    }
                                }

                                gained += ScoreRules.bonusFor(runs);
                            }
                        }
                    }
                }

                for (xEnd = leftX; xEnd <= rightX; ++xEnd) {
                    for (xStart = topY; xStart <= neighbor; ++xStart) {
                        if (sprite.pieces[xStart][xEnd] != null) {
                            runs = 1;

                            while (++xStart <= bottomY && sprite.pieces[xStart][xEnd] != null) {
                                ++runs;
                            }

                            if (runs >= 3) {
                                int start = xStart - runs;
                                PieceGrid.drawTile(start, xEnd, runs, 1);

                                if (runs > 3) {
                                    r = sprite.findPiece(start, xStart - 1, xEnd, xEnd);

                                    if (r != null) {
                                        // Vertical runs use code 3 for a run of four, so
                                        // horizontal and vertical fours stay distinct.
                                        sprite.occupancy[r.getRow()][r.getColumn()] = runs == 4 ? 3 : 4;
                                    }
                                }

                                gained += ScoreRules.bonusFor(runs);
                            }
                        }
                    }
                }

                // One set from SetPool is shared by every LevelUpdateTask and markConnectedFrom
                // call of this group.
                HashSet<Gem> players = SetPool.acquire();

                for (xStart = topY; xStart <= bottomY; ++xStart) {
                    for (xEnd = leftX; xEnd <= rightX; ++xEnd) {
                        if ((r = sprite.pieces[xStart][xEnd]) != null) {
                            r.setPendingRemoval(true);
                            r.addDelayedAction(0.1F, Actions.action(ShowReward.class));
                            // yOffset is reused here to hold the cell's occupancy code.
                            yOffset = sprite.occupancy[xStart][xEnd];

                            if (yOffset != 0) {
                                // Coded gems are retained and, after 0.37 s, get a LevelUpdateTask
                                // with their code; uncoded gems are moved toward a coded one
                                // instead.
                                r.retain();
                                r.addDelayedAction(0.37F, Actions.run(new LevelUpdateTask(r, yOffset, players)));
                            } else {
                                // Searches outward one step at a time in the four directions of
                                // PieceGrid.offsetX and offsetY, staying inside the bounding box,
                                // for the nearest cell with a code; reaching distance 8 means no
                                // coded cell was found and fails the assertion.
                                Actor final_visible_p = null;

                                // find the closest occupied square in one of the four directions
                                for (runs = 1; final_visible_p == null; ++runs) {
                                    if (runs >= 8) {
                                        throw new AssertionError();
                                    }

                                    for (neighbor = 0; neighbor < 4; ++neighbor) {
                                        xOffset = xStart + PieceGrid.offsetX[neighbor] * runs;
                                        yOffset = xEnd + PieceGrid.offsetY[neighbor] * runs;
                                        if (xOffset >= topY && xOffset <= bottomY && yOffset >= leftX && yOffset <= rightX && sprite.occupancy[xOffset][yOffset] != 0) {
                                            final_visible_p = sprite.pieces[xOffset][yOffset];

                                            break;
                                        }
                                    }
                                }

                                Math.sqrt((double) ((r.getX() - final_visible_p.getX()) * (r.getX() - final_visible_p.getX()) + (r.getY() - final_visible_p.getY()) * (r.getY() - final_visible_p.getY())));

                                // The uncoded gem slides onto the coded gem's position over
                                // PieceGrid.spacing seconds after a 0.1 s delay.
                                r.addAction(Actions.delay(0.1F, Actions.moveTo(final_visible_p.getX(),
                                        final_visible_p.getY(), PieceGrid.spacing, Interpolation.pow3In)));
                                r.addScaleAction(0.34F);
                            }

                            r.data.resetAndSet(0.1F);
                            r.data.notifyNeighbors(0.1F, r);
                            r.markConnectedFrom(0.1F, null, players);
                            gained += ScoreRules.scoreForType(r);
                        }
                    }
                }

                // Clears the bounding box of both grids so the pooled group is empty when reused;
                // topY is consumed here because nothing after this needs it.
                while (topY <= bottomY) {
                    for (xEnd = leftX; xEnd <= rightX; ++xEnd) {
                        sprite.pieces[topY][xEnd] = null;
                        sprite.occupancy[topY][xEnd] = 0;
                    }

                    ++topY;
                }

                // Sound 49 marks a larger clear, against 48 for a plain three.
                ScoreRules.addTotal(gained);
                SoundBank.playSound(49);
            }

            Gem r;

            if (!skipGroup) {
                // push neighbouring pieces away from the cleared group
                j = 0;

                // A single set is cleared for each gem and collects that gem's orthogonal
                // neighbours on lit cells that hold a piece.
                for (HashSet players = new HashSet(); j < sprite.pending.size(); ++j) {
                    final Actor base = (Gem) sprite.pending.get(j);
                    r = (Gem) sprite.pending.get(j);
                    players.clear();

                    Square s;
                    if ((s = r.data) != null && Square.holdsGem(s.state)) {
                        BoardGrid b = s.board;

                        if (b.isLit(s.column, s.row - 1) && b.getCell(s.column, s.row - 1).piece != null) {
                            players.add(b.getCell(s.column, s.row - 1).piece);
                        }

                        if (b.isLit(s.column - 1, s.row) && b.getCell(s.column - 1, s.row).piece != null) {
                            players.add(b.getCell(s.column - 1, s.row).piece);
                        }

                        if (b.isLit(s.column + 1, s.row) && b.getCell(s.column + 1, s.row).piece != null) {
                            players.add(b.getCell(s.column + 1, s.row).piece);
                        }

                        if (b.isLit(s.column, s.row + 1) && b.getCell(s.column, s.row + 1).piece != null) {
                            players.add(b.getCell(s.column, s.row + 1).piece);
                        }
                    }

                    // Gems of the group itself are removed so only outside gems are pushed.
                    players.removeAll(sprite.pending);
                    Iterator nearbyIterator = players.iterator();

                    while (nearbyIterator.hasNext()) {
                        Gem nearby = (Gem) nearbyIterator.next();

                        // Only idle neighbours that are not processing are moved, each 30 units
                        // straight away from the cleared gem. Example: base at (40, 0) and
                        // neighbour at (100, 0) give distance 60, so x becomes 100 + 60 / 60 * 30
                        // = 130.
                        if (nearby.isNotProcessing()) {
                            if (nearby.data.isIdleState()) {
                                float xx = nearby.getX();
                                float yy = nearby.getY();
                                xx -= base.getX();
                                xx *= xx;
                                yy -= base.getY();
                                yy *= yy;
                                yy = (float) Math.sqrt((double) (yy + xx));
                                nearby.setX(nearby.getX() + (nearby.getX() - base.getX()) / yy * 30.0F);
                                nearby.setY(nearby.getY() + (nearby.getY() - base.getY()) / yy * 30.0F);
                            }
                        }
                    }
                }
            }

            // Every gem is unlinked, skipped groups included, so the next resolve finds sprite
            // null and the row pass can claim gems again.
            while (sprite.pending.size() > 0) {
                r = sprite.pending.pop();
                r.sprite = null;
            }

            // The group goes back to the pool only after all its gems are detached from it.
            Pools.free(sprite);
        }
    }
}
