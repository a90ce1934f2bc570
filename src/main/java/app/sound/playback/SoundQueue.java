/*
 * Static music state shared by MusicLoadTask and MusicBatchLoader: recentSounds maps ids to the
 * names MusicLoadTask turns into music paths, and pendingSounds collects each loaded Music with
 * its id.
 */
package app.sound.playback;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.IntMap;

import app.network2.Pair;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SoundQueue {

    public static final IntMap<String> recentSounds = new IntMap<>(3, 0.8f);
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static IntMap<Float> recentVolumes = new IntMap<>(3, 0.8f);
    public static List<Pair<Music, Integer>> pendingSounds = new LinkedList<>();

    public static void stopAllSounds() {
        if (pendingSounds != null && !pendingSounds.isEmpty()) {
            Iterator<Pair<Music, Integer>> iterator = SoundQueue.pendingSounds.iterator();

            while (iterator.hasNext()) {
                Music toStop = iterator.next().first;
                toStop.stop();
                toStop.dispose();
                // Removing through the iterator empties the list as it goes without a
                // ConcurrentModificationException; each track is stopped and disposed first.
                iterator.remove();
            }
        }
    }

}
