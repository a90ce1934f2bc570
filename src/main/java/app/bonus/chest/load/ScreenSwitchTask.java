/*
 * Runnable that switches to the logo screen when its target is 3 or 11, and shows the main screen
 * for every other target value.
 */
package app.bonus.chest.load;

import app.bonus.chest.LogoScreen;
import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;

public final class ScreenSwitchTask implements Runnable {
    public ScreenSwitchTask(final int target) {
        this.target = target;
    }

    @Override
    public final void run() {
        if (target == 3 || target == 11) {
            MatchGame.instance.switchScreen(LogoScreen.class);
        } else {
            MainScreen.showSelf();
        }
    }

    public final int target;
}
