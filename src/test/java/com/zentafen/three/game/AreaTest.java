package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.game.meta.TaskScheduler;
import app.popup.booster.PopupManager;
import app.ui.chest.AreaChestAction;
import app.ui.chest.AreaRewardManager;
import app.ui.chest.ChestAnimationActor;
import app.ui.popup2.TasksPopup;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lobby offers the area's tasks; a gold ticket spent on the last task unlocks its item, which is kept and
 * played by the area's chest; after the next won level the completed area gives its rewards, and the area button
 * leads to the next area.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaTest {
    @Test
    public void goldTicketsRenovateAnAreaUpToTheNextOne() {
        // the first area with all but its last item unlocked
        MetaPlayer.returning(5).putBoolean("flag.animated.background", true).putInt("VENICE_ITEMS_FLAGS_KEY", 511)
                .putInt("CURRENT_BACKGROUND_ITEM_SESSION_INDEX_KEY", 9).putInt("GOLD_TICKETS_ID_AMOUNT", 20).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        AreaRewardManager areas = AreaRewardManager.getInstance();
        assertEquals(9, areas.getUnlockedCount());
        int missing = areas.getTotalMissingItemCount();

        // with tickets to spend, the lobby offers the area's tasks by itself, as the area button does
        assertTrue(String.valueOf(PopupManager.getInstance().current()), PopupManager.getInstance().current() instanceof TasksPopup);
        TasksPopup tasks = (TasksPopup) PopupManager.getInstance().current();
        host.seconds(1);
        Vector2 buy = tasks.rows[0].localToStageCoordinates(new Vector2(tasks.rows[0].getWidth() / 2, tasks.rows[0].getHeight() / 2));
        tasks.rows[0].getStage().stageToScreenCoordinates(buy);
        host.tap(buy.x, buy.y);
        assertEquals(20 - missing, ItemWallet.getItemAmount("GOLD_TICKETS_ID"));
        ChestAnimationActor chest = areas.getCurrentLevel();
        assertEquals(10, areas.getUnlockedCount());
        assertEquals(chest.itemFlags.bits, MatchGame.getPrefs().getInteger(chest.getKeyPrefix() + "_ITEMS_FLAGS_KEY", 0));
        MetaPlayer.until(host, 8, () -> TaskScheduler.tasks.stream().noneMatch(t -> t instanceof AreaChestAction)
                && TaskScheduler.getInstance().pending.stream().noneMatch(t -> t instanceof AreaChestAction));
        // the chest has played the item: its task has run out of the queue
        assertTrue(TaskScheduler.tasks.stream().noneMatch(t -> t instanceof AreaChestAction));
        assertTrue(TaskScheduler.getInstance().pending.stream().noneMatch(t -> t instanceof AreaChestAction));

        int coins = ItemWallet.getCoins();
        MetaPlayer.winLevel(host, 3);
        MetaPlayer.until(host, 12, () -> host.find(MatchGame.getDisplayText("area_btn_new_era")) != null);
        assertTrue(areas.hasGivenChest());
        assertTrue(ItemWallet.getCoins() > coins);
        Vector2 next = host.find(MatchGame.getDisplayText("area_btn_new_era"));
        assertNotNull(host.touchables().toString(), next);
        host.tap(next.x, next.y);
        MetaPlayer.until(host, 5, () -> host.find(MatchGame.format("area_btn_title", 2)) != null);
        assertEquals(1, areas.getCurrentAreaIndex());
        assertTrue(host.touchables().toString(), host.find(MatchGame.format("area_btn_title", 2)) != null);
    }
}
