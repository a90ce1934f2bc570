/*
 * A clear listener from Tutorials.showBottomTutorial: when the banner clears, it sets the step
 * index back to Tutorials.lastClearId, which was stored at show time. The boost item is only
 * null-checked.
 */
package app.vallevio.tutorial;

import app.bonus.chest.TutorialScreen;
import app.ui.pvp.panel.boost.BoostItem;

import java.util.Objects;

public final class TutorialHideTask implements Runnable {
    public final BoostItem target;

    @Override
    public final void run() {
        Objects.requireNonNull(this.target);
        TutorialScreen.current.setStepIndex(Tutorials.lastClearId);
    }

    public TutorialHideTask(BoostItem boostItem) {
        this.target = boostItem;
    }
}
