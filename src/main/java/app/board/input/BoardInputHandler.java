/*
 * Turns scene2d touch events into board moves for up to ten pointers. A press maps stage
 * coordinates to a grid cell. Depending on play-screen readiness, any tutorial drag target, an
 * active effect and the cell's neighbours, the press then swaps an occupied neighbour into the
 * cell, places a tile, or records itself. A later drag of more than 24 units asks the grid to swap
 * the pressed cell with its neighbour in the drag direction, and a release may reset the grid.
 * Per-pointer arrays carry the press state from touchDown to the drag and release events.
 */
package app.board.input;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import app.board.PlayScreen;
import app.game2.ScreenScale;
import com.puzzle.match.core.ui.widgets.tutorial.FingerClickAnim;
import game.board.effects.EffectHandlerHolder;

public class BoardInputHandler implements EventListener {
    /**
     * Neighbour offsets are read in pairs by index: left, right, then y-1 and y+1.
     */
    public static final int[] DELTA_X = new int[]{-1, 1, 0, 0};
    public static final int[] DELTA_Y = new int[]{0, 0, -1, 1};
    public Group stage;
    public BoardGrid grid;
    public ItemDragControl dragControl;
    public int activePointer;
    /**
     * Per-pointer press state is indexed by pointer id; touches with pointer 10 or higher are
     * ignored, so these indices stay in range.
     */
    public int[] gridX = new int[10];
    public int[] gridY = new int[10];
    public float[] startX = new float[10];
    public float[] startY = new float[10];
    public boolean[] pressed = new boolean[10];
    public boolean[] dragged = new boolean[10];
    public DragTarget dragTarget;

    public BoardInputHandler(BoardGrid grid) {
        // A null grid becomes the empty grid, which reports no cell inside, so every press is
        // rejected.
        this.grid = grid == null ? EmptyBoardGrid.EMPTY : grid;
    }

    /**
     * A handled touchDown takes the pointer's touch focus, as libGDX 1.9 gave it to any listener, so the
     * drag and the release of that touch come here too.
     */
    @Override
    public boolean handle(Event event) {
        boolean handled = handleInput(event);
        if (handled && event instanceof InputEvent && ((InputEvent) event).getType() == InputEvent.Type.touchDown) {
            InputEvent input = (InputEvent) event;
            input.getStage().addTouchFocus(this, input.getListenerActor(), input.getTarget(), input.getPointer(), input.getButton());
        }
        return handled;
    }

