package app.registry;

import c.b.a.s.s.c_2;

import java.util.LinkedList;

/**
 * Keeps two global lists.
 */
public class ComponentRegistry {

	/**
	 * The pending entries.
	 */
	public static LinkedList<c_2> pending=new LinkedList<>();

	/**
	 * The active entries.
	 */
	public static LinkedList<c_2> active=new LinkedList<>();

}
