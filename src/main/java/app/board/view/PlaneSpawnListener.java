package app.board.view;

import game.ui.effects.ParticleLayer;

/**
 * Joins a state-24 square with the squares above it, to its right and diagonal to it into one 2x2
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
			if (!enabled || state.state!=24)
				return;// ignore
			PlaneActor targetCell = (PlaneActor) state.behavior;
			targetCell.plane = new ParticleLayer();
			int col = state.column;
			int row = state.row;
			// All three neighbours must exist and hold PlaneActor behaviors, or the cast throws.
			PlaneActor up = (PlaneActor) state.board.tileAt(col, row + 1).behavior;
			PlaneActor right = (PlaneActor) state.board.tileAt(col + 1, row).behavior;
			PlaneActor rightUp = (PlaneActor) state.board.tileAt(col + 1, row + 1).behavior;

			up.plane = targetCell.plane;
			right.plane = targetCell.plane;
			rightUp.plane = targetCell.plane;

			// Each member gets the other three as children.
			targetCell.setChildren(up, right, rightUp);
			up.setChildren(targetCell, right, rightUp);
			right.setChildren(up, targetCell, rightUp);
			rightUp.setChildren(up, right, targetCell);
	}
}
