/*
 * Reloads the Sound objects for bonus ids 22 to 25 in SoundBank.preloadedSounds through the
 * registry's AssetLoader. SoundBank maps all four ids to "bonus.mp3", so the one unload below
 * covers all of them: the first loadSound reads the file again, and the other three get that same
 * instance back from the manager.
 */
package app.sound.playback;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.IntMap;

import app.game.MatchThreeGame;

public final class BonusSoundLoader implements Runnable {
    public static final BonusSoundLoader INSTANCE = new BonusSoundLoader();

    @Override
    public final void run() {
        IntMap<String> files = SoundBank.soundFiles;
        AssetLoader l = MatchThreeGame.getRegistry();
        IntMap<String> soundFiles = SoundBank.soundFiles;
        // Drop the cached bonus sound so the loads below read it again
        String path = "sounds/" + soundFiles.get(22);
        if (path != null && l.assetManager.isLoaded(path, Sound.class)) {
            l.assetManager.unload(path);
        }
        SoundBank.preloadedSounds.put(22, MatchThreeGame.getRegistry().loadSound(soundFiles.get(22)));
        SoundBank.preloadedSounds.put(23, MatchThreeGame.getRegistry().loadSound(soundFiles.get(23)));
        SoundBank.preloadedSounds.put(24, MatchThreeGame.getRegistry().loadSound(soundFiles.get(24)));
        SoundBank.preloadedSounds.put(25, MatchThreeGame.getRegistry().loadSound(soundFiles.get(25)));
    }
}
