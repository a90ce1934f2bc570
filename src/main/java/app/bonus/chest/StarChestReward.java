/*
 * Red-chest bonus screen keyed "star_chest". Its reward removes the scheduled
 * StarChestTutorialTask and takes 20 from both the saved star chests and
 * TaskScheduler.boosterCount.
 */
package app.bonus.chest;

import app.chest.save.ChestSaveProcessor;
import app.dailybonus.ui.BonusRegistry;
import app.game.meta.StarChestTutorialTask;
import app.game.meta.TaskScheduler;

public class StarChestReward extends BonusChestScreen {
    public StarChestReward() {
        super(BonusRegistry.redChest, "star_chest");
    }

    @Override
    public void grantReward() {
        TaskScheduler.removeTaskOfType(StarChestTutorialTask.class);
        ChestSaveProcessor.getInstance().addStarChests(-20);
        TaskScheduler.boosterCount -= 20;
    }
}
