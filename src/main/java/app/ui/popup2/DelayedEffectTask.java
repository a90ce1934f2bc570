/*
 * Plays sound 120 and calls setDuration with 1 and 0.7f on the flying ticket, which is used
 * through its FrameAnimationActor supertype.
 */
package app.ui.popup2;

import app.audio.SoundManager;
import app.game.meta.GoldenTicketTask;
import app.ui.hud.widgets.FrameAnimationActor;

public final class DelayedEffectTask implements Runnable {
    public final GoldenTicketTask.TicketFlyActor source;

    @Override
    public final void run() {
        FrameAnimationActor image = this.source;
        SoundManager.play(120);
        float duration = 0.7f;
        int n = 1;
        image.setDuration(n, duration);
    }

    public DelayedEffectTask(final GoldenTicketTask.TicketFlyActor source) {
        this.source = source;
    }
}
