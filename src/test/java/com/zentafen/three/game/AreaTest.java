package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.game.meta.TaskScheduler;
import app.popup.booster.PopupManager;
import app.ui.chest.AreaChestAction;
import app.ui.chest.AreaRewardManager;
import app.ui.chest.ChestAnimationActor;
import app.ui.popup2.TasksPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J13: the lobby offers the area's tasks; a gold ticket spent on a task unlocks its item, which is
 * kept, and the area's chest plays it before the lobby takes input again.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaTest {
    @Test
    public void aGoldTicketSpentOnATaskUnlocksTheAreaItem() {
        MetaPlayer.returning(5).putBoolean("flag.animated.background", true).putBoolean("flag.gold.ticket.use.tutorial", true)
                .putInt("GOLD_TICKETS_ID_AMOUNT", 2).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        AreaRewardManager areas = AreaRewardManager.getInstance();
        assertEquals(0, areas.getUnlockedCount());
        int missing = areas.getTotalMissingItemCount();

        // with tickets to spend, the lobby offers the area's tasks by itself, as the area button does
        assertTrue(String.valueOf(PopupManager.getInstance().current()), PopupManager.getInstance().current() instanceof TasksPopup);
        TasksPopup tasks = (TasksPopup) PopupManager.getInstance().current();
        MetaPlayer.press(host, tasks.rows[0]);
        assertEquals(1, ItemWallet.getItemAmount("GOLD_TICKETS_ID"));
        ChestAnimationActor chest = areas.getCurrentLevel();
        assertEquals(1, areas.getUnlockedCount());
        assertEquals(chest.itemFlags.bits, MatchGame.getPrefs().getInteger(chest.getKeyPrefix() + "_ITEMS_FLAGS_KEY", 0));
        assertEquals(missing - 1, areas.getTotalMissingItemCount());

        host.seconds(6);
        // the chest has played the item: its task has run out of the queue
        assertTrue(TaskScheduler.tasks + " " + TaskScheduler.getInstance().pending + PopupManager.getInstance().current(), TaskScheduler.tasks.stream().noneMatch(t -> t instanceof AreaChestAction));
        assertTrue(TaskScheduler.getInstance().pending.stream().noneMatch(t -> t instanceof AreaChestAction));
        assertTrue(host.touchables().toString(), host.touchables().stream().anyMatch(a -> a.startsWith("TicketCounter '1'")));
    }
}
