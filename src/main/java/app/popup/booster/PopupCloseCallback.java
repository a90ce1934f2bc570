/*
 * Reacts to the outcome of an ad shown from a BoosterRewardPopup: a closed ad dismisses the popup
 * at once, while a failed one still awards a random booster and animates its card into the bottom
 * panel before dismissing.
 */
package app.popup.booster;

import app.game2.AdGate;
import app.network2.LoggingAction;
import app.ui.SpringRotateAction;
import app.chest.save.ItemWallet;
import app.game.booster.BoosterUtil;
import app.game.meta.LevelCooldown;
import app.ui.hud.widgets.BottomPanel;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;

/**
 * Ad listener of the booster reward popup.
 */
public class PopupCloseCallback implements AdGate.AdListener2 {
    public final BoosterRewardPopup popup;

    public PopupCloseCallback(BoosterRewardPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClosed() {
        popup.dismiss2();
    }

    @Override
    public void onFailed() {
        LevelCooldown.getInstance().reset();
        BoosterRewardPopup controller = this.popup;
        controller.content.clear();

        // MathUtils.random(100) gives 0 to 100 inclusive, and the remainder becomes an index into
        // boosterIds; for example, 57 with three cards gives index 0.
        int index = MathUtils.random(100) % controller.popupActors.size();
        String id = BoosterRewardPopup.boosterIds[index];
        Actor card = controller.popupActors.get(id);
        // Drops any animation still running on the card, so the reward sequence starts from the
        // card's current rotation and position.
        card.clearActions();

        float oldR = card.getRotation();
        BottomPanel panel = (BottomPanel) BoosterUtil.targetCache.getBottomPanel();
        Actor item = panel.findItem(id);
        // The panel's left and bottom edges plus the slot's centre put the card's centre over the
        // matching item in the panel, while the target values put it over the centre of the
        // content.
        float imageX = panel.getX(8) + item.getX(1) - card.getWidth() / 2;
        float imageY = panel.getY(4) + item.getY(1) - card.getHeight() / 2;
        float targetX = controller.content.getX(1) - card.getWidth() / 2;
        float targetY = controller.content.getY(1) - card.getHeight() / 2;

        Interpolation interpolation = Interpolation.smoother;
        MoveToAction moveToTarget = Actions.moveTo(targetX, targetY, 0.8f, interpolation);
        RotateByAction rotateBack = Actions.rotateBy(-oldR, 0.4f, interpolation);
        ScaleByAction grow = Actions.action(ScaleByAction.class);
        grow.setAmountX(0.5f);
        grow.setAmountY(0.5f);
        grow.setDuration(0.4f);
        grow.setInterpolation(interpolation);
        // The card flies to the centre in 0.8 s while straightening and growing by 0.5 during the
        // first 0.4 s. Starting from scale 1 it reaches 1.5, the later shrink by 0.6 leaves it at
        // 0.9, and the final step scales it to 0.
        ParallelAction action = Actions.parallel(moveToTarget, Actions.parallel(rotateBack, grow));

        SpringRotateAction spring = Actions.action(SpringRotateAction.class);
        spring.duration = 0.6f;
        spring.velocity = -8f;
        spring.startRotation = 0;

        MoveToAction moveToPanel = Actions.moveTo(imageX, imageY, 0.6f, interpolation);
        ScaleByAction shrink = Actions.action(ScaleByAction.class);
        shrink.setAmountX(-0.6f);
        shrink.setAmountY(-0.6f);
        shrink.setDuration(0.3f);
        shrink.setInterpolation(interpolation);

        card.addAction(Actions.sequence(
            action,
            spring,
            Actions.parallel(moveToPanel, shrink),
            new LoggingAction(HapticPulseTask.INSTANCE),
            Actions.parallel(
                Actions.fadeOut(0.4f, interpolation),
                Actions.scaleTo(0, 0, 0.4f, interpolation)
            )
        ));

        // Content was cleared above, so the card is added back as its only child.
        controller.content.addActor(card);
        // The booster is granted immediately, while the animation is still running.
        ItemWallet.addItemAmount(id, 1);

        // This delay runs in parallel with the sequence; 2.4 s equals the sum of its timed steps
        // (0.8 + 0.6 + 0.6 + 0.4), so the popup closes as the card finishes fading.
        card.addAction(Actions.delay(2.4f, Actions.run(() -> controller.dismiss2())));
    }
}
