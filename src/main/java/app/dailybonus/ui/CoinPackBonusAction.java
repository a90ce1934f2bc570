/*
 * Grants 35 coins per unit of amount, so apply(2) gives 70, first to the task scheduler bonus and
 * then to the wallet.
 */
package app.dailybonus.ui;

import app.chest.save.ItemWallet;
import app.game.meta.TaskScheduler;

public final class CoinPackBonusAction implements BonusItem.BonusAction {
    public static final CoinPackBonusAction INSTANCE = new CoinPackBonusAction();

    @Override
    public final void apply(int amount) {
        // Makes sure the registry is loaded
        String[] ids = BonusRegistry.bonusIds;
        int coins = amount * 35;
        TaskScheduler.addBonus(coins);
        ItemWallet.addCoins(coins);
    }
}
