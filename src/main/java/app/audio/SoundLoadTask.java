/*
 * Loads the track for one id into SoundQueue.sounds on first use, then appends it with its id to
 * SoundQueue.queue.
 */
package app.audio;

import com.badlogic.gdx.audio.Music;
import app.network2.Pair;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

public final class SoundLoadTask implements Runnable
{
	public final int soundId;

	public SoundLoadTask(int soundId)
	{
		this.soundId = soundId;
	}

	@Override
	public final void run()
	{
		int id = this.soundId;
		Music sound = SoundQueue.sounds.get(id, (Music) null);
		if (sound == null)
		{
			Audio soundLoader = Gdx.audio;
			Files fileAccess = Gdx.files;

			// For example, a stored name theme gives the internal path music//theme.mp3.
			String path = "music//" + SoundQueue.soundNames.get(id) + ".mp3";
			com.badlogic.gdx.files.FileHandle file = fileAccess.internal(path);
			sound = soundLoader.newMusic(file);
			SoundQueue.sounds.put(id, sound);
		}

		// This runs even for a cached track, so a repeated id gives repeated queue entries.
		SoundQueue.queue.add(new Pair<>(sound, Integer.valueOf(id)));
	}
}
