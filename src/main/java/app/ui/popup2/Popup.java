/*
 * Builds the standard framed popup. Each constructor resolves the title text, stores the level and
 * paper indices and the style, and then builds the frame through buildContent. The frame stacks a
 * cropped background, an optional paper sheet and a top image, puts an exit button at the top
 * right, fits the title between the frame's left side and that button, and centres everything on
 * screen. dismiss either plays a shrink-and-fade exit or, when another popup waits behind, fades
 * only the backdrop; after a fixed delay it runs the cleanup steps and removes itself.
 */
package app.ui.popup2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.chest.save.MatchGame;
import app.game2.GameServices;
import app.game2.ScreenScale;
import app.popup.booster.AbstractPopup;
import app.popup.booster.PopupManager;
import app.profile.util.StringUtils;
import app.ui.hud.widgets.AtlasImage;

public class Popup extends PopupBase {
    public PopupStyle style;
    public int paperIndex;

    public Popup(String translationKey, int levelIndex, int backgroundIndex, PopupStyle style) {
        // buildContent runs inside the constructor, so a subclass override sees its own fields
        // still unset.
        super(MatchGame.getDisplayText(translationKey), 3);
        this.level = levelIndex;
        this.paperIndex = backgroundIndex;
        this.style = style;
        this.buildContent(this.content);
    }

    public Popup(int levelIndex, int backgroundIndex, PopupStyle style, String templateKey, Object... args) {
        super(MatchGame.format(templateKey, args), 3);
        this.level = levelIndex;
        this.paperIndex = backgroundIndex;
        this.style = style;
        this.buildContent(this.content);
    }

    @Override
    public void buildContent(Group container) {
        container.clear();

        final Group innerContainer = new Group();
        innerContainer.setTransform(false);
        innerContainer.setTouchable(Touchable.disabled);

        final TextureRegion largeRegion = new TextureRegion(MatchGame.loadTextureRegionByKey("popups_cont_atlas", "popup_large"));
        final TextureRegion paperRegion = new TextureRegion(MatchGame.loadTextureRegionByKey("popups_cont_atlas", "popup_paper"));

        final AtlasImage upperImg = new AtlasImage("popups_cont_atlas", this.style.upperImage);
        final float upperScale = this.getUpperScale(this.level);
        final float paperScale = this.getPaperScale(this.paperIndex);

        // Crops the background and paper regions to the requested sizes.
        largeRegion.setV(largeRegion.getV2() - largeRegion.getRegionHeight() * upperScale / largeRegion.getTexture().getHeight());
        // Example: for a 400 px high region in a 1024 px texture with scale 0.5, V becomes V2
        // minus 200/1024, which keeps only the lower 200 px; the region height is read before V
        // changes.
        paperRegion.setV(paperRegion.getV2() - paperRegion.getRegionHeight() * paperScale / paperRegion.getTexture().getHeight());

        final AtlasImage backgroundImg = new AtlasImage("popups_cont_atlas", largeRegion);
        final AtlasImage paperImg = new AtlasImage("popups_cont_atlas", paperRegion);

        // Align 8 is left, 1 centre, 4 bottom and 2 top: the top image starts at x 0, the
        // background is centred under it and rests on y 0, and the paper is centred with its top
        // on the background's top.
        upperImg.setX(0F, 8);
        backgroundImg.setX(upperImg.getX(1), 1);
        backgroundImg.setY(0.0F, 4);

        paperImg.setX(backgroundImg.getX(1), 1);
        paperImg.setY(backgroundImg.getTop(), 2);

        // The top image's bottom sits upperOverlap below the background's top, for example 200
        // units for popupUpper and none for woodUpper.
        upperImg.setY(backgroundImg.getTop() - this.style.upperOverlap, 4);

        innerContainer.addActor(backgroundImg);
        // This is a reference comparison: popupUpperAlt shares its image with popupUpper, but it
        // is a separate instance and skips the paper sheet.
        if (this.style != PopupStyles.popupUpperAlt) {
            innerContainer.addActor(paperImg);
        }

        innerContainer.addActor(upperImg);
        innerContainer.setSize(upperImg.getRight(), upperImg.getTop());
        this.exitButton = this.createExitButton(
                "exit_btn",
                this::closeOnExit
        );

        this.exitButton.setX(innerContainer.getWidth() - this.exitButton.getWidth() - StringUtils.dp(this.style.exitRightMargin));
        this.exitButton.setY(innerContainer.getHeight() - this.exitButton.getHeight() - StringUtils.dp(this.style.exitTopMargin));

        // left mirrors the gap to the right of the exit button and adds titlePadding, and right
        // stops 10 before the button. Example: width 600, button x 520 and padding 10 give left 90
        // and right 510, so a 300 wide title starts at 150 and is centred at 300.
        final float left = upperImg.getRight() - this.exitButton.getX(8) + this.style.titlePadding;
        final float right = this.exitButton.getX(8) - 10.0f;
        final Label titleLabel = this.createTitleLabel();
        final float titleCorrection = this.getTitleOffset();

        titleLabel.setAlignment(8);
        MatchGame.fitWidth(titleLabel, right - left);

        final float labelScale = titleLabel.getHeight() - titleLabel.getHeight();
        titleLabel.setX((right - left - titleLabel.getWidth()) / 2.0f + left, 8);
        titleLabel.setY(innerContainer.getHeight() - StringUtils.dp(PopupBase.getTopCutoutOffset()) - StringUtils.dp(titleCorrection) - this.style.titleOffset - labelScale, 2);

        innerContainer.addActor(titleLabel);
        container.addActor(innerContainer);
        container.addActor(this.exitButton);
        container.setSize(innerContainer.getWidth(), innerContainer.getHeight());
        container.setX(480f / 2.0f, 1);
        // Centred between the status bar inset at the bottom and the top of the screen, as
        // PopupBase places its content: the centre is 400 plus half the inset.
        final float y = GameServices.getStatusBarInset() - ScreenScale.verticalMargin();

        // Example: an inset of 40 and a margin of 10 give y = 30 and a centre at (10 + 800 - 30) /
        // 2 + 30 = 420.
        container.setY((ScreenScale.verticalMargin() + 800 - y) / 2.0F + y, 1);
        container.setOrigin(1);
    }

