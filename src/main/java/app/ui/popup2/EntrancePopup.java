/*
 * Builds an entrance popup with an accept button, agreement text and two clickable links, laid out
 * in the content group the base class supplies. The constructor passes the title to the base
 * class, then builds the content once. The accept button runs AgeSetterTask, the terms link runs
 * TermsLinkOpener and the privacy link runs PrivacyLinkOpener. The inherited exit button is then
 * removed.
 */
package app.ui.popup2;

import app.ui.effects.AutoTransformGroup;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.profile.util.StringUtils;
import app.ui.ViewportGroup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

public class EntrancePopup extends PopupBase {
    public EntrancePopup() {
        super(MatchGame.getDisplayText("entrance_title"), 2);
        // Runs after the base constructor, so content already exists and buildContent receives
        // that same group.
        buildContent(content);
    }

    @Override
    public void buildContent(Group content) {
        buildBackground(this.content);
        Actor acceptBtn = createFontButton("entrance_accept", 150f, new AgeSetterTask(this));
        // Alignment 1 is the center: the button's middle sits on the content's horizontal middle.
        acceptBtn.setX(content.getWidth() / 2f, 1);
        content.addActor(acceptBtn);
        ViewportGroup agreementText = MatchGame.createImageWidget("entrance_agreement_txt", ChestConstants.colorDarkBrown);
        agreementText.pack();
        MatchGame.fitWidth(agreementText, 340f);
        // Shifts the text 4 units right of center and puts its top 125 below the content's top.
        // With content width 500 and text width 340, x is 250 - 170 + 4 = 84.
        agreementText.setPosition(content.getWidth() / 2f - agreementText.getWidth() / 2f + 4f, content.getHeight() - agreementText.getHeight() - 125f);
        content.addActor(agreementText);
        ViewportGroup termsText = MatchGame.createImageWidget("entrance_terms", Color.valueOf("0f4773"));
        termsText.setAlignment(1);
        AutoTransformGroup termsLink = new AutoTransformGroup();
        termsLink.addActor(termsText);
        termsLink.setSize(termsText.getWidth(), termsText.getHeight());
        // The terms link's left edge sits 170 left of the middle, and the privacy link's right
        // edge sits near 170 right of it. Both links are 30 below the agreement text, at opposite
        // ends of the same 340-wide band that fitWidth gives the text.
        termsLink.setPosition(content.getWidth() / 2f - 170f, agreementText.getY() - termsLink.getHeight() - 30f);
        content.addActor(termsLink);
        StringUtils.onClick(termsLink, TermsLinkOpener.INSTANCE);
        ViewportGroup privacyText = MatchGame.createImageWidget("entrance_privacy", Color.valueOf("0f4773"));
        privacyText.setAlignment(1);
        Group privacyLink = new Group();
        privacyLink.addActor(privacyText);
        privacyLink.setSize(privacyText.getWidth(), privacyText.getHeight());
        privacyLink.setPosition(content.getWidth() / 2f + 170f - privacyText.getWidth() + 5f, agreementText.getY() - privacyLink.getHeight() - 30f);
        content.addActor(privacyLink);
        StringUtils.onClick(privacyLink, PrivacyLinkOpener.INSTANCE);
        // Removing the inherited exit button leaves no close control among the actors this method
        // adds.
        exitButton.remove();
    }
}
