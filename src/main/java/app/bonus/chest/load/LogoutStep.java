/*
 * Failure callback for the step-5 save fetch that moves the loader to step 14 and clears busy.
 */
package app.bonus.chest.load;

import app.network2.Callback0;

public final class LogoutStep implements Callback0 {
    public LogoutStep(final SaveSyncLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke() {
        owner.step = 14;
        owner.busy = false;
    }

    public final SaveSyncLoader owner;
}
