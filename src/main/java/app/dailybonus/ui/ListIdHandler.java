/*
 * Bonus action whose item key is the first value of the third triple in the list given at
 * construction. The list therefore needs at least three entries, or apply throws
 * IndexOutOfBoundsException.
 */
package app.dailybonus.ui;

import app.chest.save.ItemWallet;
import app.game.meta.TaskScheduler;
import app.network2.Triple;

import java.util.ArrayList;

public final class ListIdHandler implements BonusItem.BonusAction {

    public final ArrayList<Triple<String, String, String>> entries;

    @Override
    public final void apply(int quantity) {
        ItemWallet.addItemAmount(entries.get(2).first, quantity);
        TaskScheduler.addCounter(entries.get(2).first, quantity);
    }

    public ListIdHandler(ArrayList<Triple<String, String, String>> entries) {
        this.entries = entries;
    }
}
