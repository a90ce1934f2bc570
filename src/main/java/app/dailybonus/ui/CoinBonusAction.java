/*
 * Adds amount to the wallet item and task counter for bonusIds[5], "HAMMER_ID"; one shared
 * instance serves every caller.
 */
package app.dailybonus.ui;

import app.chest.save.ItemWallet;
import app.game.meta.TaskScheduler;

public final class CoinBonusAction implements BonusItem.BonusAction {
    public static final CoinBonusAction INSTANCE = new CoinBonusAction();

    @Override
    public final void apply(final int amount) {
        ItemWallet.addItemAmount(BonusRegistry.bonusIds[5], amount);
        TaskScheduler.addCounter(BonusRegistry.bonusIds[5], amount);
    }
}
