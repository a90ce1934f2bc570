/*
 * Builds the race offer popup as a bottom-up stack under a ribbon-title background: a description,
 * a flag-to-coins reward row, a row of five player frames with the current player's avatar in the
 * middle, a start button and a no-thanks label. Start runs CheckPlayerTask, and no-thanks runs
 * DismissPopupTask for this popup. Releasing the popup notifies dismissal and schedules the next
 * race offer.
 */
package app.popup.booster;

import app.profile.util.StringUtils;
import app.ui.MaskedGroup;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.race.RaceHandler;
import app.ui.bar.ScaledButton;
import app.ui.popup2.DismissablePopup;
import app.ui.popup2.Popup;
import app.ui.popup.RibbonTitlePopup;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RaceWinPopup2 extends DismissablePopup {
    public RaceWinPopup2() {
        super("race_win_popup_title", 6, 6, Popup.PopupStyles.popupUpper);
    }

    @Override
    public void buildContent(Group contentActor) {
        Actor popupBackground = new RibbonTitlePopup();

        // rankChange is the current level + 15, and the text shows rankChange - 1. Example: level 3 gives 18,
        // and 17 is displayed.
        int rankChange = 1 + MatchGame.getSession().getCumulativeLevel() + 14;
        MaskedGroup descriptionLabel = MatchGame.createTextLabel(
            MatchGame.format("race_start_popup_description_format", rankChange - 1),
            MatchGame.getText("race_start_popup_description_format"),
            ChestConstants.colorCream,
            "PopupAbs"
        );
        descriptionLabel.setAlignment(1);

        Group rewardRow = new Group();
        Actor flagIcon = new AtlasImage("contests_atlas", "flag_and_medal");
        Actor pointerIcon = new AtlasImage("contests_atlas", "pointer");
        Actor coinStack = new AtlasImage("contests_atlas", "pile_of_coins_turquoise");
        int rewardAmount = 100;
        Actor coinsLabel = MatchGame.createTextLabel(String.valueOf(rewardAmount), MatchGame.getText("race_start_popup_coins_amount"), ChestConstants.colorCream, "PopupAbs");

        // Alignment 8 places each icon by its left edge and vertical centre, 20 px right of the
        // previous icon and on its centre line.
        pointerIcon.setPosition(flagIcon.getRight() + 20, flagIcon.getY(1), 8);
        coinStack.setPosition(pointerIcon.getRight() + 20, pointerIcon.getY(1), 8);
        // Alignment 4 is bottom-centre, so the label's horizontal centre sits 72.33 px right of
        // the coin stack's left edge.
        coinsLabel.setPosition(coinStack.getX() + 72.33f, coinStack.getY() + 1f, 4);
        rewardRow.addActor(flagIcon);
        rewardRow.addActor(pointerIcon);
        rewardRow.addActor(coinStack);
        rewardRow.addActor(coinsLabel);
        // The width ends at the coin stack's right edge, not the label's, and the height at the
        // flag's top; the centring below depends on these sizes.
        rewardRow.setSize(coinStack.getRight(), flagIcon.getTop());

        Group playerRow = new Group();
        NinePatch elipse = MatchGame.loadTextureRegion("contests_atlas").createPatch("unknown_player");
        NinePatch elipseActive = MatchGame.loadTextureRegion("contests_atlas").createPatch("current_player_frame_popup");
        // Frames are laid out left to right with 15 px gaps. With frame width W, the unknown
        // frames sit at 0 and W + 15, the current player at 2W + 30, and the last two at 3W + 45
        // and 4W + 60, making the row 5W + 60 wide.
        float xPos = 0;
        for (int i = 0; i < 2; i++) {
            Actor elipseButton = new ScaledButton(elipse, 0, 80);
            elipseButton.setX(xPos);
            xPos = elipseButton.getRight();
            xPos += 15;
            playerRow.addActor(elipseButton);
        }

        Actor youElipse = new ScaledButton(elipseActive, 0, 80);
        MatchGame game = MatchGame.instance;
        TextureRegion maskTexture = MatchThreeGame.findAtlas("avatars").findRegion("elipse_black_mask");
        // The avatar backdrop texture is loaded on first use
        if (RaceHandler.backdrop == null) {
            RaceHandler.buildAvatarAtlas();
        }
        Texture backdrop = RaceHandler.backdrop;

        int maskWidth = maskTexture.getRegionWidth();
        int maskHeight = maskTexture.getRegionHeight();
        // Takes a mask-sized cell that starts one mask width in from the left edge of the backdrop
        // texture.
        TextureRegion maskedTexture = new TextureRegion(backdrop, maskWidth, 0, maskWidth, maskHeight);
        Actor avatar = new Image(maskedTexture);
        // The avatar is square and as wide as the frame, with its top-centre on the frame's
        // top-centre; it is added before the frame so the frame draws over it.
        avatar.setSize(youElipse.getWidth(), youElipse.getWidth());
        youElipse.setX(xPos);
        avatar.setPosition(youElipse.getX(1), youElipse.getTop(), 2);
        playerRow.addActor(avatar);
        playerRow.addActor(youElipse);
        xPos = youElipse.getRight();

        Actor youLabel = MatchGame.createImageLabel("race_start_popup_you", ChestConstants.colorDarkBrown, "PopupAbs");
        // Bottom-centred on the current player's frame, 3 px above the row's base.
        youLabel.setPosition(youElipse.getX(1), 3, 4);
        playerRow.addActor(youLabel);

        for (int i = 0; i < 2; i++) {
            Actor elipseButton = new ScaledButton(elipse, 0, 80);
            xPos += 15;
            elipseButton.setX(xPos);
            xPos = elipseButton.getRight();
            playerRow.addActor(elipseButton);
        }
        playerRow.setSize(xPos, youElipse.getHeight());

        NinePatch buttonRegion = MatchGame.loadTextureRegion("contests_atlas").createPatch("action_button");
        Actor startButtonImage = new ScaledButton(buttonRegion, 320, 0);
        Actor startButton = MatchGame.createWidget("race_start_popup_start_btn");
        Group startContainer = new Group();
        startContainer.addActor(startButtonImage);
        startContainer.addActor(startButton);
        // The text sits centred 10 px above the centre of the button image; sizing the container
        // to the image makes the whole button the click area.
        startButton.setPosition(startButtonImage.getWidth() / 2, startButtonImage.getHeight() / 2 + 10, 1);
        startContainer.setSize(startButtonImage.getWidth(), startButtonImage.getHeight());
        StringUtils.onClick(startContainer, CheckPlayerTask.INSTANCE);

        Actor noThanksLabel = MatchGame.createImageLabel("race_start_popup_no_thanks", ChestConstants.colorCream, "PopupAbs");
        StringUtils.onClick(noThanksLabel, new DismissPopupTask(this));

        // The stack is built upward from y = 0, with every element bottom-centred on the
        // background's horizontal centre: the no-thanks label first, then gaps of 15, 20, 10 and
        // 15 px, and the background 10 px above the description.
        float centerX = popupBackground.getWidth() / 2;
        noThanksLabel.setPosition(centerX, 0, 4);
        float yPos = noThanksLabel.getTop();
        yPos += 15;
        startContainer.setPosition(centerX, yPos, 4);
        yPos = startContainer.getTop();
        yPos += 20;
        playerRow.setPosition(centerX, yPos, 4);
        yPos = playerRow.getTop();
        yPos += 10;
        rewardRow.setPosition(centerX, yPos, 4);
        yPos = rewardRow.getTop();
        yPos += 15;
        descriptionLabel.setPosition(centerX, yPos, 4);
        yPos = descriptionLabel.getTop();
        yPos += 10;
        popupBackground.setY(yPos);

        contentActor.addActor(noThanksLabel);
        contentActor.addActor(startContainer);
        contentActor.addActor(playerRow);
        contentActor.addActor(rewardRow);
        contentActor.addActor(descriptionLabel);
        contentActor.addActor(popupBackground);

        // The size must be set before positionInScreen, which centres by it; the centre origin
        // makes the enter and exit scale tweens pivot about the middle.
        contentActor.setSize(popupBackground.getWidth(), popupBackground.getTop());
        positionInScreen(contentActor);
        contentActor.setOrigin(1);
    }

    @Override
    public void onRelease() {
        notifyDismiss();
        RaceHandler.scheduleNextOffer();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Draws the masked text group keyed "PopupAbs", the key the labels above were created
        // with.
        MaskedGroup.drawGroup(batch, "PopupAbs");
    }
}
