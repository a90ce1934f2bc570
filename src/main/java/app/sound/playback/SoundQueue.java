package app.sound.playback;

import c.b.a.p.a_2;
import c.b.a.x.m;

import app.network2.Pair;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the queue of music tracks, each paired with the id it was loaded for.
 */
public class SoundQueue {

    public static final m<String> recentSounds = new m<>(3, 0.8f);
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static m<Float> recentVolumes = new m<>(3, 0.8f);
    public static List<Pair<a_2, Integer>> pendingSounds = new LinkedList<>();

    /**
     * Each track is stopped before it is disposed. Removal goes through the iterator so the list
     * can change during the walk. A null or empty list is left as it is.
     */
    public static void stopAllSounds() {
        if (pendingSounds != null && !pendingSounds.isEmpty()) {
            Iterator<Pair<a_2, Integer>> iterator = SoundQueue.pendingSounds.iterator();

            while (iterator.hasNext()) {
                a_2 toStop = iterator.next().first;
                toStop.stop();
                toStop.dispose();
                iterator.remove();
            }
        }
    }

}
