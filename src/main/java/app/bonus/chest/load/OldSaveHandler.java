/*
 * Handles the previously stored local save requested in step 12. With none, the game save is reset
 * to its starting state; otherwise the old save is written back and the local-memory copy deleted.
 * The loader then moves to step 13.
 */
package app.bonus.chest.load;

import app.network2.ValueCallback;

import com.zentafen.three.game.save.OldSave;
import com.zentafen.three.game.save.Save;
import com.zentafen.three.game.save.SaveManager;

public final class OldSaveHandler implements ValueCallback {

    public OldSaveHandler(final SaveSyncLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke(final Object value) {
        final OldSave oldSave = (OldSave) value;
        if (oldSave == null) {
            Save.initToStart();
        } else {
            oldSave.writeSave();
            SaveManager.getInstance().deleteSaveInLocalMemory();
        }
        owner.step = 13;
        owner.busy = false;
    }

    public final SaveSyncLoader owner;
}
