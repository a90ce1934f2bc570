/*
 * Tracks per-key counters in GameState maps and keeps a special gem (type 14 or 15) on the board.
 * onBegin must run first: it records each column's lowest and highest enabled row. If no special
 * gem is on the board yet and one is pending, it retypes a plain gem in a randomly chosen column.
 * onTick then checks each column's lowest enabled row for a special gem to animate, and queues a
 * delayed QueueAdd once none is left. The other callbacks move counters: the key + 1000000 copies
 * feed GameState.muted and the primary keys feed GameState.paused.
 */
package app.game.animation.listener;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.board.GameBoard;
import app.board.view.Square;
import app.game2.GameServices;
import com.badlogic.gdx.math.Interpolation;
import app.network2.InclusiveRandom;
import app.game.GameConstants;
import app.game.MatchThreeGame;
import game.board.action.QueueAdd;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.game.play.session.GameState;
import app.sound.playback.SoundBank;
import app.ui.callback.ClearIfLoadedC;
import app.ui.callback.NotifyManagerThree;
import game.ui.effects.EffectSpawner;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.Map;

public class BonusSpawnEffect extends DefaultAnimationListener {
    public GameBoard board;
    /**
     * Set once a QueueAdd has been queued, so later ticks don't queue another; cleared when a
     * special gem not yet removed is found in a column's lowest enabled row.
     */
    public boolean animating;
    /**
     * Per column, the smallest row index whose cell is enabled, or 0 if none is; filled by onBegin
     * and read by onTick, so onTick needs onBegin to have run.
     */
    public int[] firstFilledRow;

    @Override
    public void onTick(float delta) {
        // Nothing to do unless a primary counter for gem type 14 or 15 exists.
        if (!GameState.bestTimes.containsKey(14) && !GameState.bestTimes.containsKey(15)) {
            return;
        }

        boolean foundExisting = false;
        for (int col = 0; col < GameConstants.columnCount; col++) {
            // Only the column's lowest enabled row is checked for a special gem to animate.
            Gem existing = board.getCell(col, firstFilledRow[col]).piece;
            if (existing == null || !BoardEffects.isSpecialGem(existing)) {
                // While no QueueAdd is in flight, the rest of the column is scanned for a special
                // gem, and finding one anywhere suppresses a new QueueAdd below. The break only
                // leaves the row scan, so later columns are still checked at their lowest enabled
                // row.
                if (!animating && !foundExisting) {
                    for (int row = GameConstants.cellCount - 1; row >= firstFilledRow[col]; row--) {
                        if (board.getCell(col, row).enabled) {
                            Gem gem = board.getCell(col, row).piece;
                            if (gem != null && BoardEffects.isSpecialGem(gem)) {
                                foundExisting = true;
                                break;
                            }
                        }
                    }
                }
                continue;
            }

            // A gem already marked removed is skipped, but its column still counts as found and
            // ends the search.
            if (existing.isNotRemoved()) {
                animating = false;
                if (EffectSpawner.timeEffect == null) {
                    // Without a registered time effect the gem is animated here unless the board
                    // overlay is showing: it is added to the stage, scaled to 1.2 over 0.15 s with
                    // pow3Out, then the callbacks run; retain is paired with the releaseRef that
                    // ends the sequence.
                    if (BoardEffects.isSpecialGem(existing) && !GameBoard.getInstance().isOverlayVisible()) {
                        existing.markRemoved();
                        SoundBank.playSound(45);
                        existing.retain();
                        existing.addAction(Actions.sequence(
                                Actions.run(() -> existing.addToStage()),
                                Actions.scaleTo(1.2f, 1.2f, 0.15f, Interpolation.pow3Out),
                                Actions.run(new ClearIfLoadedC(existing)),
                                Actions.run(new NotifyManagerThree(existing)),
                                Actions.run(() -> existing.releaseRef())
                        ));
                    }
                } else {
                    // A registered time effect takes over instead, and is handed the gem on each
                    // tick while the gem is not removed.
                    EffectSpawner.timeEffect.accept(existing);
                    SoundBank.playSound(45);
                }
            }
            // Only the first column whose lowest enabled row holds a special gem is handled per
            // tick.
            foundExisting = true;
            break;
        }

        // With no special gem anywhere and a pending type, a QueueAdd for that type runs after 0.5
        // s; animating blocks repeats until a special gem turns up in a lowest enabled row.
        if (!animating && !foundExisting && this.getPendingBonusType() != 0) {
            QueueAdd action = Actions.action(QueueAdd.class);
            action.board = this.board;
            action.index = this.getPendingBonusType();
            this.board.addAction(Actions.delay(0.5f, action));
            animating = true;
        }
    }

