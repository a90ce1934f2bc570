/*
 * Callback that marks friends progress as loaded; once saveSynced is also set, the busy poll in
 * step 7 moves on to step 13.
 */
package app.bonus.chest.load;

import app.network2.Callback0;

public final class FriendsFetchDone implements Callback0 {

    public FriendsFetchDone(final SaveSyncLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke() {
        owner.flags.friendsLoaded = true;
    }

    public final SaveSyncLoader owner;
}
