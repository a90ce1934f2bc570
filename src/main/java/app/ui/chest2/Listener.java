package app.ui.chest2;

/**
 * Handed to a PagedContainer when it is built; MainScreen passes none and the container calls
 * nothing on it.
 */
public interface Listener {
}
