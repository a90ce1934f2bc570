/*
 * Shows a dark backdrop, moves chosen actors onto it for a while, and draws labels and a finger
 * animation on top; closing puts everything back. Children are kept in the order backdrop, lifted
 * actors, font drawer, top layer, so masked text redirected to TUTORIAL_LAYER_FONT_GROUP is drawn
 * after the lifted actors and before the labels. addActorToTutorial records each actor's parent
 * and index and the masked-group names beneath it, which returnComp restores. closeTutorial fades
 * out before cleaning up, while closeImmediately cleans up at once. Both rebuild the four children
 * in the same order and run onClosed once.
 */
package com.zentafen.three.game.tutorial;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import app.game2.ScreenScale;
import app.ui.MaskedGroup;
import app.profile.util.StringUtils;
import app.chest.save.MatchGame;
import com.puzzle.match.core.ui.widgets.tutorial.FingerClickAnim;

public class TutorialLayerNewVersion extends Group {
    public Group aboveComps;
    /**
     * Saved group names of the masked groups redirected by addBatchLabels, restored and dropped by
     * returnComp.
     */
    public Array<OldBatchLabelState> labelStates;
    public Group darkBack;
    public Actor fontsDrawer;
    public Runnable onClosed;
    public Array<Label> tutorialLabels;

    /**
     * Former parent and index of each lifted actor, in lifting order.
     */
    public Array<OldParentState> oldStates;
    public Group comps;

    /**
     * Number of actors lifted since the last close; isActive reads it and returnComp resets it to
     * 0.
     */
    private int fontGroupsLogicLength = 0;

    public static final String TUTORIAL_LAYER_FONT_GROUP = "TUTORIAL_LAYER_NEW_VERSION";

    public TutorialLayerNewVersion() {
        init();
    }

