package app.ui.popup2;

/**
 * Replaces the accept group with the action group in the popup content.
 */
public final class SwapActorRunner implements Runnable {
    public final CustomizeProfilePopup target;

    public SwapActorRunner(final CustomizeProfilePopup target) {
        this.target = target;
    }

    @Override
    public void run() {
        final CustomizeProfilePopup target = this.target;
        // Removing before adding means the content never holds both groups; hasValidName is set
        // only after the swap.
        target.content.removeActor(target.acceptGroup);
        target.content.addActor(target.actionGroup);
        target.hasValidName = true;
    }
}
