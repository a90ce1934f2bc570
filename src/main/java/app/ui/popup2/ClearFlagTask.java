package app.ui.popup2;

/**
 * When run, sets the podium screen's shown flag back to false.
 */
public final class ClearFlagTask implements Runnable {
    public final PvpPodiumScreen owner;

    @Override
    public final void run() {
        owner.shown = false;
    }

    public ClearFlagTask(PvpPodiumScreen owner) {
        this.owner = owner;
    }
}
