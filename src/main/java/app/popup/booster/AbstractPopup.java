/*
 * Base for modal popups: a dimming backdrop plus a content group, with entry and exit animations
 * coordinated through the PopupManager singleton's queue. A subclass fills content in
 * buildContent, either from the constructor or later. PopupManager.showPopup puts the popup at the
 * queue head and then calls enter; dismiss plays an exit animation and finally detaches the popup
 * from its parent. The topmost and dismissed flags are shared state: the manager reads topmost to
 * decide whether to replay an entry animation, and dismiss reads dismissed to refuse a second
 * call.
 */
package app.popup.booster;

import app.game2.GameServices;
import app.game2.ScreenScale;
import app.game2.StartupHelper;
import app.ui.MaskedGroup;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.bonus.chest.TutorialScreen;
import app.ui.action.ActionNode;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public abstract class AbstractPopup extends ActionNode {
    public int storedIndex;
    public boolean shown;
    /**
     * True while this popup is meant to be the visible front one; PopupManager replays
     * playEnterAnimation on a newly uncovered head only when this is false.
     */
    public boolean topmost = false;
    public Image background;
    public Group content;
    public boolean finished;
    /**
     * Backdrop alpha this popup fades to on entry, and the alpha the backdrop is tweened to when a
     * popup above it is dismissed.
     */
    public float targetAlpha = 0.7f;
    public boolean dismissed;

    public AbstractPopup() {
        this(true);
    }

    /**
     * Passing false skips buildContent so a subclass can call it later, for example after its own
     * fields are set.
     */
    public AbstractPopup(boolean buildOnInit) {
        setTransform(false);
        setVisible(false);

        // Fullscreen black backdrop to dim the background
        background = new Image(MatchGame.instance.getAnimationRegion("common", "white-quad"));
        // Three design sizes wide and high, shifted back by one design size, so the backdrop
        // covers the design area plus a full design size on every side; it is added before content
        // so it draws underneath.
        background.setSize(ChestConstants.designWidth * 3.0F, ChestConstants.designHeight * 3.0F);
        background.setPosition(-ChestConstants.designWidth, -ChestConstants.designHeight);
        background.setColor(0, 0, 0, 1f);
        addActor(background);

        content = new Group();
        addActor(content);

        if (buildOnInit) {
            buildContent(content);
        }
    }

    public abstract void buildContent(Group content);

    public static void positionInScreen(Group content) {
        // Example: verticalMargin 40, bottom inset 20, ads-free session: bottomOfScreen = -20, and
        // the content centre y = (40 + 800 - 20) / 2 = 410.
        float margin = -ScreenScale.verticalMargin();
        float bottomOfScreen = margin + GameServices.getBottomInset();

        float topInset = GameServices.getStatusBarInset();
        boolean hasTopInset = !MatchGame.getSession().isAdsFree();
        if (hasTopInset) {
            bottomOfScreen = bottomOfScreen + topInset;
        }

        content.setPosition(480 / 2f, (ScreenScale.verticalMargin() + 800 + bottomOfScreen) / 2, 1);

        // Ensure the content does not go below the safe inset
        content.setY(Math.max(bottomOfScreen, content.getY()));
    }

    public boolean dismissIfPossible() {
        return dismiss();
    }

    /**
     * Returns false when already dismissing or not attached to a parent. Removing the popup from
     * PopupManager's queue is left to the caller; this method only animates and then detaches the
     * actor.
     */
    public boolean dismiss() {
        if (dismissed || !hasParent()) {
            return false;
        }

        setTouchable(Touchable.disabled);
        dismissed = true;
        topmost = false;

        // With another popup beneath and none suspended directly behind, the head's backdrop is
        // tweened to the alpha the popup at index 1 wants so the dim level carries over, and this
        // content just fades in 0.05 s; otherwise the content shrinks to 0.7 and fades over 0.4 s
        // while the backdrop clears.
        if (PopupManager.getInstance().queueSize() > 1 && !PopupManager.getInstance().hasSuspendedBehind()) {
            AbstractPopup top = PopupManager.getInstance().current();
            AbstractPopup previous = PopupManager.getInstance().get(1);
            top.background.addAction(Actions.alpha(previous.targetAlpha, 0.3f));
            pauseBriefly();
        } else {
            content.addAction(Actions.parallel(
                Actions.scaleTo(0.7f, 0.7f, 0.4f, Interpolation.pow5),
                Actions.fadeOut(0.4f)
            ));
            background.addAction(Actions.alpha(0f, 0.3f));
        }

        onDismissing();
        // The 0.5 s delay outlasts the longest exit tween (0.4 s), so the remaining steps run
        // after the animation ends; removeActor detaches this popup because the sequence runs on
        // the popup itself.
        addAction(Actions.sequence(
            Actions.delay(0.5f),
            Actions.run(new ResetEnabledTask(this)),
            Actions.run(new ConditionalSendTask(this)),
            Actions.run(this::markFinished),
            Actions.removeActor()
        ));

        return true;
    }

    public void onDismissing() {
    }

    /**
     * Re-shows a popup uncovered by a dismissal, scaling content from 0.6 back to 1 and fading it
     * in, which undoes pauseBriefly.
     */
    public void playEnterAnimation() {
        topmost = true;
        content.setScale(0.6f);
        content.addAction(Actions.parallel(
            Actions.scaleTo(1f, 1f, 0.35f, Interpolation.pow5In),
            Actions.fadeIn(0.15f)
        ));
    }

    /**
     * Clearing topmost is what makes PopupManager replay the entry animation when this popup
     * becomes the head again.
     */
    public void pauseBriefly() {
        topmost = false;
        content.addAction(Actions.fadeOut(0.05f));
    }

    /**
     * Must run after PopupManager has put this popup at the queue head, since it reads queueSize
     * and current: a queue of size 1 means this is the only popup.
     */
    public void enter() {
        setTouchable(Touchable.enabled);
        topmost = true;
        StartupHelper.start();
        background.getColor().a = 0f;
        content.setScale(0.6f);
        setVisible(true);
        shown = true;

        if (TutorialScreen.current != null) {
            storedIndex = TutorialScreen.current.getStepIndex();
        }

        // The backdrop starts from the transparent value set above and is faded to targetAlpha
        // over 0.3 s.
        if (PopupManager.getInstance().queueSize() == 1 || PopupManager.getInstance().hasSuspendedBehind()) {
            background.addAction(Actions.alpha(targetAlpha, 0.3f));
        } else {
            PopupManager.getInstance().current().background.addAction(Actions.alpha(targetAlpha, 0.3f));
        }

        // The hooks bracket the 0.35 s scale from 0.6 to 1: onEnterStart before it, then
        // onEnterEnd and ResetFlagTask after it.
        content.addAction(Actions.sequence(
            Actions.run(this::onEnterStart),
            Actions.scaleTo(1f, 1f, 0.35f, Interpolation.pow5In),
            Actions.run(this::onEnterEnd),
            Actions.run(new ResetFlagTask(this))
        ));
    }

    public void onEnterStart() {
    }

    public void onEnterEnd() {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Saves the batch blend functions and restores them after the children and the masked text
        // group are drawn, so whatever draws next gets the blend mode it had before.
        int blendSrc = batch.getBlendSrcFunc();
        int blendDst = batch.getBlendDstFunc();
        super.draw(batch, parentAlpha);
        MaskedGroup.drawGroup(batch, "PopupAbs");
        batch.setBlendFunction(blendSrc, blendDst);
    }

    public void onRelease() {
    }

    public void markFinished() {
        finished = true;
        PopupManager.getInstance();
    }
}
