/*
 * Stops every track in SoundQueue.queue, then, if the session has music enabled, picks one at
 * random and plays it looping at the volume stored for its sound id. Nothing happens when the
 * queue is null or empty.
 */
package app.audio;

import app.chest.save.MatchGame;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.MathUtils;
import app.network2.Pair;

import java.util.List;

public final class RandomMusicTask implements Runnable
{
	public static final RandomMusicTask INSTANCE = new RandomMusicTask();

	@Override
	public final void run()
	{
		List<Pair<Music, Integer>> queue = SoundQueue.queue;
		if (queue != null && !queue.isEmpty())
		{
			boolean musicOn = MatchGame.getSession().isMusicEnabled();

			for (Pair<Music, Integer> entry : SoundQueue.queue)
			{
				entry.first.stop();
			}

			if (musicOn)
			{
				// MathUtils.random(n) is inclusive of n, so size()-1 gives an index from 0 to the
				// last entry; for example, three entries give 0, 1 or 2.
				int index = SoundQueue.currentIndex = MathUtils.random(SoundQueue.queue.size() - 1);
				int soundId = SoundQueue.queue.get(index).second.intValue();
				Music music = SoundQueue.queue.get(SoundQueue.currentIndex).first;
				// The volume is looked up by sound id, not by queue position.
				music.setVolume(SoundQueue.volumes.get(soundId).floatValue());
				music.play();
				music.setLooping(true);
			}
		}
	}
}
