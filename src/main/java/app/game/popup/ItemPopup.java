/*
 * Hidden, tappable popup that RewardAnimator fades in and then flies to a target point before
 * removing it. A tap while the popup is not busy swaps in a faster 0.2 s flight. FlagSetter sets
 * busy before the scripted flight, so taps are ignored from then on, while clearActions and remove
 * reset the flag. The tap path reads targetX, targetY, callback and index, which playTargetPopup
 * fills in before it makes the popup visible.
 */
package app.game.popup;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.ui.action.ActionNode;
import app.ui.widget.ItemPopupContent;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Item popup that animates in and then flies to the targets panel.
 * Tapping it dismisses it early.
 */
public class ItemPopup extends ActionNode {
    public ActionNode content;
    public float targetX;
    public float targetY;
    public RewardAnimator.Callback callback;
    public int index;
    public boolean busy;

    public ItemPopup() {
        this.content = new ItemPopupContent();
        this.setSize(this.content.getWidth(), this.content.getHeight());
        // Center alignment, so scaling grows and shrinks around the middle.
        this.setOrigin(1);
        this.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        this.setVisible(false);
        this.addActor(this.content);
        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ItemPopup item = ItemPopup.this;
                if (!item.busy) {
                    item.busy = true;
                    item.clearActions();
                    // The move and the shrink to zero take 0.2 s, and the fade runs from 0.1 s to
                    // 0.2 s; ActorRemover then finishes.
                    ItemPopup.this.addAction(Actions.sequence(
                            Actions.parallel(
                                Actions.delay(0.1f, Actions.fadeOut(0.1f)),
                                Actions.moveTo(targetX, targetY, 0.2f, Interpolation.pow3In),
                                Actions.scaleTo(0.0f, 0.0f, 0.2f, Interpolation.pow3In),
                                Actions.delay(0.1f)),
                            Actions.run(new ActorRemover(ItemPopup.this))));
                }
            }
        });
    }

    @Override
    public void clearActions() {
        this.busy = false;
        super.clearActions();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Only the popup's own bounds are tested and the popup itself is returned, so taps reach
        // its click listener and never a content child.
        if (touchable && !this.isTouchable()) {
            return null;
        } else if (!this.isVisible()) {
            return null;
        } else return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
    }

    @Override
    public boolean remove() {
        this.busy = false;
        return super.remove();
    }

    public static class PopupTimer extends SequenceAction {
        // Advances with a fixed step instead of the frame delta
        @Override
        public boolean act(float dt) {
            return super.act(0.016f);
        }
    }
}
