/*
 * Swaps the owner's cancel button for its confirm button inside the content group and sets the
 * confirmed flag.
 */
package app.ui.popup2;

public final class SwapPanelTask implements Runnable {
    public final ChangeNamePopup owner;

    @Override
    public final void run() {
        ChangeNamePopup owner = this.owner;
        owner.content.removeActor(owner.cancelButton);
        owner.content.addActor(owner.confirmButton);
        owner.confirmed = true;
    }

    public SwapPanelTask(ChangeNamePopup owner) {
        this.owner = owner;
    }
}
