/*
 * Plays timed scene2d action sequences, with one reusable actor per kind: three banners that slide
 * in from the right, and a target popup that flies to the upper panel's TARGETS child. Each play
 * method adds its actor to stage, which must be set first, and queues a sequence. That sequence
 * ends in a Runnable that removes the actor and calls Callback.onDone with the index passed in. A
 * restarted banner has its running sequence cleared, so the earlier callback never fires.
 */
package app.game.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

import app.bonus.chest.TutorialScreen;
import app.board.GameBoard;
import app.board.PlayScreen;
import app.chest.save.ChestConstants;
import app.game2.ScreenScale;
import app.ui.action.ActionGroup;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Pop-up animations for the banners and the target item popup.
 */
public class RewardAnimator {
    /**
     * Only this field is replaced by reset, so code that still holds the old overlay keeps a
     * detached one.
     */
    public VictoryOverlay effectsGroup;
    public final NoMoreMatchesBanner    bonusGroup  = new NoMoreMatchesBanner();
    public final LoseBanner    panelGroup  = new LoseBanner();
    public final LevelProgressBanner    itemGroup   = new LevelProgressBanner();
    public final OutOfMovesBanner    hintGroup   = new OutOfMovesBanner();
    public final ItemPopup     targetPopup = new ItemPopup();
    public Group stage;
    public static RewardAnimator instance;

    public RewardAnimator() {
        this.effectsGroup = new VictoryOverlay();
    }

    /**
     * Slides the LoseBanner in from past the right edge and settles it centered with a small
     * bounce. It holds for 1.3 s, then doubles its scale while fading out, and is removed.
     */
    public void playPanelEntry(final int goalIndex, Callback callback) {
        this.stage.addActor(this.panelGroup);
        LoseBanner panel = this.panelGroup;
        panel.clearActions();
        panel.getColor().a = 1.0f;
        panel.setScale(panel.displayScale);
        float xOffset = ScreenScale.horizontalMargin() + 22.0f;
        TutorialScreen.current.getStage().getRoot().getY();
        float psY = PlayScreen.instance.getY();
        float boardTop = GameBoard.getInstance().getY(1) + psY;
        // Start x is designWidth + xOffset. The first move lands at (designWidth - width)/2 - 10,
        // and the +20, -15, +5 bounce nets +10, ending centered. Example: designWidth 720, width
        // 400, xOffset 22 gives 742, then 150, 170, 155 and 160.
        panel.setPosition(ChestConstants.designWidth + xOffset, boardTop - panel.getHeight() / 2.0f);
        panel.addAction(Actions.sequence(
            Actions.delay(0.2f),
            Actions.moveBy((ChestConstants.designWidth - panel.getWidth()) / 2.0f - 10.0f - ChestConstants.designWidth - xOffset, 0.0f, 0.2f, Interpolation.pow3),
            Actions.moveBy(20.0f, 0.0f, 0.08f),
            Actions.moveBy(-15.0f, 0.0f, 0.08f),
            Actions.moveBy(5.0f, 0.0f, 0.08f),
            Actions.delay(1.3f),
            Actions.parallel(
                Actions.scaleTo(panel.displayScale * 2.0f, panel.displayScale * 2.0f, 0.2f),
                Actions.fadeOut(0.15f)),
            Actions.delay(0.2f),
            Actions.run(new RemoveAndNotifyR(panel, callback, goalIndex))));
    }

    /**
     * Same slide and bounce as playPanelEntry, but with a 50 offset, vertical centering on board y
     * plus half boardSize, and a 0.8 s hold.
     */
    public void playBonusEntry(final int bonusIndex, final Callback callback) {
        this.stage.addActor(this.bonusGroup);
        NoMoreMatchesBanner bonus = this.bonusGroup;
        bonus.clearActions();
        bonus.getColor().a = 1.0f;
        bonus.setScale(bonus.displayScale);
        float xOffset = ScreenScale.horizontalMargin() + 50.0f;
        TutorialScreen.current.getStage().getRoot().getY();
        float boardY = GameBoard.getInstance().getY();
        float boardTop = boardY + ChestConstants.boardSize / 2.0f;
        bonus.setPosition(ChestConstants.designWidth + xOffset, boardTop - bonus.getHeight() / 2.0f);
        bonus.addAction(Actions.sequence(
            Actions.delay(0.2f),
            Actions.moveBy((ChestConstants.designWidth - bonus.getWidth()) / 2.0f - 10.0f - ChestConstants.designWidth - xOffset, 0.0f, 0.2f, Interpolation.pow3),
            Actions.moveBy(20.0f, 0.0f, 0.08f),
            Actions.moveBy(-15.0f, 0.0f, 0.08f),
            Actions.moveBy(5.0f, 0.0f, 0.08f),
            Actions.delay(0.8f),
            Actions.parallel(
                Actions.scaleTo(bonus.displayScale * 2.0f, bonus.displayScale * 2.0f, 0.2f),
                Actions.fadeOut(0.15f)),
            Actions.delay(0.2f),
            Actions.run(new RemoveAndNotifyS(bonus, callback, bonusIndex))));
    }

