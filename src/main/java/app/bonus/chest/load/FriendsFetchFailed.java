/*
 * Failure callback for the friends fetch that also sets friendsLoaded, so step 7 still finishes
 * once saveSynced is set.
 */
package app.bonus.chest.load;

import app.network2.Callback0;

public final class FriendsFetchFailed implements Callback0 {
    public FriendsFetchFailed(final SaveSyncLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke() {
        owner.flags.friendsLoaded = true;
    }

    public final SaveSyncLoader owner;
}
