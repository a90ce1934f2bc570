package app.audio;

import c.b.a.p.a_2;
import c.b.a.x.m;
import common.GameServices;
import app.network2.Pair;

import java.util.LinkedList;
import java.util.List;

public class SoundQueue
{
	/**
	 * Shared by background tasks; each entry pairs a sound with its id.
	 */
	public static List<Pair<a_2, Integer>> queue = new LinkedList<>();

	public static final m<String> soundNames = new m<>(3, 0.8F);
	public static m<Float> volumes = new m<>(3, 0.8F);
	public static int currentIndex;
	public static m<a_2> sounds = new m<>(3, 0.8F);

	public static void playAll(final int... ids)
	{
		SoundBatchTask task = new SoundBatchTask(ids);
		// Runs off the calling thread; the queue changes only once the task runs.
		GameServices.executeInBackground(task);
	}
}