    @Override
    public void onBegin(GameBoard gameBoard) {
        this.board = gameBoard;
        // Columns with no enabled cell keep 0 here and cellCount - 1 in lastFilledRow.
        this.firstFilledRow = new int[GameConstants.columnCount];
        int[] lastFilledRow = new int[GameConstants.columnCount];

        // The shuffle and the placement loop cover eight column indices, 0 through 7.
        int arraySize = 8;
        int[] colOrder = new int[]{0, 1, 2, 3, 4, 5, 6, 7};

        int i = 0;
        while (i < GameConstants.columnCount) {
            firstFilledRow[i] = 0;
            lastFilledRow[i] = GameConstants.cellCount - 1;

            int row = 0;
            while (row < GameConstants.cellCount) {
                if (board.getCell(i, row).enabled) {
                    firstFilledRow[i] = row;
                    break;
                }
                row++;
            }

            row = GameConstants.cellCount - 1;
            while (row >= 0) {
                if (board.getCell(i, row).enabled) {
                    lastFilledRow[i] = row;
                    break;
                }
                row--;
            }
            i++;
        }

        // Same scan as in onTick: stop at the first enabled cell holding a special gem.
        boolean foundExisting = false;
        int col = 0;
        while (col < GameConstants.columnCount) {
            int row = GameConstants.cellCount - 1;
            while (row >= firstFilledRow[col]) {
                if (board.getCell(col, row).enabled) {
                    Gem existing = board.getCell(col, row).piece;
                    if (existing != null && BoardEffects.isSpecialGem(existing)) {
                        foundExisting = true;
                        break;
                    }
                }
                row--;
            }

            if (foundExisting) {
                break;
            }
            col++;
        }

        if (!foundExisting && this.getPendingBonusType() != 0) {
            InclusiveRandom rng = MatchThreeGame.scheduler;
            // Fisher–Yates shuffle: for remaining from 8 down to 2, slot remaining - 1 swaps with
            // slot rng.nextInt(remaining). For example, remaining 8 and j 3 swap colOrder[7] and
            // colOrder[3].
            for (int remaining = arraySize; remaining > 1; --remaining) {
                int j = rng.nextInt(remaining);
                int tmp = colOrder[remaining - 1];
                colOrder[remaining - 1] = colOrder[j];
                colOrder[j] = tmp;
            }

            boolean placed = false;
            int idx = 0;
            while (true) {
                // Tries each shuffled column's highest-index enabled row in turn; the cell must be
                // enabled, idle and hold a gem of type 0, which is retyped to the pending bonus.
                Square cell = GameBoard.getInstance().getCell(colOrder[idx], lastFilledRow[colOrder[idx]]);
                if (cell.enabled && Square.isIdleState(cell.state) && cell.piece != null && cell.piece.gemType == 0) {
                    cell.piece.setGemType(this.getPendingBonusType());
                    placed = true;
                }

                if (placed) {
                    break;
                }
                // If none of the eight candidates qualifies, onBegin throws.
                if (++idx >= arraySize) {
                    throw new GdxRuntimeException("No free cell found to put there object");
                }
            }
        }
    }

    @Override
    public void onCardReset(Gem card) {
        // Types 0–3, 8 and 9 are counted by colour in rewardsByLevel, other types by gem type in
        // bestTimes. Only the + 1000000 copies drop here, so isBoardEmpty(true) decides muted.
        if (card.gemType == 0 || card.gemType == 1 || card.gemType == 2 || card.gemType == 3 || card.gemType == 8 || card.gemType == 9) {
            if (GameState.rewardsByLevel.containsKey(card.color)) {
                GameState.rewardsByLevel.put(card.color + 1000000, GameState.rewardsByLevel.get(card.color + 1000000) - 1);
            }
        } else if (GameState.bestTimes.containsKey(card.gemType)) {
            GameState.bestTimes.put(card.gemType + 1000000, GameState.bestTimes.get(card.gemType + 1000000) - 1);
        }
        if (this.isBoardEmpty(true)) {
            GameState.muted = true;
        }
    }

