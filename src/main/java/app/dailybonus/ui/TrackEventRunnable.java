/*
 * Shared stateless runnable that plays sound 93; ClaimAnimationRunnable uses it as the delayed
 * claim sound.
 */
package app.dailybonus.ui;

import app.audio.SoundManager;

public final class TrackEventRunnable implements Runnable {

    public final static TrackEventRunnable INSTANCE = new TrackEventRunnable();

    @Override
    public final void run() {
        SoundManager.play(93);
    }
}
