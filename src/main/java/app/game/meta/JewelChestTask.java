/*
 * Priority-101 task that unlocks the jewel chest in the header banner. Once time has started it
 * clears TaskScheduler.idleReady and, if the lock panel is shown, swaps it for the chest button.
 * It also wires the button's click to ScreenOpenTask and bursts particles after 0.1 s. The task
 * completes once one second has accumulated.
 */
package app.game.meta;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.audio.SoundManager;
import app.bonus.chest.MainScreen;
import app.ui.chest2.JewelChest;
import app.ui.chest2.ParticleBurstTask;
import app.ui.chest2.ScreenOpenTask;
import app.profile.util.StringUtils;

public class JewelChestTask extends BaseTask {
    @Override
    public void act(float delta) {
        // Start chest animations when ready.
        if (elapsed > 0.0F && !triggered) {
            triggered = true;
            TaskScheduler.idleReady = false;
            JewelChest chestWidget = (JewelChest) MainScreen.instance.headerPanel.upperBanner.children.get("JEWEL_CHEST");
            if (chestWidget.panelShown) {
                // Unlock the chest and reveal it
                SoundManager.play(102);
                chestWidget.time = 0.0F;
                chestWidget.panelShown = false;
                chestWidget.panel.remove();
                chestWidget.addActor(chestWidget.chestButton);
                StringUtils.onClick(chestWidget, ScreenOpenTask.INSTANCE);
                chestWidget.addAction(Actions.delay(0.1F, Actions.run(new ParticleBurstTask(chestWidget, 10, 20))));
            }

        }

        elapsed += delta;
    }

    @Override
    public void finish2() {
        if (MainScreen.instance.headerPanel.upperBanner == null) {
            // With no banner there is nothing to animate: elapsed 2.0 already passes isComplete's
            // 1.0 threshold, and triggered blocks the unlock in act.
            elapsed = 2.0F;
            triggered = true;
        } else {
            elapsed = 0.0F;
            triggered = false;
        }
    }

    @Override
    public int getPriority() {
        return 101;
    }

    @Override
    public boolean isComplete() {
        return elapsed >= 1.0F;
    }

    public float elapsed = 0.0F;
    public boolean triggered = false;
}
