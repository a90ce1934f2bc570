/*
 * Shared static state for background music: the queue of loaded tracks with their ids, names and
 * volumes keyed by id, a cache of loaded tracks and the last randomly chosen index.
 */
package app.audio;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.IntMap;
import app.game2.GameServices;
import app.network2.Pair;

import java.util.LinkedList;
import java.util.List;

public class SoundQueue
{
	/**
	 * A LinkedList, because SoundBatchTask empties it through its iterator and SoundLoadTask
	 * appends to it.
	 */
	public static List<Pair<Music, Integer>> queue = new LinkedList<>();

	public static final IntMap<String> soundNames = new IntMap<>(3, 0.8F);
	public static IntMap<Float> volumes = new IntMap<>(3, 0.8F);
	public static int currentIndex;
	public static IntMap<Music> sounds = new IntMap<>(3, 0.8F);

	public static void playAll(final int... ids)
	{
		SoundBatchTask task = new SoundBatchTask(ids);
		// The batch runs in the background, so the queue is stopped and refilled after this
		// returns.
		GameServices.executeInBackground(task);
	}
}
