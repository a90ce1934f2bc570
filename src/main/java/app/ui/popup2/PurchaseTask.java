package app.ui.popup2;

import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.game.meta.TaskScheduler;
import app.popup.booster.PopupManager;
import app.ui.chest.AreaChestAction;
import app.ui.chest.AreaRewardManager;
import app.ui.chest.ChestAnimationActor;
import app.ui.chest.ChestRegistry;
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
            ChestAnimationActor chest = AreaRewardManager.getInstance().getCurrentLevel();
            chest.itemFlags.set(spec.itemId, true);
            MatchGame.getPrefs().putInteger(chest.getKeyPrefix() + "_ITEMS_FLAGS_KEY", chest.itemFlags.bits);
            // once every item of the shown group is flagged, the next group's items are offered
            int session = AreaRewardManager.getInstance().getBackgroundSessionIndex();
            boolean groupDone = true;
            for (ChestItemSpec item : ChestRegistry.getInstance().slotSpecs[AreaRewardManager.getInstance().getCurrentAreaIndex()].getSpecs()[session]) {
                groupDone &= chest.itemFlags.get(item.itemId);
            }
            if (groupDone) {
                MatchGame.getPrefs().putInteger("CURRENT_BACKGROUND_ITEM_SESSION_INDEX_KEY", session + 1);
            }
            MatchGame.getPrefs().flush();
            // the chest plays the item once the popup has gone
            AreaChestAction play = new AreaChestAction(spec.itemId);
            play.pendingCheck = popup;
            TaskScheduler.tasks.add(play);
            PopupManager.getInstance().dismissPopup(popup);
        } else {
            PopupManager.getInstance().showPopup(new TicketsInfoPopup());
        }
    }
}
