package app.ui.popup2;

/**
 * When run, sets the podium screen's busy flag back to false.
 */
public final class ClearFlagTask implements Runnable {
    public final PvpPodiumScreen owner;

    @Override
    public final void run() {
        owner.busy = false;
    }

    public ClearFlagTask(PvpPodiumScreen owner) {
        this.owner = owner;
    }
}
