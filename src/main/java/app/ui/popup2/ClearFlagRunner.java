package app.ui.popup2;

/**
 * Resets the shown flag of the podium screen.
 */
public final class ClearFlagRunner implements Runnable {
    public final PvpPodiumScreen target;

    public ClearFlagRunner(final PvpPodiumScreen target) { this.target = target; }

    @Override
    public void run() {
        // shown stays true until this runner executes; the old value is never checked.
        target.shown = false;
    }
}
