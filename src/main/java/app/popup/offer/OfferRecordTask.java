package app.popup.offer;

import app.game.meta.DelayedWorldTask;
import app.game.meta.TaskScheduler;

/**
 * Adds a task holding a fresh copy of the offer to the scheduler.
 */
public final class OfferRecordTask implements Runnable {
    public final OfferPopup offer;

    public OfferRecordTask(OfferPopup offer) {
        this.offer = offer;
    }

    @Override
    public final void run() {
        // Uses a fresh copy because the shown offer is dismissed before this task is set pending.
        DelayedWorldTask task = new DelayedWorldTask(offer.createFresh());
        TaskScheduler.tasks.add(task);
    }
}
