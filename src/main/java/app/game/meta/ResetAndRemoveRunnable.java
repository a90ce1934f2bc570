package app.game.meta;

import app.bonus.chest.MainScreen;
import app.ui.chest2.AreaButton;

public final class ResetAndRemoveRunnable implements Runnable {
    public final GoldenTicketTask task;
    public final c.b.a.w.a.b_2 actor;

    public ResetAndRemoveRunnable(GoldenTicketTask task, c.b.a.w.a.b_2 actor) {
        this.task = task;
        this.actor = actor;
    }

    @Override
    public final void run() {
        GoldenTicketTask task = this.task;
        c.b.a.w.a.b_2 actor = this.actor;
        // Spent tickets are zeroed before refresh so the ticket redraws from zero.
        task.ticket.spentTickets = 0;
        task.ticket.refresh();
        task.done = true;
        AreaButton areaButton = MainScreen.instance.headerPanel.areaButton;
        // The header area button's lock count is cleared before its reset, then the given actor is
        // removed.
        areaButton.lockCount = 0;
        areaButton.reset();
        actor.remove();
    }
}
