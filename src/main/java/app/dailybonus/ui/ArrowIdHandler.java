/*
 * Bonus action that adds the given quantity of the ARROW_ID item to the wallet and records the
 * same amount as a scheduler counter.
 */
package app.dailybonus.ui;

import app.chest.save.ItemWallet;
import app.game.meta.TaskScheduler;

public final class ArrowIdHandler implements BonusItem.BonusAction {

    public final static ArrowIdHandler INSTANCE = new ArrowIdHandler();

    @Override
    public final void apply(int quantity) {
        ItemWallet.addItemAmount("ARROW_ID", quantity);
        TaskScheduler.addCounter("ARROW_ID", quantity);
    }
}
