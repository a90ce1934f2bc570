/*
 * Finishes the GoldenTicketTask: it zeroes the ticket's spent count, refreshes the ticket, marks
 * the task done, zeroes the header area button's lock count, resets the button and removes the
 * given actor. Each count is zeroed before its refresh or reset call.
 */
package app.game.meta;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.bonus.chest.MainScreen;
import app.ui.chest2.AreaButton;

public final class ResetAndRemoveRunnable implements Runnable {
    public final GoldenTicketTask task;
    public final Actor actor;

    public ResetAndRemoveRunnable(GoldenTicketTask task, Actor actor) {
        this.task = task;
        this.actor = actor;
    }

    @Override
    public final void run() {
        GoldenTicketTask task = this.task;
        Actor actor = this.actor;
        task.ticket.spentTickets = 0;
        task.ticket.refresh();
        task.done = true;
        AreaButton areaButton = MainScreen.instance.headerPanel.areaButton;
        areaButton.lockCount = 0;
        areaButton.reset();
        actor.remove();
    }
}
