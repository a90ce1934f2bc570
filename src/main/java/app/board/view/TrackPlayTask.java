/*
 * Stateless task that plays sound 81; its single shared instance can be reused.
 */
package app.board.view;

import app.sound.playback.SoundBank;

public final class TrackPlayTask implements Runnable {
    public static final TrackPlayTask instance = new TrackPlayTask();

    @Override
    public final void run() {
        SoundBank.playSound(81);
    }
}
