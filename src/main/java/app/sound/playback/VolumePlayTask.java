package app.sound.playback;

import c.b.a.p.b_2;

/**
 * The id returned by play() is passed to K together with the stored volume.
 */
public final class VolumePlayTask implements Runnable {
    public final b_2 sound;
    public final float volume;

    @Override
    public final void run() {
        b_2 s = this.sound;
        float v = this.volume;
        s.K(s.play(), v);
    }

    public VolumePlayTask(b_2 sound, float volume) {
        this.sound = sound;
        this.volume = volume;
    }
}
