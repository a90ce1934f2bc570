/*
 * Starts the chest reward animation and dismisses the text popup. When run, it chooses the
 * four-item or two-item animation and records the matching item count on the chest panel. It hands
 * the chest two tasks: one fades out the controller's root group, and the other collects the
 * mission reward and queues the next rewards. After a 0.3 second delay, the popup shrinks to 0.3
 * scale while fading over 0.25 seconds, then removes itself.
 */
package app.mission.action;

import app.ui.chest2.ChestRewardPanel;
import app.ui.chest2.TextPopupPanel;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class ItemAnimationTask implements Runnable {
    public final MissionRewardController instance;
    public final int itemCount;
    public final ChestRewardPanel chestPanel;
    public final TextPopupPanel textPopupPanel;

    public ItemAnimationTask(MissionRewardController activity, int itemCount, ChestRewardPanel chestPanel, TextPopupPanel textPopupPanel) {
        this.instance = activity;
        this.itemCount = itemCount;
        this.chestPanel = chestPanel;
        this.textPopupPanel = textPopupPanel;
    }

    @Override
    public final void run() {
        PlayIconAnimationTask playIcon = new PlayIconAnimationTask(instance);
        // Only exactly 11 selects four items. For example, 10 or 12 both give "anim_2_items" and
        // an item count of 2.
        if (itemCount == 11) {
            ResetProgressFinishTask progressTask = new ResetProgressFinishTask(instance);
            chestPanel.startChest("anim_4_items", playIcon, progressTask);
            chestPanel.itemCount = 4;
        } else {
            ResetProgressFinishTask progressTask = new ResetProgressFinishTask(instance);
            chestPanel.startChest("anim_2_items", playIcon, progressTask);
            chestPanel.itemCount = 2;
        }
        Interpolation i3 = Interpolation.smoother;
        textPopupPanel.addAction(Actions.delay(0.3F,
                Actions.sequence(Actions.parallel(Actions.scaleTo(0.3F, 0.3F, 0.25F, i3), Actions.fadeOut(0.25F, i3)), Actions.removeActor())));
    }
}
