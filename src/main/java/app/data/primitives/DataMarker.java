package app.data.primitives;

/**
 * A simple marker for data holder classes.
 */
public interface DataMarker {

}
