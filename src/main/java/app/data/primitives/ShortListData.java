package app.data.primitives;

import java.util.LinkedList;
import java.util.List;

/**
 * A column queue of a level: the column index, the count of values and the queued values.
 */
public class ShortListData implements DataMarker {

	/**
	 * The column index and the count of values.
	 */
	public byte column,second;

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
