/*
 * A forwarding board element for a plane tile that exposes a shared PlaneView as game state. A
 * cell state of 33 sets useSelf and 34 clears it, and only a tile with useSelf advances and draws
 * the view, placing its group at the cell plus the GameBoard offset. setLevel raises the view's
 * stage by one up to 15, and isLocked reports true once the stage is 15; getScore returns the
 * view's count. init also ensures the shared PlaneSpawnListener is registered and enabled.
 */
package app.board.view;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.board.GameBoard;

public class PlaneTile extends ForwardingActor implements Renderer, GameState {
    public PlaneView state = null;

    public PlaneTile() {
    }

    @Override
    public void setLevel(int level) {

        PlaneView s = this.state;
        // Capped: from stage 14 one call gives 15, and further calls stay at 15.
        s.stage = Math.min(s.stage + 1, 15);
    }

    @Override
    public int getScore() {
        // Like the other state getters, this needs state assigned; a null state throws.
        return this.state.count;
    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public void setStage(int stage) {

    }

    @Override
    public Actor getStage() {
        return this.state.group;
    }

    @Override
    public Square getCurrentBlock() {
        return resolve().cell;
    }

    @Override
    public boolean isActive() {
        // Always reports inactive, whatever useSelf holds.
        return false;
    }

    @Override
    public boolean isLocked() {
        return this.state.stage == 15;
    }

    @Override
    public void update(float delta) {
        if (this.useSelf) {
            if (this.state != null && this.cell != null) {
                this.state.act(delta);
                int level = this.state.stage;
            }
        }
    }

    @Override
    public boolean matches(BoardElement other) {
        if (this == other) return true;
        if (!(other instanceof PlaneTile)) return false;
        // Tiles match when they share one PlaneView reference.
        return ((PlaneTile) other).state == this.state;
    }

    @Override
    public void drawFrame(Batch batch, float parentAlpha) {
        if (this.useSelf && this.state != null) {
            // The group is placed in board-relative coordinates by adding the GameBoard's position
            // to the cell's.
            float baseX = GameBoard.getInstance().getX();
            float x = cell.getX() + baseX;
            float baseY = GameBoard.getInstance().getY();
            float y = cell.getY() + baseY;
            PlaneView view = this.state;
            view.group.setPosition(x, y);
            view.group.draw(batch, parentAlpha);
        }
    }

    @Override
    public void drawShadow(Batch batch, float parentAlpha) {

    }

    public void init(Square square) {
        cell = square;
        // init flags
        final int s = square.state;
        // States other than 33 and 34 leave useSelf unchanged.
        if (s == 33) {
            this.useSelf = true;
        } else if (s == 34) {
            this.useSelf = false;
        }
        if (PlaneSpawnListener.instance == null) {
            PlaneSpawnListener.instance = new PlaneSpawnListener();
            ListenerRegistry.getInstance().listeners.add(PlaneSpawnListener.instance);
        }
        PlaneSpawnListener.instance.enabled = true;
    }

    public PlaneTile(Square cell) {
        init(cell);
    }
}
