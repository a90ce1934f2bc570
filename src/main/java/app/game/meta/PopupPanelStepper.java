/*
 * Runnable that plays a sound and then calls setDuration(1, 0.7) on the ticket fly actor through
 * its frame animation type.
 */
package app.game.meta;

import app.audio.SoundManager;
import app.ui.hud.widgets.FrameAnimationActor;

public final class PopupPanelStepper implements Runnable {
    public final GoldenTicketTask.TicketFlyActor animation;

    public PopupPanelStepper(GoldenTicketTask.TicketFlyActor animation) {
        this.animation = animation;
    }

    @Override
    public final void run() {
        FrameAnimationActor actor = this.animation;
        SoundManager.play(120);
        actor.setDuration(1, 0.7F);
    }
}
