/*
 * Replaces the enlarged flying icon with a reward panel that shows the red chest skin. It fills
 * the panel's item slots from 1 upward with the items GrantChestRewards granted plus coins. It
 * then starts the 4- or 8-item animation with FadeInOnRun and MarkReadyAndSave.
 */
package app.ui.chest;

import app.bonus.chest.MainScreen;
import app.ui.chest2.ChestRewardPanel;
import app.ui.hud.widgets.AtlasImage;

public final class SpawnRewardItems implements Runnable {
    public final ChestOverlay owner;
    public final AtlasImage reward;

    @Override
    public final void run() {
        ChestRewardPanel panel = new ChestRewardPanel();
        panel.chestView.scene.setSkin("red_chest");
        float x = this.reward.getX(1);
        float width = this.reward.getWidth();
        // Left edge of the scaled icon. Example: with centre 240, width 100 and scale 2.1975, the
        // panel's x is 240 - 109.875 = 130.125.
        panel.setPosition(x - this.reward.getScaleX() * width * 0.5F, this.reward.getY());
        MainScreen.instance.getStage().addActor(panel);
        this.reward.remove();
        Runnable onStart = new FadeInOnRun(this.owner);
        Runnable onDone = new MarkReadyAndSave(this.owner);
        // Area 0 matches the three-booster grant; every other area matches the seven-booster one.
        if (AreaRewardManager.getInstance().getCurrentAreaIndex() == 0) {
            panel.setItemSlot(1, "HAMMER_ID");
            panel.setItemSlot(2, "LIGHTENING_ID");
            panel.setItemSlot(3, "COINS_ID");
            panel.setItemSlot(4, "HYPER_ID");
            panel.startChest("anim_4_items", onStart, onDone);
            panel.itemCount = 4;
        } else {
            panel.setItemSlot(1, "HAMMER_ID");
            panel.setItemSlot(2, "SHUFFLE_ID");
            panel.setItemSlot(3, "ARROW_ID");
            panel.setItemSlot(4, "ROCKET_ID");
            panel.setItemSlot(5, "LIGHTENING_ID");
            panel.setItemSlot(6, "HYPER_ID");
            panel.setItemSlot(7, "DYNAMITE_ID");
            panel.setItemSlot(8, "COINS_ID");
            panel.startChest("anim_8_items", onStart, onDone);
            panel.itemCount = 8;
        }
    }

    public SpawnRewardItems(ChestOverlay owner, AtlasImage reward) {
        this.owner = owner;
        this.reward = reward;
    }
}
