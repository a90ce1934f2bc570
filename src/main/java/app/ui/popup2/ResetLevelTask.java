package app.ui.popup2;

import app.bonus.chest.TutorialScreen;

import java.util.Objects;

public final class ResetLevelTask implements Runnable {
    public final LoseLevelPopup level;

    @Override
    public final void run() {
        LoseLevelPopup popup = level;
        Objects.requireNonNull(popup);
        // TutorialScreen.current must be set. The screen advances before the popup's boost panel
        // is refreshed.
        TutorialScreen current = TutorialScreen.current;
        current.advance();
        LevelBoostPanel panel = popup.boostPanel;
        panel.refresh();
    }

    public ResetLevelTask(LoseLevelPopup level) {
        this.level = level;
    }
}