    /**
     * Slides the OutOfMovesBanner in with the same bounce and holds for 1.3 s. It then slides left
     * by designWidth + xOffset instead of scaling up, and waits 0.35 s before removal.
     */
    public void playHintEntry(final int hintIndex, final Callback callback) {
        this.stage.addActor(this.hintGroup);
        OutOfMovesBanner hint = this.hintGroup;
        hint.clearActions();
        hint.getColor().a = 1.0f;
        hint.setScale(hint.displayScale);
        float xOffset = ScreenScale.horizontalMargin() + 22.0f;
        float boardY = GameBoard.getInstance().getY();
        float boardTop = boardY + ChestConstants.boardSize / 2.0f;
        hint.setPosition(ChestConstants.designWidth + xOffset, boardTop - hint.getHeight() / 2.0f);
        hint.addAction(Actions.sequence(
            Actions.delay(0.2f),
            Actions.moveBy((ChestConstants.designWidth - hint.getWidth()) / 2.0f - 10.0f - ChestConstants.designWidth - xOffset, 0.0f, 0.2f, Interpolation.pow3),
            Actions.moveBy(20.0f, 0.0f, 0.08f),
            Actions.moveBy(-15.0f, 0.0f, 0.08f),
            Actions.moveBy(5.0f, 0.0f, 0.08f),
            Actions.delay(0.5f),
            Actions.delay(0.8f),
            Actions.moveBy(-ChestConstants.designWidth - xOffset, 0.0f, 0.2f, Interpolation.pow3In),
            Actions.delay(0.35f),
            Actions.run(new RemoveAndNotifyT(hint, callback, hintIndex))));
    }

    /**
     * Centers the ItemPopup and runs a fixed-step sequence: a 0.4 s wait, a fade-in while scaling
     * from 0.8 to 1, and a 1.3 s hold. Busy is then set, followed by a 0.35 s flight to the
     * TARGETS point while shrinking to 0.4, and RemoveAndCallback; 2.45 s in all.
     */
    public void playTargetPopup(final int targetIndex, final Callback callback) {
        this.stage.addActor(this.targetPopup);
        ItemPopup popup = this.targetPopup;
        ActionGroup bonusAnim = TutorialScreen.current.getTutorialData().getUpperPanel();
        float groupX = bonusAnim.getX();
        float targetX = groupX + bonusAnim.children.get("TARGETS").getX();
        float halfWidth = popup.content.getWidth() / 2.0f;
        // Subtracting half the content size puts the popup's center on the TARGETS child. Example:
        // panel x 100, child x 300 and width 200 give targetX 300, so the center is at 400.
        popup.targetX = targetX - halfWidth;
        float groupY = bonusAnim.getY();
        float targetYInner = bonusAnim.children.get("TARGETS").getY();
        float targetHeight = popup.content.getHeight();
        popup.targetY = groupY + targetYInner - targetHeight / 2.0f;
        // Stored on the popup so that a tap, handled through ActorRemover, reports the same
        // callback and index as the scripted end.
        popup.callback = callback;
        popup.index = targetIndex;
        popup.setVisible(true);
        popup.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        popup.setScale(0.8f);
        popup.content.reset();
        popup.setPosition(ChestConstants.designWidth / 2.0f, ChestConstants.designHeight / 2.0f, 1);
        popup.setOrigin(1);
        // PopupTimer is a SequenceAction, so the steps below run one after another, each frame
        // advancing a fixed 0.016 s regardless of frame rate.
        ParallelAction seq = (ItemPopup.PopupTimer) Actions.action(ItemPopup.PopupTimer.class);
        Action[] actions = {
                Actions.delay(0.4f),
                Actions.parallel(
                        Actions.alpha(1.0f, 0.2f),
                        Actions.scaleTo(1.0f, 1.0f, 0.4f, Interpolation.pow5In)),
                Actions.delay(1.3f),
                Actions.run(new FlagSetter(popup)),
                Actions.parallel(
                        Actions.delay(0.2f, Actions.fadeOut(0.15f)),
                        Actions.moveTo(popup.targetX, popup.targetY, 0.35f, Interpolation.pow3In),
                        Actions.scaleTo(0.4f, 0.4f, 0.35f, Interpolation.pow3In)),
                Actions.run(new RemoveAndCallback(popup, callback, targetIndex))
        };
        for (Action action : actions) {
            seq.addAction(action);
        }
        popup.addAction(seq);
    }

    /**
     * Clears actions before removing, so no pending Runnable on these actors can later detach one
     * or fire a callback. The five final actors are reused, and effectsGroup is recreated.
     */
    public void reset() {
        this.effectsGroup.clearActions();
        this.bonusGroup.clearActions();
        this.hintGroup.clearActions();
        this.targetPopup.clearActions();
        this.panelGroup.clearActions();
        this.itemGroup.clearActions();
        this.effectsGroup.remove();
        this.itemGroup.remove();
        this.bonusGroup.remove();
        this.hintGroup.remove();
        this.targetPopup.remove();
        this.panelGroup.remove();
        this.effectsGroup = new VictoryOverlay();
    }

    /**
     * Receives the index given to the play method once the actor has been removed.
     */
    public interface Callback {
        void onDone(int index);
    }
}
