/*
 * Opens the internal file music//<name>.mp3 as a libGDX Music, taking the name for soundId from
 * SoundQueue.recentSounds, and appends it with its id to SoundQueue.pendingSounds.
 */
package app.sound.playback;

import app.network2.Pair;

public final class MusicLoadTask implements Runnable {
    public final int soundId;

    @Override
    public final void run() {
        int id = this.soundId;
        com.badlogic.gdx.audio.Music music = com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.internal("music//" + SoundQueue.recentSounds.get(id) + ".mp3"));
        SoundQueue.pendingSounds.add(new Pair<>(music, id));
    }

    public MusicLoadTask(int id) {
        this.soundId = id;
    }
}
