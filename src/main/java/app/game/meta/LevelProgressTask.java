/*
 * Timed task. finish2 resets its clock and copies the cumulative level into TaskScheduler.level.
 * act then calls onHide on the chest panel once more than 0.3 s have built up. isComplete holds
 * once about 0.9 s have passed and that call has been made.
 */
package app.game.meta;

import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;

public class LevelProgressTask extends BaseTask {
    public float elapsed = 0.0f;
    public boolean triggered = false;

    @Override
    public void act(float delta) {
        elapsed += delta;
        if (elapsed > 0.3f && !triggered) {
            triggered = true;
            MainScreen.instance.headerPanel.mainPanel.onHide();
        }
    }

    @Override
    public void finish2() {
        elapsed = 0.0f;
        triggered = false;
        TaskScheduler.level = MatchGame.getSession().getCumulativeLevel();
    }

    @Override
    public boolean isComplete() {
        return elapsed >= 0.90000004f && triggered;
    }

    @Override
    public int getPriority() {
        return 99;
    }
}
