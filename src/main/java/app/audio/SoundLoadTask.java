package app.audio;

import c.b.a.p.a_2;
import app.network2.Pair;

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
		a_2 sound = SoundQueue.sounds.f(id, (a_2) null);
		// The file under music is loaded only on first use; later calls reuse the cached sound.
		if (sound == null)
		{
			c.b.a.c_2 soundLoader = c.b.a.f_2.c_4;
			c.b.a.d_2 fileAccess = c.b.a.f_2.e;

			String path = "music//" + SoundQueue.soundNames.get(id) + ".mp3";
			c.b.a.r.a_2 file = ((c.b.a.q.a.j) fileAccess).b(path);
			sound = ((c.b.a.q.a.f_2) soundLoader).a(file);
			SoundQueue.sounds.o(id, sound);
		}

		// Appended even when the sound was cached, so the same id can be queued twice.
		SoundQueue.queue.add(new Pair<>(sound, Integer.valueOf(id)));
	}
}
