/*
 * Value callback that ignores its argument and sets saveSynced, one of the two flags the busy step
 * 7 waits on.
 */
package app.bonus.chest.load;

import app.network2.ValueCallback;

public final class FriendsUpdateCallback implements ValueCallback {
    public FriendsUpdateCallback(final SaveSyncLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke(final Object value) {
        owner.flags.saveSynced = true;
    }

    public final SaveSyncLoader owner;
}
