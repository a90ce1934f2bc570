/*
 * Bonus action that adds the given quantity of the ROCKET_ID item to the wallet and counts the
 * same amount in the scheduler.
 */
package app.dailybonus.ui;

import app.chest.save.ItemWallet;
import app.game.meta.TaskScheduler;

public final class RocketIdHandler implements BonusItem.BonusAction {

    public final static RocketIdHandler INSTANCE = new RocketIdHandler();

    @Override
    public final void apply(int quantity) {
        ItemWallet.addItemAmount("ROCKET_ID", quantity);
        TaskScheduler.addCounter("ROCKET_ID", quantity);
    }
}
