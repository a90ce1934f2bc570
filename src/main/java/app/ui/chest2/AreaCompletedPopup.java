/*
 * Builds a popup that plays a Spine scene from the shared area-completed atlas and lays a clipped
 * title banner over it. Each frame, act shows the banner only up to the x position of the
 * "text_moving_bone" actor, so the title is wiped in as that actor moves. The "text_fadeout"
 * animation event fades the banner out. When a track completes, the completion runnable runs once
 * and is then cleared, so callers must set it before the animation ends.
 */
package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

import app.actors.ActorScene;
import app.atlas.screen.AreaCompletedAtlas;
import app.ui.ClippedGroup;
import app.ui.action.ActionNode;
import app.ui.action.ScaledDrawAction;
import app.chest.save.MatchGame;

public class AreaCompletedPopup extends ActionNode implements AnimationState.AnimationStateListener {

    public ActorScene view;
    public ClippedGroup panel;
    public Runnable completion;

    public AreaCompletedPopup() {
        // The atlas is created on first use and kept in a static field, so later popups reuse the
        // same instance.
        if(AreaCompletedAtlas.instance == null) {
            AreaCompletedAtlas.instance = new AreaCompletedAtlas();
        }
        view = new ActorScene(AreaCompletedAtlas.instance);

		final ScaledDrawAction guide = new ScaledDrawAction();
		guide.addActor(view.actor);
		addActor(guide);

        // Registers this popup for the scene's animation callbacks; event and complete below only
        // fire because of this.
        view.stage.addListener(this);

        setSize(AreaCompletedAtlas.panelWidth, AreaCompletedAtlas.panelHeight);

        float panelWidth = AreaCompletedAtlas.barWidth;

        float panelHeight = AreaCompletedAtlas.barHeight;
        panel = new ClippedGroup();
        panel.setSize(panelWidth, panelHeight);
        // Align 4 is bottom: the banner is centred horizontally on the popup, with its bottom edge
        // at the frame height.
        panel.setPosition(getWidth()/2f, AreaCompletedAtlas.frameHeight, 4);

        String text = MatchGame.getDisplayText("area_completed_title");
        // The style depends on title length: more than 15 characters gives xxs, 14 or 15 gives xs,
        // and anything shorter gives small, so a 14-character title gets xs.
        String style = text.length() > 15f ? "wooden_popup_xxs_title" : (text.length() > 13f ? "wooden_popup_xs_title" : "wooden_popup_small_title");
        Label label = MatchGame.createLabel(text, MatchGame.getText(style));
        // Align 8 left-aligns the text inside the label.
        label.setAlignment(8);
        MatchGame.fitWidth(label, panelWidth);
        label.setPosition(panel.getWidth()/2f, panel.getHeight()/2f+10f, 1);
        panel.addActor(label);

        addActor(panel);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // a panel csak a text_moving_bone x pozíciójáig látszik
        float cropWidth = view.findActor("text_moving_bone").getX();
        // At or left of the banner's left edge nothing would be revealed, so the banner is hidden
        // instead of being given a zero or negative clip.
        if(cropWidth <= panel.getX()) {
            panel.setVisible(false);
        } else {
            panel.setVisible(true);
            // The clip rectangle is in banner-local coordinates and is edited in place; with the
            // moving actor at x 150 and the banner at x 40, 110 units are shown.
            float rectWidth = cropWidth-panel.getX();
            float rectHeight= panel.getHeight();
            Rectangle clip = panel.cullingArea;
            clip.x = 0f;
            clip.y = 0f;
            clip.width = rectWidth;
            clip.height = rectHeight;
        }
    }

    @Override
    public void event(AnimationState.TrackEntry source, Event event) {
        if (event.getData().getName().equals("text_fadeout")) {
            panel.addAction(Actions.fadeOut(0.06f, Interpolation.smoother));
        }
    }

    @Override
    public void complete(AnimationState.TrackEntry source) {
        // Clearing the runnable after it runs keeps later track completions from running it again.
        if (completion != null) {
            completion.run();
            completion = null;
        }
    }

    /**
     * These listener callbacks are needed by the interface but have nothing to do here.
     */
    @Override
    public void start(AnimationState.TrackEntry source) {

    }

    @Override
    public void interrupt(AnimationState.TrackEntry source) {

    }

    @Override
    public void end(AnimationState.TrackEntry source) {

    }

    @Override
    public void dispose(AnimationState.TrackEntry source) {

    }
}
