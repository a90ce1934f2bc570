/*
 * Builds the shared bar set for a two-by-two block when its anchor cell enters state 17. The
 * anchor's GemActor receives a new BarSet whose slots come from a matching ByteBlockData entry in
 * the level's pieces, or from BarSet.defaultTypes when none matches. The same BarSet object is
 * then given to the cells at (x, y+1), (x+1, y) and (x+1, y+1), and the four actors are linked to
 * each other through setChildren. While enabled is false every state change is ignored, so
 * setActive(true) must come first.
 */
package app.board.view;

import app.particles2.BarSet;
import app.particles2.Slot;
import app.game.play.level.LevelState;
import app.data.primitives.ByteBlockData;
import app.data.primitives.DataMarker;

public class BlockSpawnListener implements StateListener {
    public static BlockSpawnListener instance;

    public boolean enabled = false;

    @Override
    public void setActive(boolean active) {
        this.enabled = active;
    }

    @Override
    public void onStateChange(Square cell) {
        if (enabled) {
            // Only state 17 marks a block anchor; every other state passes through untouched.
            if (cell.state == 17) {
                final BoardGrid board = cell.board;
                final int x = cell.column;
                final int y = cell.row;
                // The cast requires the anchor cell's behavior to be a GemActor; any other type
                // throws ClassCastException.
                GemActor c1 = (GemActor) cell.behavior;
                c1.board = new BarSet();

                // check and get pre-set map
                boolean assigned = false;
                // The first marker whose first and second equal the anchor's column and row wins,
                // and the break ignores later duplicates for the same cell.
                for (DataMarker obj : LevelState.INSTANCE.pieces) {
                    if (obj instanceof ByteBlockData) {
                        final ByteBlockData marker = (ByteBlockData) obj;
                        if (marker.first == x) {
                            if (marker.second == y) {
                                // found - map colors
                                Slot[] barz = new Slot[marker.third];
                                for (int i = 0; i < barz.length; i++) {
                                    barz[i] = new Slot();
                                    barz[i].type = marker.data[i];
                                }
                                c1.board.setSlots(barz);
                                assigned = true;
                                break;
                            }
                        }
                    }
                }
                if (!assigned) {
                    // fall back to the default slot types
                    BarSet bars = c1.board;
                    int length = BarSet.defaultTypes.length;
                    Slot[] barz = new Slot[length];
                    for (int i = 0; i < length; i++) {
                        barz[i] = new Slot();
                        barz[i].type = BarSet.defaultTypes[i];
                    }
                    bars.setSlots(barz);
                }

                // share the bars with the other three cells and link them
                Square[] siblings = new Square[3];
                // Siblings sit one column and/or one row past the anchor, so the anchor must not
                // be on the last row or column, and each sibling must also carry a GemActor.
                siblings[0] = board.getCell(x, y + 1);
                siblings[1] = board.getCell(x + 1, y);
                siblings[2] = board.getCell(x + 1, y + 1);
                GemActor c2 = (GemActor) siblings[0].behavior;
                GemActor c3 = (GemActor) siblings[1].behavior;
                GemActor c4 = (GemActor) siblings[2].behavior;
                c2.board = c1.board;
                c3.board = c1.board;
                c4.board = c1.board;
                // Each actor gets the other three as children; the order differs per call, but
                // each call covers the remaining three.
                c1.setChildren(c2, c3, c4);
                c2.setChildren(c1, c3, c4);
                c3.setChildren(c2, c1, c4);
                c4.setChildren(c2, c3, c1);
            }

        }
    }

    @Override
    public boolean isActive() {
        return enabled;
    }
}
