package app.audio;

import app.game2.GameServices;
import app.network2.Pair;
import com.badlogic.gdx.audio.Music;

/**
 * Music switch of the menu screens. While enabled, the loading screen queues the menu track on its
 * way back to the menu; otherwise it stops the music.
 */
public class AudioController {
    public static boolean enabled = true;

    /**
     * Plays the queued music again to match the player's music setting; RandomMusicTask stops every
     * track and starts one only while music is on.
     */
    public static void sync() {
        GameServices.executeInBackground(RandomMusicTask.INSTANCE);
    }

    /** Stops every queued music track. */
    public static void stopMusic() {
        for (Pair<Music, Integer> entry : SoundQueue.queue) {
            entry.first.stop();
        }
    }
}