    @Override
    public void onMove(Square target, int x, int y) {
        // Decrements the + 1000000 copy for x and, if x has a base type, for that base type too;
        // both can apply in one call.
        if (GameState.pendingRewards.containsKey(x)) {
            GameState.pendingRewards.put(x + 1000000, GameState.pendingRewards.get(x + 1000000) - 1);
        }

        if (GameServices.hasBaseType(x) && GameState.pendingRewards.containsKey(GameServices.baseTypeOf(x))) {
            GameState.pendingRewards.put(GameServices.baseTypeOf(x) + 1000000, GameState.pendingRewards.get(GameServices.baseTypeOf(x) + 1000000) - 1);
        }

        if (this.isBoardEmpty(true)) {
            GameState.muted = true;
        }
    }

    @Override
    public void onMoveEnd(Square target, int delta, int height, boolean immediate) {
        // Primary counterpart of onMove: counters under delta and its base type drop by one. Each
        // task is built either way but only run when immediate is true.
        if (GameState.pendingRewards.containsKey(delta)) {
            GameState.pendingRewards.put(delta, GameState.pendingRewards.get(delta) - 1);
            DecrementPTask action = new DecrementPTask(delta);
            if (immediate) {
                action.run();
            }
        }

        if (GameServices.hasBaseType(delta) && GameState.pendingRewards.containsKey(GameServices.baseTypeOf(delta))) {
            GameState.pendingRewards.put(GameServices.baseTypeOf(delta), GameState.pendingRewards.get(GameServices.baseTypeOf(delta)) - 1);
            DecrementPEffectTask action = new DecrementPEffectTask(GameServices.baseTypeOf(delta));
            if (immediate) {
                action.run();
            }
        }

        // Only height 2 adds back: itemUses and pendingRewards rise for it and for its base type.
        // For example, height 2 with key 2 in itemUses bumps itemUses[2] and pendingRewards[2], so
        // pendingRewards must already hold that key.
        if ((height == 2 ? 1 : 0) != 0) {
            if (GameState.itemUses.containsKey(height)) {
                GameState.itemUses.put(height, GameState.itemUses.get(height) + 1);
                GameState.pendingRewards.put(height, GameState.pendingRewards.get(height) + 1);
                IncrementPEffectTask action = new IncrementPEffectTask(height);
                if (immediate) {
                    action.run();
                }
            }

            if (GameServices.hasBaseType(height) && GameState.itemUses.containsKey(GameServices.baseTypeOf(height))) {
                GameState.itemUses.put(GameServices.baseTypeOf(height), GameState.itemUses.get(GameServices.baseTypeOf(height)) + 1);
                GameState.pendingRewards.put(GameServices.baseTypeOf(height), GameState.pendingRewards.get(GameServices.baseTypeOf(height)) + 1);
                IncrementPTask action = new IncrementPTask(GameServices.baseTypeOf(height));
                if (immediate) {
                    action.run();
                }
            }
        }

        // Primary counters changed, so refreshEmptyFlag may set paused.
        this.refreshEmptyFlag();
    }

    @Override
    public void onFlip(Gem card, boolean immediate) {
        super.onFlip(card, immediate);
        // Same type split as onCardReset, but on primary keys, with a task run when immediate is
        // true.
        if (card.gemType == 0 || card.gemType == 1 || card.gemType == 2 || card.gemType == 3 || card.gemType == 8 || card.gemType == 9) {
            if (GameState.rewardsByLevel.containsKey(card.color)) {
                GameState.rewardsByLevel.put(card.color, GameState.rewardsByLevel.get(card.color) - 1);
                CopyCardTask action = new CopyCardTask(card);
                if (immediate) {
                    action.run();
                }
            }
        } else if (GameState.bestTimes.containsKey(card.gemType)) {
            GameState.bestTimes.put(card.gemType, GameState.bestTimes.get(card.gemType) - 1);
            UpdateCardTask action = new UpdateCardTask(card);
            if (immediate) {
                action.run();
            }
        }

        this.refreshEmptyFlag();
    }

