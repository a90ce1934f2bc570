package app.data.primitives;

import java.util.LinkedList;
import java.util.List;

/**
 * Stores two byte values and a list of short values.
 */
public class ShortListData implements DataMarker {

	/**
	 * The first and second values.
	 */
	public byte first,second;

	/**
	 * The short values.
	 */
	public List<Short> values=new LinkedList<>();

	/**
	 * The list starts empty, so callers can add without creating it.
	 */
	public ShortListData() {
	}

}
