/*
 * Bonus action that adds the given quantity of the HYPER_ID item to the wallet and counts the same
 * amount in the scheduler.
 */
package app.dailybonus.ui;

import app.chest.save.ItemWallet;
import app.game.meta.TaskScheduler;

public final class HyperIdHandler implements BonusItem.BonusAction {

    public final static HyperIdHandler INSTANCE = new HyperIdHandler();

    @Override
    public final void apply(int quantity) {
        ItemWallet.addItemAmount("HYPER_ID", quantity);
        TaskScheduler.addCounter("HYPER_ID", quantity);
    }
}
