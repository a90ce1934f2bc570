/*
 * Priority-103 task that, when its batch begins, points a click tutorial at the jewel chest the
 * first time the chest is seen unlocked. It records a session flag so the tutorial is shown only
 * once. It counts as complete straight away when no tutorial was started, otherwise once the
 * tutorial layer is no longer visible.
 */
package app.game.meta;

import app.chest.save.MatchGame;
import app.bonus.chest.MainScreen;
import app.ui.action.ActionGroup;
import app.ui.chest2.JewelChest;

public class ChestTutorialTask extends BaseTask {

    public boolean showTutorial = false;

    @Override
    public int getPriority() {
        return 103;
    }

    @Override
    public boolean isComplete() {
        // Complete at once when finish2 left showTutorial false; otherwise it waits until the
        // tutorial layer is hidden.
        return !this.showTutorial || this.showTutorial && !MainScreen.instance.tutorial.isLayerVisible();
    }

    @Override
    public void finish2() {
        ActionGroup banner = MainScreen.instance.headerPanel.upperBanner;
        if (banner == null) {
            return;
        }
        JewelChest chest = (JewelChest) banner.children.get("JEWEL_CHEST");

        // panelShown true means the lock panel still covers the chest (JewelChestTask clears it
        // while removing the panel), so unlocked is its negation.
        boolean unlocked = !chest.panelShown;
        if (!MatchGame.getSession().hasFlag("JEWEL_CHEST_FIRST_TIME_FLAG") && unlocked) {
            this.showTutorial = true;

            // Show tutorial.
            if (!MatchGame.getSession().hasFlag("JEWEL_CHEST_FIRST_TIME_FLAG")) {
                MatchGame.getSession().setFlag("JEWEL_CHEST_FIRST_TIME_FLAG", true);
                MainScreen.instance.tutorial.setClickTutorial(chest);
            }

        }

    }

    @Override
    public void reset() {
        this.showTutorial = false;
    }
}
