/*
 * Listener for the connect popup shown at step 10. Accept sets fetchOk and restarts the connect at
 * step 1, decline sets fetchDone and goes to the upload at step 11, and both clear busy.
 */
package app.bonus.chest.load;

import app.ui.popup2.FacebookConnectPopup;

public class LevelCallbacks implements FacebookConnectPopup.FacebookPopupListener {
    public LevelCallbacks(final SaveSyncLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAccept() {
        owner.flags.fetchOk = true;
        owner.step = 1;
        owner.busy = false;
    }

    @Override
    public void onDecline() {
        owner.flags.fetchDone = true;
        owner.step = 11;
        owner.busy = false;
    }

    public final SaveSyncLoader owner;
}
