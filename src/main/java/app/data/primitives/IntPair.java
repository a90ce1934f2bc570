package app.data.primitives;

/**
 * Integer pair values.
 */
public class IntPair {

	/**
	 * The first and second values.
	 */
	public int first,second;

	/**
	 * Constructs a new int pair.
	 * @param value0 the first value.
	 * @param value1 the second value.
	 */
	public IntPair(int value0, int value1) {
		// GemColumnManager reads first as the gem type and second as the color.
		this.first=value0;
		this.second=value1;
	}

}
