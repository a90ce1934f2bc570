/*
 * Bonus action that adds the given quantity of the DYNAMITE_ID item to the wallet and counts the
 * same amount in the scheduler.
 */
package app.dailybonus.ui;

import app.chest.save.ItemWallet;
import app.game.meta.TaskScheduler;

public final class DynamiteIdHandler implements BonusItem.BonusAction {

    public final static DynamiteIdHandler INSTANCE = new DynamiteIdHandler();

    @Override
    public final void apply(int quantity) {
        ItemWallet.addItemAmount("DYNAMITE_ID", quantity);
        TaskScheduler.addCounter("DYNAMITE_ID", quantity);
    }
}
