/*
 * Callback that moves its SaveSyncLoader to step 5, the server save fetch, and clears busy so the
 * next update runs that step.
 */
package app.bonus.chest.load;

import app.network2.Callback0;

public final class FetchSaveStep implements Callback0 {

    public FetchSaveStep(final SaveSyncLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke() {
        owner.step = 5;
        owner.busy = false;
    }

    public final SaveSyncLoader owner;
}
