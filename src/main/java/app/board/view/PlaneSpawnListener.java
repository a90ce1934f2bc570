/*
 * Reacts to square state changes while enabled, building shared plane views when a square takes
 * state 33 or 24. State 33 is checked first and handled by onPlaneTile, while state 24 links four
 * PlaneActors. Any other state, or a disabled listener, is ignored.
 */
package app.board.view;

import app.game.board.effect.BoardEffects;
import app.game.play.level.LevelState;
import com.badlogic.gdx.scenes.scene2d.Group;
import game.ui.effects.ParticleLayer;

/**
 * Builds the shared view of a state-33 square's two-cell plane, and joins a state-24 square with the squares above it, to its right and diagonal to it into one 2x2
 * plane sharing a ParticleLayer.
 */
public class PlaneSpawnListener implements StateListener{
	public static PlaneSpawnListener instance;
	public boolean enabled = false;
	@Override
	public boolean isActive(){
			return enabled;
		}
	@Override
	public void setActive(boolean v) {
		this.enabled = v;
	}

	@Override
	public void onStateChange(Square state) {
			if (enabled && state.state == 33) {
				onPlaneTile(state);
				return;
			}
			if (!enabled || state.state!=24)
				return;// ignore
			// The casts need this square and its neighbors above, to the right and above-right to
			// carry PlaneActor behaviors.
			PlaneActor targetCell = (PlaneActor) state.behavior;
			targetCell.plane = new ParticleLayer();
			int col = state.column;
			int row = state.row;
			PlaneActor up = (PlaneActor) state.board.getCell(col, row + 1).behavior;
			PlaneActor right = (PlaneActor) state.board.getCell(col + 1, row).behavior;
			PlaneActor rightUp = (PlaneActor) state.board.getCell(col + 1, row + 1).behavior;

			up.plane = targetCell.plane;
			right.plane = targetCell.plane;
			rightUp.plane = targetCell.plane;

			// Each of the four is given the other three, so any one of them reaches the whole
			// plane.
			targetCell.setChildren(up, right, rightUp);
			up.setChildren(targetCell, right, rightUp);
			right.setChildren(up, targetCell, rightUp);
			rightUp.setChildren(up, right, targetCell);
	}

	private void onPlaneTile(Square cell) {
            final int x = cell.column;
            final int y = cell.row;
            if (cell.state == 33) {
                PlaneTile actor = (PlaneTile) cell.behavior;
                actor.state = new PlaneView();
                Square origin = actor.cell;
                // The color kind comes from the level's flags for the tile's own square; kind 2
                // and any unlisted kind fall through to the blue skin.
                int count = BoardEffects.getKind(LevelState.INSTANCE.tileFlags[origin.column][origin.row]);
                actor.state.count = count;
                String region;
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
                actor.state.group = new Group();
                actor.state.model.actor.getSkeleton().setSkin(region);
                actor.state.group.addActor(actor.state.model.actor);
                // Same group size as the rocket bar group in RocketSpawnListener.
                actor.state.group.setSize(54.0F, 119.333336F);
                // The square to the right shares this PlaneView, and the two tiles point at each
                // other through next; its behavior must be a PlaneTile.
                PlaneTile right = (PlaneTile) cell.board.getCell(x + 1, y).behavior;
                right.state = actor.state;
                actor.next = right;
                right.next = actor;
            }

	}
}
