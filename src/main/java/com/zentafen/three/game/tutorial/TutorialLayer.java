/*
 * Dims the screen with a fading overlay that has holes cut for the areas a tutorial step wants
 * seen, and lifts chosen actors into its own group so they draw at full opacity above the dimming.
 * A step is set up through setVisibleRects, setTouchableRecs, setTutorials or the click and arrow
 * helpers; the helpers lift the target actor and fade the layer in. Touches are routed by hit and
 * notify. A touch-up on a lifted actor or a touchable area ends the step through clear, which
 * returns lifted actors to their parents and runs the end listeners.
 */
package com.zentafen.three.game.tutorial;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import app.game2.ScreenScale;
import app.ui.FadeOverlay;
import app.ui.MaskedGroup;
import app.chest.save.ChestConstants;
import app.game.MatchThreeGame;
import app.board.GameBoard;
import app.board.PlayScreen;
import com.puzzle.match.core.ui.widgets.tutorial.BottomArrowAnim;
import com.puzzle.match.core.ui.widgets.tutorial.FingerClickAnim;
import com.puzzle.match.core.ui.widgets.tutorial.TutorialBanner;

import com.zentafen.three.game.engine.tutorial.TutorialBannerDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TutorialLayer extends FadeOverlay {

    /**
     * Name of the masked text group that draw passes to MaskedGroup.drawGroup as its very last
     * step, after all children.
     */
    public static final String TUTORIAL_TXT_GROUP = "TUTORIAL_TXT_GROUP";

    /**
     * Set by callers to delay the finger animation; act switches the finger on and resets this
     * flag once the layer's alpha reaches exactly 1.
     */
    public boolean isFingerEnableWaiting;
    /**
     * Run in order and then dropped by clear, so each listener fires for at most one end of a
     * step.
     */
    public ArrayList<Runnable> onEndListeners;
    /**
     * Areas cut out of the dimming. An empty array makes isVisible(x, y) true everywhere.
     */
    public Rectangle[] visibleRects;
    /**
     * Areas where touches pass through the layer and where a touch-up ends the step; when empty,
     * isTouchable falls back to visibleRects but tutorialHit does not.
     */
    public Rectangle[] touchableRecs;
    /**
     * Banner actors created by setTutorials; the next setTutorials or clear removes them from the
     * layer.
     */
    public Array<Actor> tutorials;

    /**
     * Original parent of each lifted actor, recorded by aboveTutorial and read by clear to put it
     * back.
     */
    public Map<Actor, Group> actorsToParents;

    public Group actors;
    public FingerClickAnim fingerClickAnim;
    public BottomArrowAnim bottomArrowAnim;
    /**
     * Dark rectangles drawn by draw, kept as the full design area minus every visible rectangle;
     * the array is unordered, so a removal swaps the last element into the freed slot.
     */
    public Array<Rectangle> maskRects;

    public TutorialLayer() {
        super(0.7f);

        setTransform(false);
        setSize(ChestConstants.designWidth, ChestConstants.designHeight);
        onEndListeners = new ArrayList();
        maskRects = new Array(false, 16);
        // Both start as the shared empty array so the hit-test loops never meet null.
        visibleRects = touchableRecs = DUMMY;
        tutorials = new Array<>();
        actorsToParents = new HashMap<>();
        fingerClickAnim = new FingerClickAnim();
        bottomArrowAnim = new BottomArrowAnim();
        addActor(actors = new Group() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Lifted actors are drawn with an opaque white batch color and parent alpha 1, so
                // they stay fully visible while the overlay fades; the caller's packed color is
                // restored afterwards.
                float packedColor = batch.getPackedColor();
                batch.setColor(1, 1, 1, 1);
                super.draw(batch, 1);
                batch.setPackedColor(packedColor);
            }
        });
        // Added after actors so the finger and the arrow draw above the lifted actors.
        addActor(fingerClickAnim);
        addActor(bottomArrowAnim);
    }

    /**
     * Moves the actor into the lifted group without changing its place on screen: its local origin
     * goes to stage and then to this layer's coordinates before reparenting. The former parent is
     * recorded first, since addActor detaches the actor from it.
     */
    public void aboveTutorial(Actor actor) {
        actorsToParents.put(actor, actor.getParent());

        Vector2 local = stageToLocalCoordinates(actor.localToStageCoordinates(new Vector2(0, 0)));
        actor.setPosition(local.x, local.y);
        actors.addActor(actor);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The exact comparison with 1 makes the finger wait until a fade-in has fully finished.
        if (isFingerEnableWaiting && this.getColor().a == 1) {
            isFingerEnableWaiting = false;
            fingerClickAnim.setActive(true);
        }
    }

    public void addClearListener(Runnable runnable) {
        onEndListeners.add(runnable);
    }

    @Override
    public void clear() {
        // Banners and rectangles are reset first, then lifted actors go back to their parents, and
        // only then do the end listeners run, so listeners see the actors in their original
        // places.
        for (Actor actor : tutorials) {
            actor.remove();
        }
        maskRects.clear();
        tutorials.clear();
        visibleRects = DUMMY;
        touchableRecs = DUMMY;

        // Walks a copy because parent.addActor removes the child from actors, which would change
        // the list being iterated. Positions are converted back through stage coordinates so each
        // actor keeps its on-screen place; an actor without a recorded parent is just removed.
        for (Actor child : new Array<Actor>(actors.getChildren())) {
            Group parent = actorsToParents.get(child);
            if (parent != null) {
                Vector2 local = parent.stageToLocalCoordinates(child.localToStageCoordinates(new Vector2(0, 0)));
                child.setPosition(local.x, local.y);
                parent.addActor(child);
            } else {
                child.remove();
            }
        }

        actors.clear();
        fingerClickAnim.setActive(false);

        for (Runnable runnable : onEndListeners) {
            runnable.run();
        }

        onEndListeners.clear();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Skips all drawing, including the text group, while hidden or fully faded out.
        if (!super.isVisible() || this.getColor().a <= 0) {
            return;
        }

        // Between begin and end, each mask rectangle is shifted by the current screen margins
        // before being passed to mask.
        begin(batch, parentAlpha);

        MatchThreeGame.instance.atlasHolder.setProjectionMatrix(batch.getProjectionMatrix());

        float marginX = ScreenScale.horizontalMargin();
        float marginY = ScreenScale.verticalMargin();
        for (Rectangle rect : maskRects) {
            mask(rect.x + marginX, rect.y + marginY, rect.width, rect.height);
        }

        end(batch);

        // Children are drawn after the mask so lifted actors, banners, finger and arrow sit above
        // the dimming; the named text group comes last, after the transform is reset.
        applyTransform(batch, computeTransform());
        drawChildren(batch, parentAlpha);

        resetTransform(batch);

        MaskedGroup.drawGroup(batch, TUTORIAL_TXT_GROUP);
    }

    public BottomArrowAnim getBottomArrowAnim() {
        return bottomArrowAnim;
    }

    public FingerClickAnim getFingerClickAnim() {
        return fingerClickAnim;
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Lookup order: lifted actors first, in their own local space. Next, a point in a
        // touchable area returns null so the touch reaches whatever lies below the layer; when no
        // touchable areas are set, a visible area counts instead. Then the layer's other children
        // are tried, and otherwise the layer itself is returned, which swallows the touch.
        if (touchable && getTouchable() == Touchable.disabled) {
            return null;
        }
        if (!isVisible()) {
            return null;
        }

        // Shared scratch vector; its value is only used until the next hit test.
        Vector2 tmp = TutorialLayer.tmp;
        actors.parentToLocalCoordinates(tmp.set(x, y));
        Actor hit = actors.hit(tmp.x, tmp.y, touchable);
        if (hit != null) {
            return hit;
        }

        if (isTouchable(x, y)) {
            return null;
        }

        hit = super.hit(x, y, touchable);

        if (hit != null) {
            return hit;
        }

        return this;
    }

    public boolean isLayerVisible() {
        if (getColor().a > 0) {
            return true;
        }
        return false;
    }


    /**
     * A point in any touchable rectangle passes. Visible rectangles are consulted only when no
     * touchable rectangles are set, and with both empty the result is false.
     */
    public boolean isTouchable(float x, float y) {
        for (int i = 0; i < touchableRecs.length; i++) {
            if (touchableRecs[i].contains(x, y)) {
                return true;
            }
        }
        if (touchableRecs.length == 0) {
            if (visibleRects.length > 0) {
                for (int i = 0; i < visibleRects.length; i++) {
                    if (visibleRects[i].contains(x, y)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isVisible(float x, float y) {
        if (visibleRects.length > 0) {
            for (int i = 0; i < visibleRects.length; i++) {
                if (visibleRects[i].contains(x, y)) {
                    return true;
                }
            }
        } else {
            return true;
        }

        return false;
    }

    @Override
    public boolean notify(Event event, boolean captured) {
        // Each touch-up seen here is tested after subtracting the screen margins from its stage
        // position, and a hit ends the step. The event is still forwarded to super afterwards, so
        // the layer's own listeners also get it.
        if (event instanceof InputEvent) {
            InputEvent ie = (InputEvent) event;
            if (ie.getType() == InputEvent.Type.touchUp) {
                if (tutorialHit(ie.getStageX() - ScreenScale.horizontalMargin(), ie.getStageY() - ScreenScale.verticalMargin())) {
                    clear();
                    fadeOut();
                }
            }
        }
        return super.notify(event, captured);
    }

    public void setBottomArrowTutorial(Actor actor) {
        // The arrow is centred horizontally over the actor and placed 10 units above its top edge,
        // in this layer's coordinates. The empty array leaves one mask rectangle over the whole
        // area with no hole; the actor shows only because it is lifted above the mask.
        Vector2 local = stageToLocalCoordinates(actor.localToStageCoordinates(new Vector2(0, 0)));
        float x = local.x;
        float width = actor.getWidth();
        float y = local.y;
        float height = actor.getHeight();

        setVisibleRects(new Rectangle[0]);

        getBottomArrowAnim().setPosition(x + width / 2, y + height + 10);

        // toggles the bouncing arrow on or off
        BottomArrowAnim arrowAnim = getBottomArrowAnim();
        if (!arrowAnim.active) {
            arrowAnim.active = true;
            arrowAnim.arrow.setVisible(true);
            Actor arrow = arrowAnim.arrow;
            // The arrow starts 10 units up and bobs down and back by 10 units, 0.5 seconds each
            // way with pow3 easing, until switched off.
            arrow.setPosition(-arrow.getWidth() / 2, 10);
            Interpolation interpolation = Interpolation.pow3;
            arrowAnim.arrow.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, -10, 0.5f, interpolation),
                    Actions.moveBy(0, 10, 0.5f, interpolation))));
        } else {
            arrowAnim.arrow.setVisible(false);
            arrowAnim.active = false;
            arrowAnim.arrow.clearActions();
        }

        aboveTutorial(actor);
        fadeIn(0.1f);
    }

    public void setClickTutorial(Actor actor) {
        // Builds the actor's bounds in layer coordinates and uses that one rectangle as both start
        // and end bounds of the finger animation; as with the arrow, no hole is cut and the actor
        // is lifted instead.
        Vector2 local = stageToLocalCoordinates(actor.localToStageCoordinates(new Vector2(0, 0)));

        Rectangle rect = new Rectangle();

        rect.x = local.x;
        rect.width = actor.getWidth();
        rect.y = local.y;
        rect.height = actor.getHeight();

        setVisibleRects(new Rectangle[0]);

        getFingerClickAnim().startBounds = rect;
        getFingerClickAnim().endBounds = rect;
        getFingerClickAnim().setActive(true);

        aboveTutorial(actor);
        fadeIn(0.1f);
    }

    /**
     * Uses the given array as the touchable rectangles.
     */
    public void setTouchableRecs(Rectangle[] rectSttings) {
        // The array is stored by reference, so later changes by the caller affect hit testing.
        touchableRecs = rectSttings;
        for (int i = 0, n = 0; i < touchableRecs.length; i++, n++) {
            touchableRecs[n] = rectSttings[i];
        }
    }

    public void setTutorials(TutorialBannerDef[] slideDefs) {
        // Banners from any earlier call are removed before the new ones are built.
        for (Actor actor : tutorials) {
            actor.remove();
        }

        tutorials.clear();

        for (int i = 0; i < slideDefs.length; i++) {
            TutorialBannerDef tutorialBannerDef = slideDefs[i];

            Actor slider = new TutorialBanner(tutorialBannerDef, this);
            // tutorialBannerDef.position is the banner's centre. For position (240, 400), width
            // 200 and scale 0.5, the left edge is 240 - 200 * 0.5 / 2 = 190.
            slider.setPosition(tutorialBannerDef.position[0] - slider.getWidth() * tutorialBannerDef.scale / 2, tutorialBannerDef.position[1] - slider.getHeight() * tutorialBannerDef.scale / 2);

            if (tutorialBannerDef.isBoardRelative) {
                // Board-relative banners are then shifted by the play screen's position plus the
                // board's position.
                slider.moveBy(PlayScreen.instance.getX() + GameBoard.getInstance().getX(), PlayScreen.instance.getY() + GameBoard.getInstance().getY());
            }

            tutorials.add(slider);
            addActor(slider);
        }
    }

    /**
     * Sets the visible rectangles and rebuilds the mask as the screen area with these rectangles cut out.
     */
    public void setVisibleRects(Rectangle[] rectSttings) {
        // Stored by reference. The mask is then rebuilt from scratch: it starts as one rectangle
        // over the 480 by 800 design area plus the margins on every side, and each visible
        // rectangle in turn cuts every mask rectangle it overlaps.
        visibleRects = rectSttings;
        maskRects.clear();
        maskRects.add(new Rectangle(-ScreenScale.horizontalMargin(), -ScreenScale.verticalMargin(), ScreenScale.horizontalMargin() * 2 + 480, ScreenScale.verticalMargin() * 2 + 800));

        Array<Rectangle> rectangles = new Array<>();

        for (Rectangle setting : rectSttings) {

            // Each overlapping mask rectangle is replaced by up to four pieces: a full-width band
            // below the hole, a full-width band above it, and left and right strips spanning the
            // clipped hole height. With zero margins, cutting (100, 200, 50, 40) from (0, 0, 480,
            // 800) gives (0, 0, 480, 200), (0, 240, 480, 560), (0, 200, 100, 40) and (150, 200,
            // 330, 40).
            for (int i = 0, n = maskRects.size; i < n; i++) {
                Rectangle rect = maskRects.get(i);

                float x1 = rect.x;
                float y1 = rect.y;
                float width = rect.width;
                float x2 = x1 + width;
                float y2 = y1 + rect.height;

                float xx1 = setting.x;
                float yy1 = setting.y;
                float xx2 = xx1 + setting.width;
                float innerHeight = setting.height;
                float yy2 = yy1 + innerHeight;

                if (x1 < xx2 && xx1 < x2 && y1 < yy2 && yy1 < y2) {
                    // Removing from the unordered array moves the last element into index i.
                    // Stepping i back makes the loop test that element, and stepping n back makes
                    // it stop at the shortened size.
                    maskRects.removeIndex(i);
                    i--;
                    n--;
                    // Clamps the hole to the rectangle being cut; innerHeight tracks the clamped
                    // height that the side strips use.
                    if (xx1 < x1) {
                        xx1 = x1;
                    }
                    if (xx2 > x2) {
                        xx2 = x2;
                    }

                    if (yy1 < y1) {
                        innerHeight = yy2 - y1;
                        yy1 = y1;
                    }

                    if (yy2 > y2) {
                        innerHeight = y2 - yy1;
                        yy2 = y2;
                    }

                    if (yy1 > y1) {
                        rectangles.add(new Rectangle(x1, y1, width, yy1 - y1));
                    }

                    if (yy2 < y2) {
                        rectangles.add(new Rectangle(x1, yy2, width, y2 - yy2));
                    }

                    if (xx1 > x1) {
                        rectangles.add(new Rectangle(x1, yy1, xx1 - x1, innerHeight));
                    }

                    if (xx2 < x2) {
                        rectangles.add(new Rectangle(xx2, yy1, x2 - xx2, innerHeight));
                    }

                }

            }

            // New pieces are added only after all current rectangles have been cut, so the same
            // visible rectangle never tests them again.
            maskRects.addAll(rectangles);
            rectangles.clear();
        }
    }

    /**
     * Lifted actors always end the step. Touchable rectangles do so only when some are set, so
     * visible rectangles alone never end it.
     */
    public boolean tutorialHit(float x, float y) {
        Vector2 tmp = TutorialLayer.tmp;
        actors.parentToLocalCoordinates(tmp.set(x, y));
        Actor hit = actors.hit(tmp.x, tmp.y, true);

        if (hit != null) {
            return true;
        }

        if (touchableRecs.length > 0) {
            return isTouchable(x, y);
        }

        return false;
    }

    /**
     * Scratch vector shared by hit and tutorialHit across all instances.
     */
    private static final Vector2 tmp = new Vector2();
    /**
     * Shared empty array used as the value for no rectangles.
     */
    public static final Rectangle[] DUMMY = new Rectangle[0];

}
