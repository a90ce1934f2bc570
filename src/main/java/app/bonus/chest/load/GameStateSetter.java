/*
 * Callback that sets its SaveSyncStep owner to phase 3 and clears its busy flag so the owner can
 * proceed.
 */
package app.bonus.chest.load;

import app.network2.Callback0;

public final class GameStateSetter implements Callback0 {
    public GameStateSetter(final SaveSyncStep owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke() {
        owner.phase = 3;
        owner.busy = false;
    }

    public final SaveSyncStep owner;
}
