package app.data.primitives;

/**
 * One spawn weight of a level: the gem id, the columns it may fall into (one bit per column) and
 * its weight.
 */
public class ShortData implements DataMarker {

	/**
	 * The column bit mask and the weight, the two shorts of the level data.
	 */
	public short columnMask,weight;

	/**
	 * The gem id, the int of the level data.
	 */
	public int gemId;

	/**
	 * No fields are set here, so all three start at zero.
	 */
	public ShortData() {
	}

}
