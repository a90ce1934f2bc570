/*
 * Stores a fetched save and its Long timestamp on the loader, then moves it to step 6, where that
 * save is compared by id and written.
 */
package app.bonus.chest.load;

import app.network2.PairCallback;

import com.zentafen.three.game.save.Save;

public final class SaveFetchedCallback implements PairCallback {
    public SaveFetchedCallback(final SaveSyncLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke(final Object o0, final Object o1) {
        owner.currentSave = (Save) o0;
        owner.saveTime = (Long) o1;
        owner.step = 6;
        owner.busy = false;
    }

    public final SaveSyncLoader owner;
}
