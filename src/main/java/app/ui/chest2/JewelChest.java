/*
 * Shows either the locked JewelChestPanel or the ChestOpenButton, chosen in reset() from
 * TaskScheduler.level and the saved jewel chest count, with a matching click handler. act()
 * squashes and stretches the button whenever time is set below 0.2, and hit() makes the whole
 * rectangle answer touches as this actor.
 */
package app.ui.chest2;

import app.profile.util.StringUtils;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.atlas.screen.ChestButtonSkeletonA;
import app.chest.save.ChestSaveProcessor;
import app.game.booster.BoosterUtil;
import app.game.meta.TaskScheduler;
import app.ui.action.ActionNode;
import com.badlogic.gdx.utils.Align;

public class JewelChest extends ActionNode {
    public JewelChestPanel panel;
    public ChestOpenButton chestButton;
    public boolean panelShown;
    /**
     * Starting at 0.2 means no bounce on creation; setting time to 0 starts one.
     */
    public float time = 0.2f;
    public float bounce;

    public JewelChest() {
        BoosterUtil.initTargetState();

        ChestButtonSkeletonA stamina = BoosterUtil.targetState;

        this.chestButton = new ChestOpenButton(stamina);
        this.panel = new JewelChestPanel(ChestSaveProcessor.getInstance().getJewelChestCount());

        this.chestButton.moveBy(0, 1);

        reset();

        this.setSize(panel.getWidth(), panel.getHeight());
        this.setOrigin(Align.center);
    }

    @Override
    public void reset() {
        // Unlocked once level reaches the count: level 10 with count 12 shows the locked panel and
        // the closed-chest message.
        boolean unlocked = TaskScheduler.level >= ChestSaveProcessor.getInstance().getJewelChestCount();
        int count = ChestSaveProcessor.getInstance().getJewelChestCount();
        // Keeps repeated reset() calls from stacking click handlers.
        clearListeners();

        if (!unlocked) {
            panelShown = true;
            chestButton.remove();
            panel.reset();
            addActor(panel);

            StringUtils.onClick(this, new ChestClosedMessageTask(count));
        } else {
            panel.remove();
            addActor(chestButton);

            StringUtils.onClick(this, SceneLauncherTask.INSTANCE);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // short squash-and-stretch of the chest button while time < 0.2
        if (time < 0.2f) {
            // At time 0.1, sin(π/2) = 1 gives bounce 0.2, scaleY 0.8 and scaleX 1.1.
            bounce = (float) Math.sin((double) (time / 0.2f) * Math.PI) * 0.2f;
            chestButton.setScaleY(1.0f - bounce);
            chestButton.setScaleX(1.0f + (bounce / 2.0f));
        } else if (time > 0.2f && time < 1000.2f) {
            // Jumping to 1000.2 makes this restore run once; neither branch runs again until time
            // is set below 0.2.
            time = 1000.2f;
            bounce = 0.0f;
            chestButton.setScaleY(1.0f);
            chestButton.setScaleX(1.0f);
        }

        time += delta;
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && !this.isTouchable()) return null;
        if (!this.isVisible()) return null;

        // Any point inside the bounds returns this actor, so children are not hit-tested.
        return x >= 0 && x < this.getWidth() && y >= 0 && y < this.getHeight() ? this : null;
    }
}
