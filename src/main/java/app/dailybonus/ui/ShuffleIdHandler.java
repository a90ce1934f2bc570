/*
 * Bonus action that adds the given quantity of the SHUFFLE_ID item to the wallet and counts the
 * same amount in the scheduler.
 */
package app.dailybonus.ui;

import app.chest.save.ItemWallet;
import app.game.meta.TaskScheduler;

public final class ShuffleIdHandler implements BonusItem.BonusAction {

    public final static ShuffleIdHandler INSTANCE = new ShuffleIdHandler();

    @Override
    public final void apply(int quantity) {
        ItemWallet.addItemAmount("SHUFFLE_ID", quantity);
        TaskScheduler.addCounter("SHUFFLE_ID", quantity);
    }
}
