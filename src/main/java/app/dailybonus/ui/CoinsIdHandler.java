/*
 * Bonus action that adds five lives per unit of quantity (quantity 2 gives 10) and adds the same
 * number to the scheduler goal.
 */
package app.dailybonus.ui;

import app.chest.save.LivesManager;
import app.game.meta.TaskScheduler;

public final class CoinsIdHandler implements BonusItem.BonusAction {

    public final static CoinsIdHandler INSTANCE = new CoinsIdHandler();

    @Override
    public final void apply(int quantity) {
        LivesManager.getInstance().addLives(quantity * 5);
        TaskScheduler.addGoal(quantity * 5);
    }
}
