/*
 * Base for wooden-frame popups: it builds the cropped background, title label and close button
 * into the content group, and supplies factories for label-on-nine-patch buttons. The level field
 * picks how much of the upper and paper images is shown, so subclasses set it through a
 * constructor before buildBackground runs. Title length picks both the title font and an extra
 * downward offset. Drawing is wrapped so that an exception logs the title and clears the popups
 * instead of propagating.
 */
package app.ui.popup2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.chest.save.AnalyticsHolder;
import app.chest.save.MatchGame;
import app.popup.booster.AbstractPopup;
import app.popup.booster.PopupManager;
import app.profile.util.StringUtils;
import app.game.MatchThreeGame;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AdButton;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public abstract class PopupBase extends AbstractPopup {

    public PopupBase(int type) {
        super(false);
        level = type;
    }

    /**
     * Both constructors pass false to AbstractPopup; a level from 0 to 9 gets a cropped frame, and
     * any other value keeps the full images.
     */
    public PopupBase(String title, int level) {
        super(false);
        this.title = title;
        this.level = level;
    }

    /* backgrounds */

    public static float getTopCutoutOffset() {
        // With ration fixed at 1.5 the first branch always runs, so the result is -53.
        float ration = 1.5f;

        if (ration >= 1.5) {
            return -100 + 47;
        } else {
            return -80 + 47;
        }
    }

    /**
     * Fraction of the popup_large height kept for each level; level 3 keeps 0.7, and any level
     * outside 0 to 9 falls through to 1, the full image.
     */
    public float getUpperScale(int level) {
        switch (level) {
            case 0:
                return 0.4f;
            case 1:
                return 0.48f;
            case 2:
            case 8:
                return 0.55f;
            case 3:
            case 4:
            case 7:
                return 0.7f;
            case 5:
                return 0.8f;
            case 6:
                return 0.9f;
            case 9:
                return 0.95f;
        }
        return 1;
    }

    /**
     * Same scheme for popup_paper; here levels 4 and 7 get distinct values, 0.72 and 0.73, where
     * getUpperScale gives both 0.7.
     */
    public float getPaperScale(int level) {
        switch (level) {
            case 0:
                return 0.375f;
            case 1:
            case 8:
                return 0.47f;
            case 2:
                return 0.54f;
            case 3:
                return 0.68f;
            case 4:
                return 0.72f;
            case 5:
                return 0.8f;
            case 6:
                return 0.9f;
            case 7:
                return 0.73f;
            case 9:
                return 0.85f;
        }
        return 1;
    }

    /**
     * Set by buildBackground; null until it runs.
     */
    public Actor exitButton;
    public int level;

    public String title;


//////////////////////////////////////////////////////////////////////////

    public Group createTextButton(NinePatch buttonRegion, String title, float width, Runnable touchTask) {
        // The label is built first because its size drives the background: the width is the label
        // width plus the width argument, and the height is the label height.
        Actor button = app.game2.GameServices.createLabel(title, MatchGame.getText("button_standard_font"));

        ScaledButton background = new ScaledButton(buttonRegion, button.getWidth() + width, button.getHeight());
        button.setX((background.getWidth() - button.getWidth()) / 2.0f);
        // Subtracting -15 centers the label 15 units above the background's midline;
        // createFontButton uses dp(-15) instead of a raw 15.
        button.setY(background.getHeight() / 2 - -15, Align.center);


        Group container = new Group();

        container.addActor(background);
        container.addActor(button);
        container.setSize(background.getWidth(), background.getHeight());

        // The click is registered with the button title and a tag built from this popup's title,
        // along with the task to run.
        StringUtils.onClick(container,
                title,
                "popup(" + this.title + ")",
                touchTask
        );

        // Every button factory leaves the container at y = dp(-5); callers that only set X keep
        // this offset.
        container.setY(StringUtils.dp(-5));

        return container;
    }

    public Group createActionButton(String title, float width, Runnable touchTask) {
        // Same layout as createTextButton, but the nine-patch is always action_button from
        // popups_atlas and the label comes from MatchGame.createLabel.
        NinePatch buttonRegion = MatchGame.loadTextureRegion("popups_atlas").createPatch("action_button");
        Actor button = MatchGame.createLabel(title, MatchGame.getText("button_standard_font"));

        ScaledButton background = new ScaledButton(buttonRegion, button.getWidth() + width, button.getHeight());
        button.setX((background.getWidth() - button.getWidth()) / 2.0f);
        button.setY(background.getHeight() / 2 - -15, Align.center);

        Group container = new Group();


        container.addActor(background);
        container.addActor(button);
        container.setSize(background.getWidth(), background.getHeight());

        StringUtils.onClick(container,
                title,
                "popup(" + this.title + ")",
                touchTask
        );

        container.setY(StringUtils.dp(-5));

        return container;
    }

    public Group createFontButton(String title, float width, Runnable touchTask) {
        MatchGame game = MatchGame.instance;
        NinePatch buttonRegion = MatchThreeGame.findAtlasData("popups_atlas").createPatch("action_button");
        // The widget is created from the title alone, where the two methods above also pass a
        // font.
        Actor button = MatchGame.createWidget(title);

        ScaledButton background = new ScaledButton(buttonRegion, button.getWidth() + width, button.getHeight());
        button.setX((background.getWidth() - button.getWidth()) / 2.0f);
        button.setY(background.getHeight() / 2 - StringUtils.dp(-15), Align.center);

        Group container = new Group();

        container.addActor(background);
        container.addActor(button);
        container.setSize(background.getWidth(), background.getHeight());

        StringUtils.onClick(container,
                title,
                "popup(" + this.title + ")",
                touchTask
        );

        container.setY(StringUtils.dp(-5));

        return container;
    }

    public Group createDefaultButton(String defPhrase, Runnable touchTask) {
        // Example: a label 100 wide gives a button 210 wide.
        return createActionButton(defPhrase, 110, touchTask);
    }

//////////////////////////////////////////////////////////////////////////

    public AdButton createExitButton(String regionName, Runnable touchRunnable) {
        return new AdButton("popups_atlas", regionName, touchRunnable);
    }

//////////////////////////////////////////////////////////////////////////

    public Label createTitleLabel() {
        String titleFont = "wooden_popup_title";

        // Example: a 12-character title fails the first two tests and gets
        // wooden_popup_small_title; titles of up to 10 characters keep the default font.
        if (title.length() > 15) {
            titleFont = "wooden_popup_xxs_title";
        } else if (title.length() > 13) {
            titleFont = "wooden_popup_xs_title";
        } else if (title.length() > 10) {
            titleFont = "wooden_popup_small_title";
        }

        Label label = MatchGame.createLabel(title, MatchGame.getText(titleFont));

        return label;
    }

    /**
     * Every title longer than 10 characters gets offset 50, the same in all three bands; shorter
     * titles get 0.
     */
    public float getTitleOffset() {
        float offset;

        if (title.length() > 15) {
            offset = 50;
        } else if (title.length() > 13) {
            offset = 50;
        } else if (title.length() > 10) {
            offset = 50;
        } else {
            offset = 0;
        }

        return offset;
    }

    public void buildBackground(Group content) {
        Group background = new Group();
        background.setTransform(false);

        TextureRegion backgroundRegion = new TextureRegion(MatchGame.loadTextureRegionByKey(
                "popups_cont_atlas",
                "popup_large"
        ));
        TextureRegion progressRegion = new TextureRegion(MatchGame.loadTextureRegionByKey(
                "popups_cont_atlas",
                "popup_paper"
        ));
        Actor backgroundTemplate = new AtlasImage(
                "popups_cont_atlas",
                "popup_upper"
        );

        // Example at level 3: a popup_large region 600 pixels high keeps 420 rows, and popup_paper
        // keeps 68% of its height.
        float upperHeightPercent = getUpperScale(level);

        float progressHeightPercent = getPaperScale(level);

        // crop both regions to the share of their height this popup size uses
        float backgroundRegionHeight = backgroundRegion.getRegionHeight() * upperHeightPercent;

        // In texture coordinates V grows downward, so moving V to V2 minus the kept share trims
        // the top and keeps the bottom part of the region.
        backgroundRegion.setV(
                backgroundRegion.getV2() - backgroundRegionHeight / backgroundRegion.getTexture().getHeight()
        );

        float progressBackgroundHeight = progressRegion.getRegionHeight() * progressHeightPercent;

        progressRegion.setV(
                progressRegion.getV2() -
                        progressBackgroundHeight / progressRegion.getTexture().getHeight()
        );

        Actor backgroundRegionImage = new AtlasImage("popups_cont_atlas", backgroundRegion);
        Actor progressRegionImage = new AtlasImage("popups_cont_atlas", progressRegion);

        background.addActor(backgroundRegionImage);
        background.addActor(progressRegionImage);
        background.addActor(backgroundTemplate);

        // The upper image is placed relative to the cropped large image's top, so it follows the
        // crop.
        backgroundTemplate.setY(backgroundRegionImage.getTop() - 190);

        // Both cropped images are centered on the upper image's midline, shifted right by 1.
        backgroundRegionImage.setX(
                backgroundTemplate.getWidth() / 2 + 1,
                Align.center
        );

        // The paper's top is aligned with the large image's top.
        progressRegionImage.setY(backgroundRegionImage.getTop(), Align.top);
        progressRegionImage.setX(
                backgroundTemplate.getWidth() / 2 + 1,
                Align.center
        );

        // The background group's size comes from the upper image's right and top edges, and
        // content copies that size below.
        background.setSize(
                backgroundTemplate.getRight(),
                backgroundTemplate.getTop()
        );

        // y and height bound the usable vertical band; example: with an inset of 40 and a margin
        // of 0 the band runs from 40 to 800, so the content's center lands at 420.
        float y = app.game2.GameServices.getStatusBarInset() - app.game2.ScreenScale.verticalMargin();
        float height = 800 + app.game2.ScreenScale.verticalMargin();

        content.setSize(background.getWidth(), background.getHeight());

        // center on the 480-wide screen and vertically between the insets
        content.setX((480 - background.getWidth()) / 2.0f);
        content.setY((height - y) / 2 + y - background.getHeight() / 2);

        // With the origin at the center, any scaling of content happens about its middle.
        content.setOrigin(Align.center);

        content.addActor(background);

        Actor titleLabel = createTitleLabel();

        float titleOffset = getTitleOffset();
        titleLabel.setX((content.getWidth() - titleLabel.getWidth()) / 2.0f);
        // The vertical position subtracts both the cut-out offset and the title offset, so a title
        // longer than 10 characters sits dp(50) lower than a short one.
        titleLabel.setY(content.getHeight() - titleLabel.getHeight() - StringUtils.dp(getTopCutoutOffset()) - StringUtils.dp(titleOffset));

        content.addActor(titleLabel);

        // put cross to close
        exitButton = createExitButton("exit_btn", new ShowBasePopupTask(this));
        exitButton.setX(content.getWidth() - exitButton.getWidth() - StringUtils.dp(20));
        exitButton.setY(content.getHeight() - exitButton.getHeight() - StringUtils.dp(33));
        content.addActor(exitButton);

    }

    @Override
    public void draw(Batch batch, float delta) {
        // Any exception while drawing is logged with the title and its message, then every popup
        // is cleared, so the error does not propagate out of draw.
        try {
            super.draw(batch, delta);
        } catch (Exception e) {
            String name = "popup: " + this.title + ",crash:" + e.getMessage();
            AnalyticsHolder.telemetry.log(name);
            PopupManager.getInstance().clearAll();
        }
    }
}
