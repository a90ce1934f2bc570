/*
 * Stores a loaded save and its Long timestamp on its SaveSyncStep owner, then sets phase 2 and
 * clears busy so the owner can continue.
 */
package app.bonus.chest.load;

import app.network2.PairCallback;

import com.zentafen.three.game.save.Save;

public final class SaveLoadedCallback implements PairCallback {

    public SaveLoadedCallback(final SaveSyncStep owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke(final Object o0, final Object o1) {
        owner.localSave = (Save) o0;
        owner.savedAt = (Long) o1;
        owner.phase = 2;
        owner.busy = false;
    }

    public final SaveSyncStep owner;
}
