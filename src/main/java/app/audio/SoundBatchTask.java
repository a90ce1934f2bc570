/*
 * Replaces the music queue: it stops and removes every queued track, then runs a SoundLoadTask for
 * each id in order on this thread.
 */
package app.audio;

import com.badlogic.gdx.audio.Music;
import app.network2.Pair;

import java.util.Iterator;
import java.util.List;

public final class SoundBatchTask implements Runnable
{
	public final int[] ids;

	public SoundBatchTask(int[] ids)
	{
		this.ids = ids;
	}

	@Override
	public final void run()
	{
		int[] ids = this.ids;
		List<Pair<Music, Integer>> queue = SoundQueue.queue;
		if (queue != null && !queue.isEmpty())
		{
			Iterator<Pair<Music, Integer>> iterator = SoundQueue.queue.iterator();

			while (iterator.hasNext())
			{
				iterator.next().first.stop();
				// Removing through the iterator empties the shared list without a
				// concurrent-modification error.
				iterator.remove();
			}
		}

		for (int index : ids)
		{
			SoundLoadTask task = new SoundLoadTask(index);
			// A failing id is skipped so the remaining ids still load.
			try
			{
				task.run();
			}
			catch (Exception ignored)
			{

			}
		}
	}
}
