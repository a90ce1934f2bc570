package app.board.view;

import app.game.board.effect.BoardEffects;
import app.game.play.level.LevelState;

public class PlaneSpawnListener implements StateListener {
    public static PlaneSpawnListener instance;

    public boolean enabled = false;

    @Override
    public void setActive(boolean active) {
        this.enabled = active;
    }

    @Override
    public void onStateChange(Square cell) {
        // Only cells in state 33 build a view; all other states pass through untouched.
        if (enabled) {
            final int x = cell.column;
            final int y = cell.row;
            if (cell.state == 33) {
                PlaneTile actor = (PlaneTile) cell.behavior;
                actor.state = new PlaneView();
                Square origin = actor.cell;
                // The kind from the origin's tile flags decides the colour and is also the count
                // that PlaneTile reports as its score.
                int count = BoardEffects.getKind(LevelState.INSTANCE.tileFlags[origin.column][origin.row]);
                actor.state.count = count;
                String region;
                // Kind 2, any kind above 6 and any negative kind all fall back to blue_plane.
                switch (count) {
                    case 0:
                        region = "pink_plane";
                        break;
                    case 1:
                        region = "yellow_plane";
                        break;
                    case 3:
                        region = "green_plane";
                        break;
                    case 4:
                        region = "red_plane";
                        break;
                    case 5:
                        region = "purple_plane";
                        break;
                    case 6:
                        region = "cyan_plane";
                        break;
                    default:
                        region = "blue_plane";
                        break;
                }
                actor.state.group = new c.b.a.w.a.f_2();
                actor.state.model.renderer.c.f(region);
                actor.state.group.addActor(actor.state.model.renderer);
                actor.state.group.setSize(54.0F, 119.333336F);
                // The cell to the right must also hold a PlaneTile. It shares this view, and the
                // two tiles point at each other through next.
                PlaneTile right = (PlaneTile) cell.board.tileAt(x + 1, y).behavior;
                right.state = actor.state;
                actor.next = right;
                right.next = actor;
            }

        }
    }

    @Override
    public boolean isActive() {
        return enabled;
    }
}
