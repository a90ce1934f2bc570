/*
 * Contract for listeners that are told of square state changes and can be switched on and off.
 */
package app.board.view;

public interface StateListener {

	public abstract boolean isActive();
	public abstract void setActive(boolean v);
	public abstract void onStateChange(Square block);
}
