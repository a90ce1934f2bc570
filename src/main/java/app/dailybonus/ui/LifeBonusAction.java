/*
 * Grants 20 coins per unit of amount, so apply(3) gives 60, first to the task scheduler bonus and
 * then to the wallet.
 */
package app.dailybonus.ui;

import app.chest.save.ItemWallet;
import app.game.meta.TaskScheduler;

public final class LifeBonusAction implements BonusItem.BonusAction {
    public static final LifeBonusAction INSTANCE = new LifeBonusAction();

    @Override
    public final void apply(int amount) {
        // Makes sure the registry is loaded
        String[] ids = BonusRegistry.bonusIds;
        int coins = amount * 20;
        TaskScheduler.addBonus(coins);
        ItemWallet.addCoins(coins);
    }
}
