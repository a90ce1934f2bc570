/*
 * Bonus action that adds the given quantity to the wallet under the key "LIGHTENING_ID" and counts
 * it in the scheduler under that key.
 */
package app.dailybonus.ui;

import app.chest.save.ItemWallet;
import app.game.meta.TaskScheduler;

public final class LightningIdHandler implements BonusItem.BonusAction {

    public final static LightningIdHandler INSTANCE = new LightningIdHandler();

    @Override
    public final void apply(int quantity) {
        ItemWallet.addItemAmount("LIGHTENING_ID", quantity);
        TaskScheduler.addCounter("LIGHTENING_ID", quantity);
    }
}