    @Override
    public void onMoveStart(Square target, int id, int mode, boolean immediate) {
        // The id lowers its unlockedItems count, while a mode found in achievements raises both
        // achievements and unlockedItems.
        if (GameState.unlockedItems.containsKey(id)) {
            GameState.unlockedItems.put(id, GameState.unlockedItems.get(id) - 1);
            DecrementQTask action = new DecrementQTask(id);
            if (immediate) {
                action.run();
            }
        }

        if (GameState.achievements.containsKey(mode)) {
            GameState.achievements.put(mode, GameState.achievements.get(mode) + 1);
            GameState.unlockedItems.put(mode, GameState.unlockedItems.get(mode) + 1);
            IncrementQTask action = new IncrementQTask(mode);
            if (immediate) {
                action.run();
            }
        }

        this.refreshEmptyFlag();
    }

    @Override
    public void onPlace(Square target, int start, int end) {
        // Shadow-key counterpart of onMoveStart, except that the end branch raises both the
        // primary and the + 1000000 unlockedItems entries.
        if (GameState.unlockedItems.containsKey(start)) {
            GameState.unlockedItems.put(start + 1000000, GameState.unlockedItems.get(start + 1000000) - 1);
        }

        if (GameState.achievements.containsKey(end)) {
            GameState.achievements.put(end, GameState.achievements.get(end) + 1);
            GameState.unlockedItems.put(end, GameState.unlockedItems.get(end) + 1);
            GameState.unlockedItems.put(end + 1000000, GameState.unlockedItems.get(end + 1000000) + 1);
        }

        if (this.isBoardEmpty(true)) {
            GameState.muted = true;
        }
    }

    // Each counter under a key below 1000000 has a second copy under key + 1000000; includeHidden checks that copy.
    public final boolean isBoardEmpty(boolean includeHidden) {
        // Only keys below 1000000 are iterated, and each needs its paired entry, since a null from
        // get cannot be unboxed. Any positive value returns false. For example, rewardsByLevel {3:
        // 0, 1000003: 2} returns false with includeHidden true but passes this map with false.
        for (int key : GameState.rewardsByLevel.keySet()) {
            if (key >= 1000000) continue;
            if (GameState.rewardsByLevel.get((includeHidden ? 1000000 : 0) + key) > 0) return false;
        }
        for (int key : GameState.bestTimes.keySet()) {
            if (key >= 1000000) continue;
            if (GameState.bestTimes.get((includeHidden ? 1000000 : 0) + key) > 0) return false;
        }
        for (int key : GameState.unlockedItems.keySet()) {
            if (key >= 1000000) continue;
            if (GameState.unlockedItems.get((includeHidden ? 1000000 : 0) + key) > 0) return false;
        }
        for (int key : GameState.pendingRewards.keySet()) {
            if (key >= 1000000) continue;
            if (GameState.pendingRewards.get((includeHidden ? 1000000 : 0) + key) > 0) return false;
        }
        return true;
    }

    public final void refreshEmptyFlag() {
        // Checks primary counters only; paused is set here and never cleared.
        if (this.isBoardEmpty(false)) {
            GameState.paused = true;
        }
    }

    public final int getPendingBonusType() {
        Map<Integer, Integer> bestTimes = GameState.bestTimes;
        // Missing + 1000000 keys count as 0, and 14 wins when both counts are positive. For
        // example, 1000014 → 0 and 1000015 → 2 give 15; a result of 0 means nothing is pending.
        int count14 = bestTimes.containsKey(1000014) ? bestTimes.get(1000014) : 0;
        int count15 = bestTimes.containsKey(1000015) ? bestTimes.get(1000015) : 0;
        if (count14 <= 0 && count15 <= 0) return 0;
        return count14 > 0 ? 14 : 15;
    }
}
