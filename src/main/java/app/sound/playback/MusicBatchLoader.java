/*
 * Stops and disposes every queued track through SoundQueue.stopAllSounds, then loads each id in
 * soundIds in turn on the calling thread, skipping any id whose load throws.
 */
package app.sound.playback;

public final class MusicBatchLoader implements Runnable {
    public final int[] soundIds;

    @Override
    public final void run() {
        int[] ids = this.soundIds;
        SoundQueue.stopAllSounds();
        for (int id : ids) {
            MusicLoadTask t = new MusicLoadTask(id);
            try {
                t.run();
            } catch (Exception ignored) {
            }
        }
    }

    public MusicBatchLoader(int[] arr) {
        this.soundIds = arr;
    }
}
