package app.sound.playback;

import com.badlogic.gdx.audio.Sound;

/**
 * The stored volume is set on the id that play() returns.
 */
public final class VolumePlayTask implements Runnable {
    public final Sound sound;
    public final float volume;

    @Override
    public final void run() {
        Sound s = this.sound;
        float v = this.volume;
        s.setVolume(s.play(), v);
    }

    public VolumePlayTask(Sound sound, float volume) {
        this.sound = sound;
        this.volume = volume;
    }
}
