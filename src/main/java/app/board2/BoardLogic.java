package app.board2;

import app.game.board.effect.Gem;

import java.util.List;

/**
 * Contains update logic etc for the board grid.
 */
public interface BoardLogic {

	/**
	 * Updates the board.
	 * @param delta the time since the last frame.
	 */
	void update(float delta);

	/**
	 * Checks the gem against the lower height limit.
	 * @param gem the gem.
	 * @return if the gem lies below the limit.
	 */
	boolean isOffscreen(Gem gem);

	/**
	 * Makes the gems in the columns next to the given point, above it, bounce up a bit.
	 * @param x the x point.
	 * @param y the y point.
	 */
	void bounceGems(float x, float y);

	/**
	 * Finds a gem of type zero in the given columns.
	 * @param columns the columns to scan.
	 * @param cellSize a size value.
	 * @return the gem, or null if none.
	 */
	Gem findMatchingGem(List<Integer> columns, float cellSize);

	/**
	 * Initializes the logic.
	 */
	void init();

	/**
	 * Clears the column state.
	 */
	void clear();

}
