package app.data.primitives;

/**
 * Stores two short values and an int value.
 */
public class ShortData implements DataMarker {

	/**
	 * The two short values.
	 */
	public short first,second;

	/**
	 * The int value.
	 */
	public int count;

	/**
	 * No fields are set here, so all three start at zero.
	 */
	public ShortData() {
	}

}
