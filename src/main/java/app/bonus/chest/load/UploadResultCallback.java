/*
 * Reads the Boolean upload result. In mode 2, success goes to step 12 and failure to error step 4;
 * in mode 1 it goes to step 12 only if fetchDone is set. Other modes keep their step, and busy is
 * always cleared.
 */
package app.bonus.chest.load;

import app.network2.ValueCallback;

public final class UploadResultCallback implements ValueCallback {
    public UploadResultCallback(final SaveSyncLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke(final Object value) {
        final boolean success = (Boolean) value;
        if (owner.mode == 2) {
            if (success) {
                owner.step = 12;
            } else {
                owner.step = 4;
            }
        } else if (owner.mode == 1) {
            if (owner.flags.fetchDone) {
                owner.step = 12;
            }
        }
        owner.busy = false;
    }

    public final SaveSyncLoader owner;
}
