package app.audio;

import com.badlogic.gdx.audio.Sound;

public final class VolumePlayTask implements Runnable
{
	public final Sound sound;
	public final float volume;

	public VolumePlayTask(Sound sound, float volume)
	{
		this.sound = sound;
		this.volume = volume;
	}

	@Override
	public final void run()
	{
		// Sets the stored volume on the sound id that this play() call returns.
		this.sound.setVolume(this.sound.play(), this.volume);
	}
}
