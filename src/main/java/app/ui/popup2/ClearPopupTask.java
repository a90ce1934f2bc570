/*
 * Runnable that sets the current tutorial screen's step index to the index stored on the given
 * popup.
 */
package app.ui.popup2;

import app.bonus.chest.TutorialScreen;

public final class ClearPopupTask implements Runnable
{
    public final Popup popup;

    public ClearPopupTask(Popup screen)
    {
        this.popup = screen;
    }

    @Override
    public final void run() {
        TutorialScreen.current.setStepIndex(this.popup.storedIndex);
    }
}
