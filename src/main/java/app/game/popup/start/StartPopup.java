/*
 * Common frame for the start popups. buildContent clears the root group and builds a blue panel
 * with a level bar across its top, a title on that bar and an exit button. It then centers the
 * root horizontally at x 240 and vertically in the space left by the screen insets. Subclasses
 * call it first and then place their own widgets within root's size. createTitleLabel picks a
 * smaller title style for longer titles.
 */
package app.game.popup.start;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.chest.save.MatchGame;
import app.ui.popup2.DismissablePopup;
import app.ui.popup2.Popup;
import app.ui.bar.ScaledButton;
import app.game2.GameServices;
import app.game2.ScreenScale;

public abstract class StartPopup extends DismissablePopup {
    public StartPopup(String translationKey, int level) {
        super(translationKey, level, level, Popup.PopupStyles.popupUpper);
    }

    @Override
    public void buildContent(Group root) {
        // Clearing first keeps a rebuild from stacking a second frame.
        root.clear();
        Group wrapper = new Group();
        // The wrapper draws without its own transform and takes no touches; the exit button goes
        // on root instead, so it stays clickable.
        wrapper.setTransform(false);
        wrapper.setTouchable(Touchable.disabled);
        Actor actor2;

        NinePatch localizedImage = MatchGame.loadTextureRegion("popups_cont_atlas").createPatch("JR_pvp_blue_popup");
        // Panel height by this.level: 0, 1 or 2 give 250, 5 gives 575, 6 gives 650, and any other
        // value gives 400.
        float f = 400.0f;
        int n = this.level;
        if (!(n == 0 || n == 1 || n == 2)) {
            if (n == 5) {
                f = 575.0f;
            } else if (n == 6) {
                f = 650.0f;
            }
        } else {
            f = 250.0f;
        }
        actor2 = new ScaledButton(localizedImage, 390.0f, f);
        NinePatch localizedImage2 = MatchGame.loadTextureRegion("popups_cont_atlas").createPatch("JR_pvp_level_bar");
        ScaledButton bg2 = new ScaledButton(localizedImage2, actor2.getWidth() * 0.7f, 0.0f);
        bg2.setPosition(actor2.getWidth() / 2.0f, actor2.getTop() - 15.0f, 1);
        wrapper.addActor(actor2);
        wrapper.addActor(bg2);
        wrapper.setSize(actor2.getRight(), bg2.getTop());

        this.exitButton = createExitButton("exit_btn", this::closeOnExit);

        // Align 18 (top and right) puts the exit button's top-right corner 14 inside the panel's
        // top-right corner.
        this.exitButton.setPosition(actor2.getWidth() - 14.0f, actor2.getHeight() - 14.0f, 18);
        bg2.getX();
        bg2.getRight();
        Label title = createTitleLabel();
        title.setAlignment(8);
        title.setPosition(bg2.getX(1), bg2.getY(1) + 15.0f, 1);
        wrapper.addActor(title);
        root.addActor(wrapper);
        root.addActor(this.exitButton);
        root.setSize(wrapper.getWidth(), bg2.getTop());
        root.setX(480 / 2.0f, 1);

        // center vertically within the usable screen height
        float f_topY = GameServices.getTotalInset() - ScreenScale.verticalMargin();
        // Example: inset 40, margin 0 and cutout 30 give topY 40, space 800 - 30 - 40 = 730, and
        // center 365 + 40 = 405.
        float localVar_spaceBetween = ScreenScale.verticalMargin() + 800 - GameServices.getTopCutout() - f_topY;
        float localVar_centerY = localVar_spaceBetween / 2.0f + f_topY;
        root.setY(localVar_centerY, 1);
        root.setOrigin(1);
    }

    @Override
    public Label createTitleLabel() {
        String key;
        // Titles of 16 or more characters use the xxs style, 14 or 15 characters use xs, and
        // shorter ones use small.
        if (this.title.length() > 15.0f) {
            key = "wooden_popup_xxs_title";
        } else if (this.title.length() > 13.0f) {
            key = "wooden_popup_xs_title";
        } else {
            key = "wooden_popup_small_title";
        }
        Label l = MatchGame.createLabel(this.title, MatchGame.getText(key));
        return l;
    }

    public StartPopup(int level, String templateKey, Object... args) {
        super(level, level, Popup.PopupStyles.popupUpper, templateKey, args);
    }
}
