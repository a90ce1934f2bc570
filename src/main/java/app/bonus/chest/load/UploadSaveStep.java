/*
 * Loading job that, when the save service and feature gate are enabled, enqueues a batched cloud
 * save upload on its first update. Otherwise it begins one phase later. The phase then moves up
 * one per update until isDone sees 2.
 */
package app.bonus.chest.load;

import app.game2.FeatureGate;
import app.batch.RequestBatcher;

import com.zentafen.three.game.save.SaveManager;
import com.zentafen.three.game.screens.load.LoadingProgressScreen2;

public class UploadSaveStep implements LoadingProgressScreen2.LoadingJob {
    public int phase;

    public UploadSaveStep() {
        if (SaveManager.isSaveServiceEnable() &&
                FeatureGate.isEnabled()) {
            this.phase = 0;
        } else {
            this.phase = 1;
        }
    }

    @Override
    public void update() {
        switch (this.phase) {
            // NoOpCallback and JobStarter are shared instances passed as the request's two
            // callbacks.
            case 0:
                // upload an die Cloud
                RequestBatcher.getInstance().enqueue(SaveManager.getInstance().createUploadSaveBatchRequest(NoOpCallback.INSTANCE, JobStarter.INSTANCE));

                // und gleich weiter, ohne auf den Upload zu warten
                this.phase = 1;
                return;

            case 1:
                // This phase costs one more update call, so isDone turns true on the call after
                // leaving phase 0, or on the first call when the upload is skipped.
                this.phase = 2;
                return;

        }
    }

    @Override
    public boolean isDone() {
        return this.phase == 2;
    }

    @Override
    public void cancel() {

    }

}
