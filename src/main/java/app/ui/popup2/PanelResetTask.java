/*
 * Zeroes the spent-ticket count on the podium screen's ticket counter, then refreshes the counter
 * so the change shows.
 */
package app.ui.popup2;

import app.ui.chest2.TicketCounter;

public final class PanelResetTask implements Runnable {
    public final PvpPodiumScreen owner;

    @Override
    public final void run() {
        TicketCounter counter = this.owner.counterWidget;
        counter.spentTickets = 0;
        counter.refresh();
    }

    public PanelResetTask(PvpPodiumScreen podiumScreen) {
        super();
        this.owner = podiumScreen;
    }
}
