/*
 * Flies a reward item along a curved path into the header's chest state view, then hands control
 * to the reward queue. The end point is the chest view's centre measured from the item's centre
 * and raised 10 units, and the start point is the origin. A single sequence makes the item follow
 * the path while growing. It then shows the chest view with a sound, fades and shrinks the item,
 * collects the reward, queues the next rewards and removes the item.
 */
package app.mission.action;

import app.bonus.chest.MainScreen;
import app.ui.PathActor;
import app.ui.chest2.ChestStateView;
import app.ui.chest2.TextPopupPanel;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class MoveWithPathTask implements Runnable {
    public final MissionRewardController instance;
    public final Actor rewardItem;
    public final TextPopupPanel textPopupPanel;
    public MoveWithPathTask(MissionRewardController activity, Actor rewardViewItem, TextPopupPanel textPopupPanel) {
        this.instance = activity;
        this.rewardItem = rewardViewItem;
        this.textPopupPanel = textPopupPanel;
    }

    @Override
    public final void run() {
        ChestStateView chestStateView = MainScreen.instance.headerPanel.mainPanel;
        Vector2 startPoint = new Vector2(0.0F, 0.0F);
        Vector2 endPoint = new Vector2(chestStateView.getX(1) - rewardItem.getX(1),
                chestStateView.getY(1) - rewardItem.getY(1) + 10.0F);
        Vector2 firstControlPoint = new Vector2();
        Vector2 lastControlPoint = new Vector2();
        // Control points bend the path relative to the offset towards the chest view
        lastControlPoint.x = endPoint.x * -0.5F;
        firstControlPoint.x = endPoint.x * -2.5F;
        firstControlPoint.y = lastControlPoint.y = endPoint.y * 1.5F;
        Vector2[] controlPoints = new Vector2[]{firstControlPoint, startPoint, endPoint, lastControlPoint};
        PathActor pathActor = PathActor.create(controlPoints, false);
        pathActor.setDuration(0.55F);
        pathActor.rotationOffset = 270.0F;
        pathActor.setInterpolation(Interpolation.pow3In);
        // The controller's root group fades out alongside the flight, separately from the item's
        // own sequence.
        instance.rootGroup.addAction(Actions.sequence(Actions.fadeOut(0.3F, Interpolation.smoother), Actions.removeActor()));
        Interpolation scaleTransition = Interpolation.smoother;
        Action moveBy = Actions.fadeOut(0.15F, scaleTransition);
        Action scaleTo = Actions.scaleTo(0.2F, 0.2F, 0.15F, Interpolation.pow2Out);
        Action parallelAction = Actions.parallel(moveBy, scaleTo);

        Action enlargeScaleTo = Actions.scaleTo(0.8F, 0.8F, 0.4F, scaleTransition);
        // Growth to 0.8 scale starts 0.15 seconds into the 0.55 second flight, so 0.15 + 0.4 makes
        // it end together with the path.
        Action halfDelay = Actions.delay(0.15F);
        Action invisibleAction = Actions.sequence(halfDelay, enlargeScaleTo);
        Action finalParallelAction = Actions.parallel(pathActor, invisibleAction);
        Action showPanelAction = Actions.run(new ShowPanelTask(chestStateView));
        Action resetProgressTask = Actions.run(new ResetProgressTask(instance));
        Action removeAction = Actions.removeActor();
        // The chest view is shown only after the flight finishes. The reward is collected and the
        // queue advanced before the item is detached.
        Action sequenceAction = Actions.sequence(finalParallelAction, showPanelAction, parallelAction, resetProgressTask, removeAction);
        rewardItem.addAction(sequenceAction);
        // The popup waits 0.3 seconds, then shrinks to 0.3 scale and fades over 0.25 seconds
        // before it removes itself.
        textPopupPanel.addAction(
                Actions.delay(0.3F, Actions.sequence(
                        Actions.parallel(Actions.scaleTo(0.3F, 0.3F, 0.25F, Interpolation.smoother), Actions.fadeOut(0.25F, Interpolation.smoother)),
                        Actions.removeActor())
                )
        );
    }
}
