/*
 * Sets the tutorial screen's step index back to Tutorials.lastClearId after null-checking the
 * boost item, with the same body as TutorialHideTask.
 */
package app.vallevio.tutorial;

import app.bonus.chest.TutorialScreen;
import app.ui.pvp.panel.boost.BoostItem;

import java.util.Objects;

public final class TutorialShowTask implements Runnable {
    public final BoostItem target;

    @Override
    public final void run() {
        Objects.requireNonNull(this.target);
        TutorialScreen.current.setStepIndex(Tutorials.lastClearId);
    }

    public TutorialShowTask(BoostItem boostItem) {
        this.target = boostItem;
    }
}
