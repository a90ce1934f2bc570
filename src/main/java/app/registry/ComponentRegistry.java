package app.registry;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;

import java.util.LinkedList;

/**
 * Keeps two global lists.
 */
public class ComponentRegistry {

	/**
	 * The pending entries.
	 */
	public static LinkedList<FrameBuffer> pending=new LinkedList<>();

	/**
	 * The active entries.
	 */
	public static LinkedList<FrameBuffer> active=new LinkedList<>();

}
