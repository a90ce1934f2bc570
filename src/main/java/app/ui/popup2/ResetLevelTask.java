/*
 * Advances the current TutorialScreen, then resets the lose popup's boost panel. LevelRestartTask
 * runs this either directly or hands it to a booster reward popup.
 */
package app.ui.popup2;

import app.bonus.chest.TutorialScreen;
import app.ui.popup.BoostRow2;

import java.util.Objects;

public final class ResetLevelTask implements Runnable {
    public final LoseLevelPopup level;

    @Override
    public final void run() {
        LoseLevelPopup popup = level;
        Objects.requireNonNull(popup);
        TutorialScreen current = TutorialScreen.current;
        current.advance();
        BoostRow2 panel = popup.boostPanel;
        panel.reset();
    }

    public ResetLevelTask(LoseLevelPopup level) {
        this.level = level;
    }
}
