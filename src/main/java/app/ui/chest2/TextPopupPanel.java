package app.ui.chest2;

import app.actors.ActorScene;
import app.actors.SkeletonActor;
import app.atlas.screen.RibbonRollingAtlas;
import app.chest.save.MatchGame;
import app.ui.ClippedGroup;
import app.ui.action.ActionNode;
import app.ui.action.ScaledDrawAction;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Align;

/**
 * Ribbon skeleton whose label is revealed from left to right as "text_moving_bone" moves past the
 * mask.
 */
public class TextPopupPanel extends ActionNode implements c.e.a.b_2.c_2 {
    public ActorScene chestView;
    public ClippedGroup textMask;
    public Runnable onFinished;

    public TextPopupPanel(String text) {
        ScaledDrawAction contentView = new ScaledDrawAction();

        // Creates the shared RibbonRollingAtlas on first use and reuses it after that.
        if (RibbonRollingAtlas.instance == null) {
            RibbonRollingAtlas.instance = new RibbonRollingAtlas();
        }

        SkeletonActor skeletonLoader = RibbonRollingAtlas.instance;
        this.chestView = new ActorScene(skeletonLoader);
        this.chestView.stage.addListener(this);
        float scale = skeletonLoader.loader.b;

        contentView.addActor(chestView.renderer);
        contentView.setSize(RibbonRollingAtlas.ribbonWidth, skeletonLoader.skeletonData.l * scale);

        this.setSize(RibbonRollingAtlas.ribbonWidth, skeletonLoader.skeletonData.l * scale);
        this.addActor(contentView);

        c.e.a.e_2 b1 = chestView.findActor("text_left_border");
        c.e.a.e_2 b2 = chestView.findActor("text_right_border");
        // The mask spans from the left border to the right border found in the skeleton.
        float width = b2.e - b1.e;
        textMask = new ClippedGroup();
        textMask.setSize(width, 44);
        textMask.setPosition(b1.e, 40);

        text = MatchGame.getDisplayText(text);
        // Style depends on text length: more than 15 characters uses xxs, 14 or 15 uses xs,
        // otherwise small.
        c.b.a.w.a.s.x label = MatchGame.createLabel(text, MatchGame.getText(text.length() > 15 ? "wooden_popup_xxs_title" : (text.length() > 13 ? "wooden_popup_xs_title" : "wooden_popup_small_title")));
        label.A(8);
        // Fitting to the mask width keeps the label inside the clipped area.
        MatchGame.fitWidth(label, width);
        label.setPosition(textMask.getWidth() / 2.0f, (textMask.getHeight() / 2.0f) + 20, Align.center);


        textMask.addActor(label);
        textMask.resetBounds();
        // Starts hidden; act shows the text only once the bone has passed the mask's left edge.
        textMask.setVisible(false);
        this.addActor(textMask);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        float x2 = chestView.findActor("text_moving_bone").e;

        // At or left of the mask's edge nothing shows. Otherwise the clip width is bone x minus
        // mask x, for example 130 - 30 = 100.
        if (x2 <= textMask.getX()) {
            textMask.setVisible(false);
        } else {
            textMask.setVisible(true);

            // reveal the text up to the moving bone
            float w = x2 - textMask.getX();
            float h = textMask.getHeight();

            Rectangle bounds = this.textMask.clipBounds;
            bounds.x = 0.0f;
            bounds.y = 0.0f;
            bounds.width = w;
            bounds.height = h;
        }
    }

    @Override
    public void m(c.e.a.b_2.f_2 event) {
        // Runs on the first event that reaches m and is then cleared, so it fires only once.
        if (onFinished != null) {
            onFinished.run();
            onFinished = null;
        }
    }

    @Override
    public void f(c.e.a.b_2.f_2 event) {

    }

    @Override
    public void i(c.e.a.b_2.f_2 event) {

    }

    @Override
    public void k(c.e.a.b_2.f_2 event, c.e.a.g_2 track) {

    }

    @Override
    public void s(c.e.a.b_2.f_2 event) {

    }

    @Override
    public void v(c.e.a.b_2.f_2 event) {

    }
}