    private void addBatchLabels(Actor comp) {
        // A MaskedGroup is redirected to this layer's font group and its children are not visited;
        // any other group is searched recursively. The raw items array can hold trailing nulls
        // past the group's size, hence the null check.
        if (MaskedGroup.class.isAssignableFrom(comp.getClass())) {
            MaskedGroup label = (MaskedGroup) comp;
            OldBatchLabelState state = new OldBatchLabelState(label);
            labelStates.add(state);
            label.setGroupName(TUTORIAL_LAYER_FONT_GROUP);
        } else if (Group.class.isAssignableFrom(comp.getClass())) {
            Group parent = (Group) comp;
            Actor[] items = parent.getChildren().items;
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    addBatchLabels(items[i]);
                }
            }
        }
    }

    private void returnComp() {
        // Restores in reverse lifting order so saved indices stay valid. With parent [X, A, B], A
        // is lifted from index 1 and then B from index 1 of [X, B]; restoring B and then A at
        // index 1 rebuilds [X, A, B].
        for (int i = oldStates.size - 1; i >= 0; i--) {
            if (oldStates.get(i) != null) {
                oldStates.get(i).reverseState();
            }
        }
        oldStates.clear();
        fontGroupsLogicLength = 0;

        for (int i = 0; i < labelStates.size; i++) {
            if (labelStates.get(i) != null) {
                labelStates.get(i).reverseState();
            }
        }
        labelStates.clear();
    }

    public void addActorToTutorial(Actor comp) {
        OldParentState oldParentState = new OldParentState(comp);
        oldStates.add(oldParentState);
        fontGroupsLogicLength++;


        // The absolute position is read while the actor still has its parent, then reused as its
        // position inside comps.
        float offsetX = StringUtils.getAbsoluteX(comp);
        float offsetY = StringUtils.getAbsoluteY(comp);

        comp.remove();
        comps.addActor(comp);
        comp.setPosition(offsetX, offsetY);

        addBatchLabels(comp);
        setVisible(true);
    }

    public void addFingerAnim(FingerClickAnim fingerClickAnim) {
        aboveComps.addActor(fingerClickAnim);
        fingerClickAnim.setActive(true);
    }

    public void addTutorialLabel(Label label) {
        // Labels sit in aboveComps, which takes no touches; a masked label is also switched to
        // this layer's font group.
        if (MaskedGroup.class.isAssignableFrom(label.getClass())) {
            ((MaskedGroup) label).setGroupName(TUTORIAL_LAYER_FONT_GROUP);
        }

        aboveComps.addActor(label);
        tutorialLabels.add(label);

        setVisible(true);
    }

    public void closeImmediately() {
        returnComp();
        setVisible(false);
        darkBack.clearActions();
        // clearChildren also removes the backdrop and the other three layers, so they are re-added
        // in their original draw order.
        clearChildren();

        this.addActor(darkBack);

        aboveComps.clear();
        tutorialLabels.clear();
        comps.clear();
        this.addActor(comps);
        this.addActor(fontsDrawer);
        this.addActor(aboveComps);

        // onClosed is cleared after running, so it fires once per close.
        if (onClosed != null) {
            onClosed.run();
            onClosed = null;
        }
    }

    public void closeTutorial() {
        // Backdrop and top layer fade over 0.4 seconds. The cleanup runs as the backdrop's last
        // action, so lifted actors stay in place until the fade ends.
        darkBack.addAction(Actions.sequence(Actions.fadeOut(0.4f, Interpolation.smoother), Actions.run(() -> {
            returnComp();
            setVisible(false);
            clearChildren();

            this.addActor(darkBack);

            aboveComps.clear();
            tutorialLabels.clear();
            comps.clear();
            this.addActor(comps);
            this.addActor(fontsDrawer);
            this.addActor(aboveComps);

            if (onClosed != null) {
                onClosed.run();
                onClosed = null;
            }
        })));

        aboveComps.addAction(Actions.fadeOut(0.4f, Interpolation.smoother));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    public void fadeIn() {
        // Alpha is snapped to 0 first so each fade-in starts from transparent, even after an
        // earlier fade left it partly visible.
        darkBack.addAction(Actions.sequence(Actions.fadeOut(0), Actions.fadeIn(0.4f, Interpolation.smoother)));
        aboveComps.addAction(Actions.sequence(Actions.fadeOut(0), Actions.fadeIn(0.4f, Interpolation.smoother)));
    }

    public void init() {
        // Calls clear() first so init can rebuild the layer. The backdrop is a black quad at 0.7
        // alpha, made three virtual screens large and shifted into negative coordinates so it
        // reaches past the screen edges.
        clear();
        Image image = new Image(MatchGame.loadTextureRegionByKey("meta_atlas", "white-quad"));
        image.setSize(ScreenScale.virtualHeight() * 3, ScreenScale.virtualWidth() * 3);
        image.setColor(0, 0, 0, 0.7f);

        darkBack = new Group();
        darkBack.addActor(image);
        darkBack.setPosition(-ScreenScale.virtualHeight(), -ScreenScale.virtualWidth());

        comps = new Group();

        aboveComps = new Group();
        // Labels and the finger above the lifted actors never take touches.
        aboveComps.setTouchable(Touchable.disabled);
        fontsDrawer = new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
                MaskedGroup.drawGroup(batch, TUTORIAL_LAYER_FONT_GROUP);
            }
        };
        this.addActor(darkBack);
        this.addActor(comps);
        this.addActor(fontsDrawer);
        this.addActor(aboveComps);

        // The group is offset by the negative screen margins and stays hidden until something is
        // added.
        this.setPosition(-ScreenScale.horizontalMargin(), -ScreenScale.verticalMargin());
        this.setVisible(false);
        oldStates = new Array<>();
        labelStates = new Array<>();
        tutorialLabels = new Array<>();
    }

    public boolean isActive() {
        // True only while lifted actors are present; labels or a finger alone do not count.
        if (darkBack != null && fontGroupsLogicLength > 0) {
            return true;
        }

        return false;
    }

    public void setOnClosed(Runnable onClosed) {
        this.onClosed = onClosed;
    }

    public static class OldBatchLabelState {
        public MaskedGroup label;
        public String batchGroup;

        public OldBatchLabelState(MaskedGroup label) {
            this.label = label;
            this.batchGroup = label.groupName;
        }

        public void reverseState() {
            label.setGroupName(batchGroup);
        }
    }

    public static class OldParentState {
        public Group parent;
        public int indexInParent;
        public Actor actor;

        /**
         * Records the actor's index among its parent's children; the index stays 0 when there is
         * no parent.
         */
        public OldParentState(Actor actor) {
            this.actor = actor;
            parent = actor.getParent();
            if (parent != null) {
                Actor[] items = parent.getChildren().items;

                for (int i = 0; i < items.length; i++) {
                    if (parent.getChild(i) == actor) {
                        indexInParent = i;
                        break;
                    }
                }
            }
        }

        /**
         * Converts the actor's lifted position back to the parent's local space by subtracting the
         * parent's absolute position, then reinserts the actor at the recorded index. With no
         * recorded parent, the actor is only removed.
         */
        public void reverseState() {
            actor.remove();
            if (parent != null) {
                float offsetX = StringUtils.getAbsoluteX(parent);
                float offsetY = StringUtils.getAbsoluteY(parent);
                actor.setPosition(actor.getX() - offsetX, actor.getY() - offsetY);
                parent.addActorAt(indexInParent, actor);
            }
        }
    }
}
