/*
 * Builds the rate-request popup by hand. A non-interactive backdrop group is assembled from a
 * trimmed frame, a trimmed paper sheet and a header image, sized to the header and centred on a
 * 480-wide layout and the inset-adjusted viewport height. Over it go the title, two sentence
 * widgets, a stars image, a nine-patch rate button bound to RateUsTask and an exit button bound to
 * DismissTask. enter updates the session's rate-request state before the base class enters the
 * popup.
 */
package app.ui.popup2;

import app.profile.util.StringUtils;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game2.GameServices;
import app.game2.ScreenScale;
import app.ui.ViewportGroup;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.scenes.scene2d.Group;

public class RateRequestPopup extends PopupBase {
    public RateRequestPopup() {
        super(MatchGame.getDisplayText("rate_request_title"), 3);
        buildContent(content);
    }

    @Override
    public void buildContent(Group root) {
        Group group = new Group();
        group.setTransform(false);
        // The backdrop is decorative, so touches pass through it; with transform off, its own
        // rotation and scale are not applied when drawing.
        group.setTouchable(Touchable.disabled);
        TextureRegion bg = new TextureRegion(MatchGame.loadTextureRegionByKey("popups_cont_atlas", "popup_large"));
        TextureRegion content2 = new TextureRegion(MatchGame.loadTextureRegionByKey("popups_cont_atlas", "popup_paper"));
        Actor image = new AtlasImage("popups_cont_atlas", "well_done_upper");
        // Trim both regions by a fraction of their height
        bg.setV(bg.getV2() - bg.getRegionHeight() * 0.7f / bg.getTexture().getHeight());
        content2.setV(content2.getV2() - (content2.getRegionHeight() * 0.73f) / content2.getTexture().getHeight());
        Actor back = new AtlasImage("popups_cont_atlas", bg);
        Actor cont = new AtlasImage("popups_cont_atlas", content2);
        group.addActor(back);
        group.addActor(cont);
        group.addActor(image);
        image.setY(201);
        // Alignment 1 centres frame and paper on the header's middle plus 1; alignment 2 pins the
        // paper's top to the frame's top.
        back.setX(image.getWidth() / 2.0f + 1, 1);
        cont.setY(back.getTop(), 2);
        cont.setX(image.getWidth() / 2.0f + 1, 1);
        // The group, and then the root, take the header's right and top edges as their size, so
        // the header raised to y 201 sets the popup's bounds.
        group.setSize(image.getRight(), image.getTop());
        float viewportY = GameServices.getTotalInset() - ScreenScale.verticalMargin();
        float viewportH = ScreenScale.verticalMargin() + 800;
        root.setX((480 - group.getWidth()) / 2.0f);
        // Root is centred in the band from viewportY to viewportH, with its centre at (viewportH +
        // viewportY) / 2; with zero inset and margins that is 400 on the 800-high layout.
        root.setY((((viewportH - viewportY) / 2.0f) + viewportY) - (group.getHeight() / 2.0f));
        root.setSize(group.getWidth(), group.getHeight());
        root.setOrigin(1);
        root.addActor(group);
        // Root and content are the same group here, because the constructor passes content, so
        // positions taken from either agree.
        Actor title2 = MatchGame.createLabel(title, MatchGame.getText("popup_title"));
        title2.setX((content.getWidth() - title2.getWidth()) / 2.0f);
        // The title is centred horizontally and dropped 89 units plus the scaled title offset
        // below the content's top.
        title2.setY((content.getHeight() - title2.getHeight()) - StringUtils.dp(getTitleOffset()) - 89.0f);
        content.addActor(title2);
        ViewportGroup firstSen = MatchGame.createImageWidget("rate_request_first_sen", ChestConstants.colorDarkBrown);
        ViewportGroup secondSen = MatchGame.createImageWidget("rate_request_second_sen", ChestConstants.colorOrange);
        firstSen.setAlignment(1);
        secondSen.setAlignment(1);
        firstSen.setPosition((root.getWidth() / 2.0f) - (firstSen.getWidth() / 2.0f), (root.getHeight() - firstSen.getHeight()) - 212.0f);
        secondSen.setPosition((root.getWidth() / 2.0f) - (secondSen.getWidth() / 2.0f), (root.getHeight() - secondSen.getHeight()) - 267.0f);
        root.addActor(firstSen);
        root.addActor(secondSen);
        AtlasImage starsImg = new AtlasImage("popups_atlas", "stars");
        // Subtracting -35 lifts the stars, so they overlap the second sentence by 35 units instead
        // of sitting fully below it.
        starsImg.setPosition(StringUtils.centerX(starsImg, 2.0f, root.getWidth() / 2.0f), (secondSen.getY() - starsImg.getHeight()) - -35.0f);
        root.addActor(starsImg);
        Group rateButtonGroup = new Group();
        NinePatch rate = MatchThreeGame.findAtlasData("popups_atlas").createPatch("rate_btn");
        ScaledButton rbn = new ScaledButton(rate, 0.0f, 0.0f);
        Actor label = MatchGame.createWidget("wooden_popup_rate_rate");
        // Button width is the label width plus the patch's left border; the label is then shifted
        // 23 units right of centre and centred 15 units above the button's middle.
        rbn.setWidth(label.getWidth() + rate.getLeftWidth());
        label.setX((rbn.getWidth() - label.getWidth()) / 2.0f + 23.0f);
        label.setY(rbn.getHeight() / 2.0f - -15.0f, 1);
        rateButtonGroup.addActor(rbn);
        rateButtonGroup.addActor(label);
        rateButtonGroup.setSize(rbn.getWidth(), rbn.getHeight());
        rateButtonGroup.setOrigin(1);
        StringUtils.onClick(rateButtonGroup, new RateUsTask(this));
        rateButtonGroup.setPosition((root.getWidth() / 2.0f) - (rbn.getWidth() / 2.0f), 62.0f);
        root.addActor(rateButtonGroup);
        exitButton = createExitButton("exit_btn", new DismissTask(this));
        // The exit button sits near the top-right corner, 15 dp from the content's right edge and
        // 148 dp below its top.
        exitButton.setX((content.getWidth() - exitButton.getWidth()) - StringUtils.dp(15.0f));
        exitButton.setY((content.getHeight() - exitButton.getHeight()) - StringUtils.dp(148.0f));
        content.addActor(exitButton);
    }

    @Override
    public void enter() {
        MatchGame.getSession().updateRateRequest();
        super.enter();
    }
}
