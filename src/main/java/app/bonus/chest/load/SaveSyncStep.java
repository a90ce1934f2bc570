/*
 * Loading job that, when the save service, feature gate and session connection are all available,
 * enqueues a batched cloud save fetch; otherwise it skips straight to the shared reset. update
 * advances a phase counter toward 4, which isDone reports. It does nothing while busy. Phase 2
 * needs localSave and savedAt to be filled before phase is set to 2.
 */
package app.bonus.chest.load;

import app.sound.playback.GameResetter;
import app.game.meta.TaskScheduler;
import app.game2.FeatureGate;
import app.batch.RequestBatcher;
import app.profile.SessionManager;

import com.zentafen.three.game.save.Save;
import com.zentafen.three.game.save.SaveManager;
import com.zentafen.three.game.screens.load.LoadingProgressScreen2;

public class SaveSyncStep implements LoadingProgressScreen2.LoadingJob {
    /**
     * While true, update ignores every phase, so the job waits for the fetch request's outcome.
     */
    public boolean busy = false;
    public Save localSave;
    public int phase;
    public long savedAt;

    public SaveSyncStep() {
        if (SaveManager.isSaveServiceEnable() &&
                FeatureGate.isEnabled() &&
                SessionManager.isConnected()) {
            this.phase = 1;
        } else {
            this.phase = 3;
        }
    }

    @Override
    public void update() {
        if (!this.busy) {
            switch (this.phase) {
                // Both callbacks are given this step, and busy stays true until something clears
                // it.
                case 1:
                    this.busy = true;
                    RequestBatcher.getInstance().enqueue(SaveManager.getInstance().createFetchSaveBatchRequest(
                            new SaveLoadedCallback(this),
                            new GameStateSetter(this)));
                    return;

                // For example, a current cumulative level of 40 and a loaded level of 55 writes
                // the loaded save with savedAt. Equal levels keep the current save.
                case 2:
                    // geladenen Spielstand übernehmen, wenn er weiter fortgeschritten ist als der aktuelle
                    if (Save.getCurrentSave().getCurrentCumulativeLevel() < this.localSave.getCurrentCumulativeLevel())
                        this.localSave.writeSave(this.savedAt);
                    this.phase = 3;
                    return;
                case 3:
                    // The task scheduler is reset before all resources are cleared, and either
                    // path into this phase ends here.
                    TaskScheduler.reset();
                    GameResetter.clearAllResources();
                    this.phase = 4;
                    return;

            }
        }
    }

    @Override
    public boolean isDone() {
        return this.phase == 4;
    }

    @Override
    public void cancel() {

    }

}
