/*
 * Bonus action that multiplies quantity by a fixed multiplier, then adds the product as a
 * scheduler bonus and as coins; quantity 10 with multiplier 50 gives 500.
 */
package app.dailybonus.ui;

import app.chest.save.ItemWallet;
import app.game.meta.TaskScheduler;

public final class ScaledIdHandler implements BonusItem.BonusAction {

    public final int multiplier;

    @Override
    public final void apply(int quantity) {
        quantity *= multiplier;
        TaskScheduler.addBonus(quantity);
        ItemWallet.addCoins(quantity);
    }

    public ScaledIdHandler(int multiplier) {
        this.multiplier = multiplier;
    }
}
