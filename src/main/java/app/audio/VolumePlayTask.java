package app.audio;

import c.b.a.p.b_2;

public final class VolumePlayTask implements Runnable
{
	public final b_2 sound;
	public final float volume;

	public VolumePlayTask(b_2 sound, float volume)
	{
		this.sound = sound;
		this.volume = volume;
	}

	@Override
	public final void run()
	{
		// Passes what this play() call returns, with the stored volume, to K.
		this.sound.K(this.sound.play(), this.volume);
	}
}
