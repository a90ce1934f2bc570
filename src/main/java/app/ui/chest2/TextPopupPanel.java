/*
 * Plays a ribbon Spine animation and reveals a text label from left to right as "text_moving_bone"
 * moves across it. The constructor places a hidden clipped group between the two border bones, and
 * each act() sets its culling rectangle to the part left of the moving bone. onFinished runs once,
 * on the first completed track entry.
 */
package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;

import app.actors.ActorScene;
import app.actors.SkeletonAsset;
import app.atlas.screen.RibbonRollingAtlas;
import app.chest.save.MatchGame;
import app.ui.ClippedGroup;
import app.ui.action.ActionNode;
import app.ui.action.ScaledDrawAction;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

public class TextPopupPanel extends ActionNode implements AnimationState.AnimationStateListener {
    public ActorScene chestView;
    public ClippedGroup textMask;
    public Runnable onFinished;

    public TextPopupPanel(String text) {
        ScaledDrawAction contentView = new ScaledDrawAction();

        if (RibbonRollingAtlas.instance == null) {
            RibbonRollingAtlas.instance = new RibbonRollingAtlas();
        }

        SkeletonAsset skeletonLoader = RibbonRollingAtlas.instance;
        this.chestView = new ActorScene(skeletonLoader);
        this.chestView.stage.addListener(this);
        float scale = skeletonLoader.loader.getScale();

        contentView.addActor(chestView.actor);
        contentView.setSize(RibbonRollingAtlas.ribbonWidth, skeletonLoader.skeleton.getHeight() * scale);

        // Height is the skeleton height times the loader scale; width is the fixed ribbon width.
        this.setSize(RibbonRollingAtlas.ribbonWidth, skeletonLoader.skeleton.getHeight() * scale);
        this.addActor(contentView);

        Bone b1 = chestView.findActor("text_left_border");
        Bone b2 = chestView.findActor("text_right_border");
        // Text width is the gap between the border bones, e.g. x 30 and 250 give 220.
        float width = b2.getX() - b1.getX();
        textMask = new ClippedGroup();
        textMask.setSize(width, 44);
        textMask.setPosition(b1.getX(), 40);

        // The argument is a key; from here on text holds its displayed string.
        text = MatchGame.getDisplayText(text);
        // Longer texts get smaller styles: over 15 characters xxs, 14 or 15 xs, otherwise small.
        Label label = MatchGame.createLabel(text, MatchGame.getText(text.length() > 15 ? "wooden_popup_xxs_title" : (text.length() > 13 ? "wooden_popup_xs_title" : "wooden_popup_small_title")));
        // 8 is Align.left in libGDX.
        label.setAlignment(8);
        MatchGame.fitWidth(label, width);
        label.setPosition(textMask.getWidth() / 2.0f, (textMask.getHeight() / 2.0f) + 20, Align.center);


        textMask.addActor(label);
        textMask.resetBounds();
        textMask.setVisible(false);
        this.addActor(textMask);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        float x2 = chestView.findActor("text_moving_bone").getX();

        if (x2 <= textMask.getX()) {
            textMask.setVisible(false);
        } else {
            textMask.setVisible(true);

            // reveal the text up to the moving bone
            float w = x2 - textMask.getX();
            float h = textMask.getHeight();

            Rectangle bounds = this.textMask.cullingArea;
            // The rectangle is in the mask's own coordinates, so it starts at (0, 0), and it is
            // changed in place each frame.
            bounds.x = 0.0f;
            bounds.y = 0.0f;
            bounds.width = w;
            bounds.height = h;
        }
    }

    @Override
    public void complete(AnimationState.TrackEntry event) {
        if (onFinished != null) {
            onFinished.run();
            // Cleared after the first run, because complete fires for every finished track entry.
            onFinished = null;
        }
    }

    @Override
    public void start(AnimationState.TrackEntry event) {

    }

    @Override
    public void interrupt(AnimationState.TrackEntry event) {

    }

    @Override
    public void event(AnimationState.TrackEntry event, Event track) {

    }

    @Override
    public void end(AnimationState.TrackEntry event) {

    }

    @Override
    public void dispose(AnimationState.TrackEntry event) {

    }
}
