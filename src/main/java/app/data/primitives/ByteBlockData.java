package app.data.primitives;

/**
 * Block data for bytes.
 */
public class ByteBlockData implements DataMarker {

	/**
	 * The first, second and third bytes.
	 */
	public byte first,second,third;

	/**
	 * The contained data.
	 */
	public byte[] data;

	/**
	 * Constructs a new ByteBlockData.
	 */
	public ByteBlockData() {
	}

}