    @Override
    public boolean dismiss() {
        // Acts only once, and only while attached; a repeat call returns false and starts no
        // second animation.
        if (!this.dismissed && hasParent()) {
            this.setTouchable(Touchable.disabled);

            this.dismissed = true;
            this.topmost = false;

            // When other popups are queued and this one is not at the front, only the current
            // backdrop fades to the next popup's alpha; otherwise the content shrinks to 70% and
            // fades over 0.4 s while the backdrop fades out in 0.3 s.
            if (PopupManager.getInstance().queueSize() > 1 && PopupManager.getInstance().peekCurrent() != this) {
                final AbstractPopup current = PopupManager.getInstance().current();
                final AbstractPopup next = PopupManager.getInstance().get(1);

                current.background.addAction(Actions.alpha(next.targetAlpha, 0.1F));
                this.pauseBriefly();
            } else {
                this.content.addAction(
                        Actions.parallel(
                                Actions.scaleTo(0.7F, 0.7F, 0.4F, Interpolation.pow5),
                                Actions.fadeOut(0.4F)
                        )
                );

                this.background.addAction(Actions.alpha(0.0F, 0.3F));
            }

            // The steps run in this order: PopupClearAction, TutorialPopupTask, then markFinished.
            this.addAction(
                    Actions.sequence(
                            Actions.delay(0.5F),
                            Actions.run(new PopupClearAction(this)),
                            Actions.run(new TutorialPopupTask(this)),
                            Actions.run(this::markFinished),
                            Actions.removeActor()
                    )
            );

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void playEnterAnimation() {
        super.playEnterAnimation();
    }

    @Override
    public void enter() {
        super.enter();
    }

    /**
     * Runs onDismissing before asking PopupManager to dismiss; DismissablePopup overrides this to
     * notify its listener first.
     */
    public void closeOnExit() {
        this.onDismissing();
        PopupManager.getInstance().dismissPopup(this);
    }

    /**
     * Shared style instances; popupUpperAlt matches popupUpper except that its titlePadding is 20
     * instead of 10.
     */
    public static class PopupStyles {
        public static PopupStyle crownUpper = new PopupStyle("crown_upper", 80.0f, 100.0f, 10.0f, 155.0f, 10.0f);
        public static PopupStyle popupUpper = new PopupStyle("popup_upper", 200.0f, 0.0f, 10.0f, 30.0f, 25.0f);
        public static PopupStyle popupUpperAlt = new PopupStyle("popup_upper", 200.0f, 0.0f, 20.0f, 30.0f, 25.0f);
        public static PopupStyle woodUpper = new PopupStyle("wood_upper", 0.0f, -10.0f, 0.0f, 15.0f, 25.0f);
    }

    public static class PopupStyle {
        public final String upperImage;
        public final float upperOverlap;
        public final float titleOffset;
        public final float exitTopMargin;
        public final float exitRightMargin;
        public final float titlePadding;

        /**
         * The arguments differ in order from the fields: image, overlap, titleOffset,
         * titlePadding, then the exit top and right margins.
         */
        public PopupStyle(String upperImage, float upperOverlap, float titleOffset, float titlePadding, float exitTopMargin, float exitRightMargin) {
            this.upperImage = upperImage;
            this.upperOverlap = upperOverlap;
            this.titleOffset = titleOffset;
            this.exitTopMargin = exitTopMargin;
            this.exitRightMargin = exitRightMargin;
            this.titlePadding = titlePadding;
        }
    }
}
