/*
 * Builds the quit-confirmation popup: a centered description, a hand-built red exit button that
 * closes the application through DispatchTask, and a default back button that dismisses the popup
 * through ExitPopupCloseTask. The content is built once, from the constructor, right after the
 * superclass call.
 */
package app.ui.popup2;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.profile.util.StringUtils;
import app.ui.ViewportGroup;
import app.ui.bar.ScaledButton;
import app.ui.chest2.ScaleAwareActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class ExitSessionPopup extends PopupBase {

    public ExitSessionPopup() {
        super(MatchGame.getDisplayText("exit_session_popup_title"), 0);
        buildContent(content);
    }

    @Override
    public void buildContent(Group content) {
        buildBackground(this.content);
        ViewportGroup description = MatchGame.createImageWidget("exit_session_popup_desc",
                                                                ChestConstants.colorDarkBrown);
        description.setAlignment(Align.center);
        // Centered horizontally, with its vertical center 405 units below the content top.
        description.setPosition(
                content.getWidth() / 2f - description.getWidth() / 2f,
                content.getTop() - 405f - (description.getHeight() / 2f));
        content.addActor(description);

        NinePatch btnRegion = MatchGame.loadTextureRegion("popups_atlas").createPatch("red_btn");

        // manually implementing the button
        ScaledButton btnBackground = new ScaledButton(btnRegion, 0, 0);
        Actor exitLabel = MatchGame.createWidget("wooden_popup_session_exit");
        // The width is the label's width plus 110 units of padding, and the label is centered
        // across it; subtracting -15 lifts the label's center 15 units above the middle.
        btnBackground.setWidth(exitLabel.getWidth() + 110f);
        exitLabel.setX((btnBackground.getWidth() - exitLabel.getWidth()) / 2f);
        exitLabel.setY(btnBackground.getHeight() / 2f - -15, Align.center);

        ScaleAwareActor exitButton = new ScaleAwareActor();

        exitButton.addActor(btnBackground);
        exitButton.addActor(exitLabel);
        exitButton.setSize(btnBackground.getWidth(), btnBackground.getHeight());
        // The click tag embeds the popup title.
        String tag = "popup(" + title + "[quit])";
        StringUtils.onClick(exitButton, tag, DispatchTask.INSTANCE);
        exitButton.setY(StringUtils.dp(-5f));
        // The exit button is centered and then shifted 100 left; the back button is offset from
        // the same center, using the exit button's width, and shifted 95 right, so the pair sits
        // on either side of the middle.
        exitButton.setX(content.getWidth() / 2f - exitButton.getWidth() / 2f - 100f);


        content.addActor(exitButton);

        Actor backButton = createDefaultButton(MatchGame.getDisplayText("exit_session_popup_back"),
                                               new ExitPopupCloseTask(this));
        backButton.setX(content.getWidth() / 2f - exitButton.getWidth() / 2f + 95f);

        content.addActor(backButton);

        // this.exitButton is the inherited field, not the local button built above; this call
        // takes that inherited actor off the popup.
        this.exitButton.remove();
    }
}
