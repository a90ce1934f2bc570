/*
 * Stateless shared Runnable that plays sound 35; reuse instance rather than allocating a new one.
 */
package app.game.popup;

import app.audio.SoundManager;

public final class TrackEvent35 implements Runnable {
    public static final TrackEvent35 instance = new TrackEvent35();

    @Override
    public void run() {
        SoundManager.play(35);
    }
}
