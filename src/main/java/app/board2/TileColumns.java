package app.board2;

import com.badlogic.gdx.utils.Pool;
import app.game.GameConstants;
import app.board.GameBoard;
import app.game.board.effect.Gem;

import java.util.LinkedList;

/**
 * Holds pooled tiles queued by the column logic.
 */
public class TileColumns {

	/**
	 * Represents a pooled tile.
	 */
	public interface Pooled extends Pool.Poolable {

	}

	/**
	 * Keeps a temporary tile instance.
	 */
	public static class PooledTile implements Pooled {

		/**
		 * The held gem.
		 */
		public Gem gem;

		@Override
		public void reset() {
			Gem gem=this.gem;
			if(gem!=null) {
				// The gem is set back to one cell in size before the pooled tile lets go of it.
				gem.setWidth(GameConstants.cellSize);
				gem.setHeight(GameConstants.cellSize);
			}
			// Clearing the reference stops the pooled tile from keeping the gem alive.
			this.gem=null;
		}

	}

	/**
	 * Pooled tile instances.
	 */
	public LinkedList<TileColumns.Pooled> pool=new LinkedList<>();

	/**
	 * Constructs a new tile columns holder.
	 * @param board the board (not used).
	 */
	public TileColumns(GameBoard board) {

	}

}
