/*
 * Success callback for the upload at step 11 that moves the loader to step 12, the session
 * teardown and old-save restore.
 */
package app.bonus.chest.load;

import app.network2.Callback0;

public final class UploadDoneStep implements Callback0 {

    public UploadDoneStep(final SaveSyncLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke() {
        owner.step = 12;
        owner.busy = false;
    }

    public final SaveSyncLoader owner;
}
