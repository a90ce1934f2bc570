package app.ui.popup2;

import app.chest.save.ItemWallet;
import app.popup.booster.PopupManager;
import app.ui.chest.AreaRewardManager;
import app.ui.chest.ChestRegistry.ChestItemSpec;

/**
 * Buy button of a task row: pays the row's gold tickets and flags its item on the current chest,
 * then closes the popup so the chest plays the item. Without enough tickets it shows how to get
 * them.
 */
public final class PurchaseTask implements Runnable {
    public final TasksPopup popup;
    public final ChestItemSpec spec;

    public PurchaseTask(TasksPopup popup, ChestItemSpec spec) {
        this.popup = popup;
        this.spec = spec;
    }

    @Override
    public final void run() {
        if (ItemWallet.getItemAmount("GOLD_TICKETS_ID") >= spec.count) {
            ItemWallet.addItemAmount("GOLD_TICKETS_ID", -spec.count);
            AreaRewardManager.getInstance().getCurrentLevel().itemFlags.set(spec.itemId, true);
            PopupManager.getInstance().dismissPopup(popup);
        } else {
            PopupManager.getInstance().showPopup(new TicketsInfoPopup());
        }
    }
}
