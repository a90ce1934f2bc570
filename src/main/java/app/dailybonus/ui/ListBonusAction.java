/*
 * Adds amount of the item whose id is the first component of the Triple at index 1 in items, to
 * the wallet and to the task counter.
 */
package app.dailybonus.ui;

import app.network2.Triple;
import app.chest.save.ItemWallet;
import app.game.meta.TaskScheduler;

import java.util.ArrayList;

public final class ListBonusAction implements BonusItem.BonusAction {
    public final ArrayList items;

    @Override
    public final void apply(int amount) {
        // items must hold at least two elements, with a Triple at index 1 whose first value is a
        // String, or this throws.
        ItemWallet.addItemAmount((String) ((Triple) items.get(1)).first, amount);
        TaskScheduler.addCounter((String) ((Triple) items.get(1)).first, amount);
    }

    public ListBonusAction(ArrayList items) {
        this.items = items;
    }
}
