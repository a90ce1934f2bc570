/*
 * Shows the booster-unlocked popup for key and reports complete once that popup's markFinished has
 * run. A null key completes at once without a popup. TaskScheduler sets key and clears done before
 * queueing a pooled instance, and reset clears done again.
 */
package app.game.meta;

import app.popup.booster.PopupManager;
import app.shop.popup.BoostUnlockedPopup;

public class BoosterActivationTask extends BaseTask {
    public boolean done;
    public String key;

    @Override
    public void finish2() {
        if (this.key != null) {
            BoostUnlockedPopup popup = new BoostUnlockedPopup(this.key) {
                @Override
                public void markFinished() {
                    super.markFinished();
                    BoosterActivationTask.this.done = true;
                }
            };
            PopupManager manager = PopupManager.getInstance();
            manager.showPopup(popup);
        } else {
            this.done = true;
        }
    }

    @Override
    public boolean isComplete() {
        return this.done;
    }

    @Override
    public void reset() {
        this.done = false;
    }

    @Override
    public int getPriority() {
        return 91;
    }
}
