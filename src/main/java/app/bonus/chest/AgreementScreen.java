/*
 * Entrance popup whose dismissal fires the "after.agreement" UI event, then builds a LevelScreen,
 * resets its level state, runs a GC and makes it the current screen.
 */
package app.bonus.chest;

import app.chest.save.MatchGame;
import app.ui.popup2.EntrancePopup;

public class AgreementScreen extends EntrancePopup {
    public AgreementScreen(LogoScreen logoScreen) {
    }

    @Override
    public boolean dismiss() {
        MatchGame.fireUiEvent("after.agreement");
        LevelScreen levelScreen = new LevelScreen();
        levelScreen.resetLevelState();
        MatchGame.runGc();
        MatchGame.instance.setScreen(levelScreen);
        return super.dismiss();
    }
}