    public boolean handleInput(Event event) {
        // Events are ignored until the handler's group is attached to a stage.
        if (this.stage == null || this.stage.getStage() == null) return false;
        if (!(event instanceof InputEvent)) return false;
        if (((InputEvent) event).getPointer() >= 10) return false;
        float x = ((InputEvent) event).getStageX();
        float y = ((InputEvent) event).getStageY();
        int pointer = ((InputEvent) event).getPointer();
        // Ordinals follow InputEvent.Type: 0 is touchDown, 1 is touchUp, 2 is touchDragged.
        switch (((InputEvent) event).getType().ordinal()) {
            case 0: {
                float marginX = ScreenScale.horizontalMargin();
                float marginY = ScreenScale.verticalMargin();
                // The cell origin in stage space is the board offset plus the screen offset plus
                // the screen margin; the touch is made relative to it before conversion to column
                // and row.
                float minX = PlayScreen.instance.board.getX() +
                        PlayScreen.instance.getX() +
                        marginX;
                float minY = PlayScreen.instance.board.getY() +
                        PlayScreen.instance.getY() +
                        marginY;
                int gridX = app.board.view.BoardGrid.worldToColumn(x - minX);
                int gridY = app.board.view.BoardGrid.worldToRow(y - minY);
                // While the play screen is not ready, a press never starts a move; it replays a
                // redo if one is available, otherwise an undo, and always reports unhandled.
                if (!PlayScreen.instance.isReady()) {
                    if (this.dragControl != null) {
                        if (this.dragControl.canRedo()) {
                            this.dragControl.redo();
                        } else {
                            if (!this.dragControl.canUndo()) return false;
                            this.dragControl.undo();
                        }
                    }
                    return false;
                }
                // Any press dismisses a showing finger hint; while the tutorial target is active,
                // presses outside it, with margins removed, are rejected.
                if (this.dragTarget != null) {
                    if (((FingerClickAnim) this.dragTarget.getBoard()).active) {
                        ((FingerClickAnim) this.dragTarget.getBoard()).setActive(false);
                    }
                    if (this.dragTarget.isActive() && !this.dragTarget.contains(x - marginX, y - marginY))
                        return false;
                }
                // Clearing here means a press rejected below leaves no stale drag state for this
                // pointer.
                this.pressed[pointer] = false;
                this.dragged[pointer] = false;
                if (!this.grid.isInside(gridX, gridY)) {
                    this.grid.reset2();
                    return false;
                }
                // An active effect consumes the press at this cell instead of any move.
                if (EffectHandlerHolder.noOpHandler.isActive()) {
                    EffectHandlerHolder.noOpHandler.apply(gridX, gridY);
                    return true;
                }
                // Neighbours are tried in DELTA order; the first occupied one whose swap into the
                // touched cell succeeds ends the press unhandled, so no drag is tracked.
                for (int dir = 0; dir < 4; ++dir) {
                    if (!this.grid.isOccupied(gridX + DELTA_X[dir], gridY + DELTA_Y[dir]) || !this.grid.trySwap(gridX + DELTA_X[dir], gridY + DELTA_Y[dir], gridX, gridY))
                        continue;
                    return false;
                }
                // An empty cell gets a tile and this pointer becomes the active one; a cell
                // already occupied marks the pointer as dragging.
                if (!this.grid.isOccupied(gridX, gridY)) {
                    this.grid.setTile(gridX, gridY);
                    this.activePointer = pointer;
                } else {
                    this.dragged[pointer] = true;
                }
                // Only a cell that is occupied after this step records a press to be dragged
                // later.
                if (!this.grid.isOccupied(gridX, gridY)) return true;
                this.pressed[pointer] = true;
                this.startX[pointer] = x;
                this.startY[pointer] = y;
                this.gridX[pointer] = gridX;
                this.gridY[pointer] = gridY;
                return true;
            }
            case 1: {
                // A release resets the grid only for the active pointer, when it is marked
                // dragging and its pressed cell is still occupied; the release is reported
                // unhandled either way.
                if (this.activePointer != pointer ||
                        !this.dragged[pointer] ||
                        !this.grid.isOccupied(this.gridX[pointer], this.gridY[pointer]))
                    return false;
                this.grid.reset2();
                return false;
            }
            case 2: {
                // Drags only count for a pointer whose press was recorded and has not yet swapped.
                if (!this.pressed[pointer]) return false;
                float deltaX = x - this.startX[pointer];
                float deltaY = y - this.startY[pointer];
                float ax = deltaX >= 0.0f ? deltaX : -deltaX;
                float ay = deltaY >= 0.0f ? deltaY : -deltaY;
                // a drag longer than 24 units moves one cell along the dominant axis
                int dx = 0;
                int dy = 0;
                // A delta of (30, -10) passes only the horizontal branch, giving dx 1 and dy 0;
                // (10, -40) gives dx 0 and dy -1; anything within 24 on both axes leaves both
                // zero.
                if (ay > ax && ay > 24.0f) {
                    dx = 0;
                    dy = deltaY > 0.0f ? 1 : -1;
                } else if (ax > 24.0f) {
                    dy = 0;
                    dx = deltaX > 0.0f ? 1 : -1;
                } else if (ay > 24.0f) {
                    dx = 0;
                    dy = deltaY > 0.0f ? 1 : -1;
                }
                float px = ScreenScale.horizontalMargin();
                float py = ScreenScale.verticalMargin();
                // With an active tutorial target, the point 60 units from the press start in the
                // move direction must lie inside it, or the drag is refused.
                if (this.dragTarget != null && this.dragTarget.isActive()
                        && !this.dragTarget.contains(this.startX[pointer] - px + (float) (60 * dx), this.startY[pointer] - py + (float) (60 * dy)))
                    return false;
                // After a threshold crossing exactly one of dx and dy is nonzero, so the sum is
                // zero only when no move was chosen; a successful swap clears the press, so
                // further drag events of this touch do nothing.
                if (dx + dy != 0 &&
                        this.grid.trySwap(
                                this.gridX[pointer],
                                this.gridY[pointer],
                                this.gridX[pointer] + dx,
                                this.gridY[pointer] + dy)) {
                    this.pressed[pointer] = false;
                    this.dragged[pointer] = false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Tutorial area that limits where presses and drags may land, and supplies the finger hint
     * that a press hides.
     */
    public interface DragTarget {
        boolean contains(float x, float y);

        FingerClickAnim getBoard();

        boolean isActive();
    }

    /**
     * Undo and redo hooks that a press triggers while the play screen is not ready.
     */
    public interface ItemDragControl {
        void undo();

        void redo();

        boolean canUndo();

        boolean canRedo();
    }
}
