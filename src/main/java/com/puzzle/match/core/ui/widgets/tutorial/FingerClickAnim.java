package com.puzzle.match.core.ui.widgets.tutorial;

import app.game.MatchThreeGame;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Tutorial finger. While active it taps the centre of startBounds and, when endBounds differs,
 * drags on to the centre of endBounds; both rects are in this actor's coordinates, so empty rects
 * tap at the actor's own position. A click tutorial gives the same rect for both.
 */
public class FingerClickAnim extends Group {
    public Rectangle startBounds = new Rectangle();
    public Rectangle endBounds = new Rectangle();
    public boolean active;
    public final Image finger;

    public FingerClickAnim() {
        setTouchable(Touchable.disabled);
        finger = new Image(MatchThreeGame.findRegion("tutorial_atlas", "finger_click"));
        // The fingertip sits 27 from the left and 33 below the top of the image.
        finger.setOrigin(27, finger.getHeight() - 33);
        finger.setVisible(false);
        addActor(finger);
    }

    public void setActive(boolean active) {
        this.active = active;
        finger.clearActions();
        finger.setVisible(active);
        if (!active) {
            return;
        }
        float startX = startBounds.x + startBounds.width / 2 - 27;
        float startY = startBounds.y + startBounds.height / 2 - finger.getHeight() + 33;
        float endX = endBounds.x + endBounds.width / 2 - 27;
        float endY = endBounds.y + endBounds.height / 2 - finger.getHeight() + 33;
        float moveTime = startBounds.equals(endBounds) ? 0 : 0.6f;
        finger.setPosition(startX, startY);
        finger.getColor().a = 0;
        finger.addAction(Actions.forever(Actions.sequence(
                Actions.moveTo(startX, startY),
                Actions.fadeIn(0.1f),
                Actions.delay(0.2f),
                Actions.scaleTo(0.8f, 0.8f, 0.3f),
                Actions.moveTo(endX, endY, moveTime),
                Actions.scaleTo(1, 1, 0.3f),
                Actions.delay(0.2f),
                Actions.fadeOut(0.1f),
                Actions.delay(1.0f))));
    }
}
