package app.game.meta;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.audio.SoundManager;
import app.bonus.chest.MainScreen;
import app.ui.chest2.ChestWidget;
import app.ui.chest2.ParticleBurstTask;
import app.ui.chest2.ScreenOpenTask;
import app.profile.util.StringUtils;

public class JewelChestTask extends BaseTask {
    @Override
    public void act(float delta) {
        // Start chest animations when ready.
        if (elapsed > 0.0F && !triggered) {
            triggered = true;
            PausableFrameTimer.idleReady = false;
            ChestWidget chestWidget = (ChestWidget) MainScreen.headerPanel.upperBanner.nodes.get("JEWEL_CHEST");
            if (chestWidget.locked) {
                // Unlock the chest and reveal it
                SoundManager.play(102);
                chestWidget.animationTime = 0.0F;
                chestWidget.locked = false;
                chestWidget.lockIcon.remove();
                chestWidget.addActor(chestWidget.chestImage);
                StringUtils.onClick(chestWidget, ScreenOpenTask.INSTANCE);
                chestWidget.addAction(Actions.delay(0.1F, Actions.run(new ParticleBurstTask(chestWidget, 10, 20))));
            }

        }

        // The task completes after 1 second of accumulated delta.
        elapsed += delta;
    }

    @Override
    public void start() {
        // Without a banner, elapsed starts at 2, so the task is complete at once and act never
        // unlocks anything.
        if (MainScreen.headerPanel.upperBanner == null) {
            elapsed = 2.0F;
            triggered = true;
        } else {
            elapsed = 0.0F;
            triggered = false;
        }
    }

    @Override
    public int getPriority() {
        // Between MetaRewardActor (10) and ChestTutorialTask (103) in sort order.
        return 101;
    }

    @Override
    public boolean isComplete() {
        return elapsed >= 1.0F;
    }

    public float elapsed = 0.0F;
    public boolean triggered = false;
}
