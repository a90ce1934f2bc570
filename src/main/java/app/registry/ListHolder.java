package app.registry;

import java.util.LinkedList;

/**
 * Keeps a list.
 */
public class ListHolder {

	/**
	 * The held list.
	 */
	public static LinkedList<?> items=new LinkedList<>();

}
