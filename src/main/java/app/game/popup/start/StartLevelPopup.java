/*
 * Builds the level start popup with a bet selector. createStartPopup returns TutorialStartPopup
 * when the loaded level has its tutorial enabled, and this class otherwise. buildContent stacks
 * the target, boost and bet widgets in the content group, picks an opening bet from the wallet,
 * and wires the plus, minus and play buttons to BetIncreaseTask, BetDecreaseTask and
 * PlayButtonTask. Those tasks read or change betIndex, and the plus and minus tasks call
 * refreshBetDisplay. onEnterEnd runs the one-time bet tutorial, whose click listener and close
 * callback are TutorialDragListener and TutorialDismissTask.
 */
package app.game.popup.start;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.chest.save.ChestConstants;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.sound.playback.GameResetter;
import app.game.MatchThreeGame;
import app.game.play.level.LevelState;
import app.pvp.PvpManager;
import app.bonus.chest.MainScreen;
import app.bonus.chest.TutorialGameScreen;
import com.puzzle.match.core.ui.widgets.tutorial.FingerClickAnim;
import app.ui.hud.widgets.AtlasImage;
import app.ui.hud.widgets.ClassicBoosterBar;
import app.ui.popup.BoostRow2;
import app.ui.bar.ScaledButton;
import app.game2.GameServices;
import app.game2.Localization2;
import app.ui.listeners.VibrateListener;
import app.profile.util.StringUtils;
import app.ui.MaskedGroup;

import com.zentafen.three.game.tutorial.TutorialLayerNewVersion;

import java.util.Objects;

public class StartLevelPopup extends StartPopup {

    /**
     * Boost row; PlayButtonTask activates it when a match starts.
     */
    public BoostRow2 barGroup;
    public ScaledButton betBar;
    public MaskedGroup betLabel;
    public ScaledButton coinsBar;
    public MaskedGroup coinsLabel;
    public Group effectGroup;
    /**
     * Plus button. Below level 15, buildContent swaps it for a disabled gray one; onEnterEnd hangs
     * the tutorial listener on it.
     */
    public AtlasImage plusButton;

    /**
     * Horizontal center of the content group, set in buildContent; refreshBetDisplay re-centers
     * both labels on it.
     */
    public float anchorX;
    /**
     * Selected bet step, kept in 0..5 by the plus and minus tasks; the coins label shows
     * getEntryFee(betIndex).
     */
    public int betIndex;

    /**
     * Loads the current cumulative level only to read its tutorial flag; the chosen popup loads
     * the level again in buildContent.
     */
    public static StartPopup createStartPopup() {
        LevelState.loadLevel(MatchGame.getSession().getCumulativeLevel(), false);
        if (LevelState.INSTANCE.tutorialEnabled) {
            return new TutorialStartPopup();
        }
        return new StartLevelPopup();
    }

    // ── Constructor ──────────────────────────────────────────────────────────

    public StartLevelPopup() {
        super(5, "start_popup_start_level", MatchGame.getSession().getCumulativeLevel());
    }

    @Override
    public void buildContent(Group actionActor) {
        super.buildContent(actionActor);
        this.background.setTouchable(Touchable.enabled);
        // GameResetter is initialized once, before the level is loaded.
        if (!GameResetter.initialized) {
            GameResetter.init();
        }
        LevelState.loadLevel(MatchGame.getSession().getCumulativeLevel(), false);
        c.b.a.s.q.GameTextureAtlas atlasDataByPath = MatchThreeGame.findAtlasData("popups_pvp_atlas");
        Actor labelActor = MatchGame.createImageLabel("casino_start_popup_target", ChestConstants.colorCream, "PopupAbs");
        Actor classicBoosterBar = new ClassicBoosterBar(false, "PopupAbs");
        NinePatch orDefault = atlasDataByPath.createPatch("JR_pvp_target_bar");
        ScaledButton scaledButton = new ScaledButton(orDefault, 245.0f, 0.0f);
        AtlasImage atlasImage = new AtlasImage(atlasDataByPath, "JR_pvp_light");
        Actor labelActor2 = MatchGame.createImageLabel("casino_start_popup_boosts", ChestConstants.colorCream, "PopupAbs");
        // 1 only when all three boosts are already unlocked.
        int boostsUnlocked = (ItemWallet.isItemUnlocked("DYNAMITE_ID") && ItemWallet.isItemUnlocked("LIGHTENING_ID") && ItemWallet.isItemUnlocked("HYPER_ID")) ? 1 : 0;
        // From level 7 on, if any of the three boosts is still locked, all three are unlocked and
        // each gets 3 more, including ones that were already unlocked.
        if (MatchGame.getSession().getCumulativeLevel() >= 7 && boostsUnlocked == 0) {
            ItemWallet.unlockItem("DYNAMITE_ID");
            ItemWallet.unlockItem("LIGHTENING_ID");
            ItemWallet.unlockItem("HYPER_ID");
            ItemWallet.addItemAmount("DYNAMITE_ID", 3);
            ItemWallet.addItemAmount("LIGHTENING_ID", 3);
            ItemWallet.addItemAmount("HYPER_ID", 3);
        }
        BoostRow2 boostRow = new BoostRow2();
        this.barGroup = boostRow;
        boostRow.lightningBoost.forced = true;
        boostRow.lightningBoost.reset();
        boostRow.hyperBoost.forced = true;
        boostRow.hyperBoost.reset();
        boostRow.dynamiteBoost.forced = true;
        boostRow.dynamiteBoost.reset();
        AtlasImage atlasImage2 = new AtlasImage(atlasDataByPath, "JR_pvp_light");
        MaskedGroup imageLabel = MatchGame.createImageLabel("casino_start_popup_bid_title", ChestConstants.colorCream, "PopupAbs");
        Actor labelActor3 = MatchGame.createImageLabel("casino_start_bid_description", ChestConstants.colorCream, "PopupAbs");
        this.betLabel = MatchGame.createTextLabel("a", MatchGame.getText("casino_start_bet_format"), ChestConstants.colorDarkBrown, "PopupAbs");
        NinePatch orDefault2 = atlasDataByPath.createPatch("JR_pvp_bet_x2_yellow_back");
        this.betBar = new ScaledButton(orDefault2, 120.0f, 0.0f);
        this.plusButton = new AtlasImage(atlasDataByPath, "JR_pvp_button+");
        Actor atlasImage3 = new AtlasImage(atlasDataByPath, "JR_pvp_button-");
        NinePatch orDefault3 = atlasDataByPath.createPatch("JR_pvp_amount_bar+coin");
        // The coins bar is made 70 wider than the bet bar.
        this.coinsBar = new ScaledButton(orDefault3, this.betBar.getWidth() + 70.0f, 0.0f);
        this.coinsLabel = MatchGame.createTextLabel("a", MatchGame.getText("casino_start_coins_font"), ChestConstants.colorDarkBrown, "PopupAbs");
        this.effectGroup = new Group();
        // The plus task also gets the content group and the bid title, so it can place its banner.
        StringUtils.onClick(this.plusButton, new BetIncreaseTask(this, actionActor, imageLabel));
        StringUtils.onClick(atlasImage3, new BetDecreaseTask(this));
        // pick the highest bet whose fee the player can still afford on top of the base fee
        int coins = ItemWallet.getCoins() - PvpManager.getInstance().getEntryFee(0);
        PvpManager instance = PvpManager.getInstance();
        Objects.requireNonNull(instance);
        // Walks up while the next step's fee fits. With fee(0)=100 and 350 coins, coins is 250; if
        // fee(1)=200 and fee(2)=400, i stops at 1. The i >= 5 check caps the result at the top
        // step.
        int i = 0;
        while (true) {
            if (i >= 5) {
                break;
            }
            if (instance.getEntryFee(i + 1) > coins) {
                break;
            }
            i++;
        }
        this.betIndex = i;
        refreshBetDisplay();

        NinePatch orDefault4 = atlasDataByPath.createPatch("JR_pvp_back_play");
        Actor textButton = createTextButton(orDefault4, MatchGame.getDisplayText("casino_start_popup_play_btn"), 60.0f, new PlayButtonTask(this));
        Objects.requireNonNull(PvpManager.getInstance());
        // Below level 15 the bet cannot change. The colored buttons made above are replaced by
        // gray ones before anything is added, plus is disabled, minus only vibrates, and the bet
        // is reset to 0.
        boolean betUnlocked = MatchGame.getSession().getCumulativeLevel() >= 15;
        if (!betUnlocked) {
            this.plusButton = new AtlasImage(atlasDataByPath, "JR_pvp_gray_button+");
            atlasImage3 = new AtlasImage(atlasDataByPath, "JR_pvp_gray_button-");
            StringUtils.disable(this.plusButton);
            atlasImage3.clearListeners();
            atlasImage3.addListener(new VibrateListener(18));
            this.betIndex = 0;
        } else if (!MatchGame.getSession().hasFlag("flag.increase.bet.tutorial")) {
            this.betIndex = 0;
        }
        // Layout runs top-down: each item's top edge (align 2) is placed from the y of the item
        // before it, so moving one item shifts all the items below it.
        float width = actionActor.getWidth() / 2.0f;
        this.anchorX = width;
        labelActor.setPosition(width, actionActor.getHeight() - 75.0f, 2);
        scaledButton.setPosition(actionActor.getWidth() / 2.0f, labelActor.getY(), 2);
        // The booster bar is centered on the target bar.
        classicBoosterBar.setPosition(scaledButton.getX(1), scaledButton.getY(1), 1);
        atlasImage.setPosition(this.anchorX, classicBoosterBar.getY(), 2);
        labelActor2.setPosition(this.anchorX, atlasImage.getTop() - 41.0f, 2);
        this.barGroup.setPosition(this.anchorX, labelActor2.getY() - 10.0f, 2);
        atlasImage2.setPosition(this.anchorX, this.barGroup.getY() + 10.0f, 2);
        imageLabel.setPosition(this.anchorX, atlasImage2.getTop() - 45.0f, 2);
        labelActor3.setPosition(this.anchorX, imageLabel.getY() - 4.0f, 2);
        this.betBar.setPosition(this.anchorX, labelActor3.getY() - 10.0f, 2);
        this.betLabel.setPosition(this.anchorX, this.betBar.getY(1), 1);
        // Plus sits 20 right of the bet bar (left-aligned) and minus 20 left of it
        // (right-aligned); both are centered on the bar's height.
        this.plusButton.setPosition(this.betBar.getRight() + 20.0f, this.betBar.getY(1), 8);
        atlasImage3.setPosition(this.betBar.getX() - 20.0f, this.betBar.getY(1), 16);
        this.coinsBar.setPosition(this.anchorX - 9.0f, this.betBar.getY() - 10.0f, 2);
        this.coinsLabel.setPosition(this.anchorX, this.coinsBar.getY(1), 1);
        // anchorX is set by now and betIndex may have been reset to 0 above, so this refresh shows
        // the final bet centered on anchorX.
        refreshBetDisplay();
        textButton.setPosition(this.anchorX, 5.0f, 1);
        // Add order is draw order; effectGroup goes last so bet banners draw over everything else.
        actionActor.addActor(labelActor);
        actionActor.addActor(scaledButton);
        actionActor.addActor(classicBoosterBar);
        actionActor.addActor(atlasImage);
        actionActor.addActor(labelActor2);
        actionActor.addActor(this.barGroup);
        actionActor.addActor(atlasImage2);
        actionActor.addActor(imageLabel);
        actionActor.addActor(labelActor3);
        actionActor.addActor(this.betBar);
        actionActor.addActor(this.betLabel);
        actionActor.addActor(this.coinsBar);
        actionActor.addActor(this.coinsLabel);
        actionActor.addActor(this.plusButton);
        actionActor.addActor(atlasImage3);
        actionActor.addActor(textButton);
        actionActor.addActor(this.effectGroup);
    }

    /**
     * Shows the fee for betIndex in the coins label and the multiplier fee(betIndex)/fee(0)
     * (integer division) in the bet label. Each label is packed to its new text width before it is
     * centered again on anchorX, so a longer number stays centered.
     */
    public final void refreshBetDisplay() {
        MaskedGroup coinsLabel = this.coinsLabel;
        coinsLabel.setText(PvpManager.getInstance().getEntryFee(this.betIndex));
        this.coinsLabel.pack();
        this.coinsLabel.setX(this.anchorX, 1);
        this.betLabel.setText(MatchGame.format("casino_start_bet_format", PvpManager.getInstance().getEntryFee(this.betIndex) / PvpManager.getInstance().getEntryFee(0)));
        this.betLabel.pack();
        this.betLabel.setX(this.anchorX, 1);
    }

    @Override
    public void draw(Batch batch, float f) {
        super.draw(batch, f);
    }

    /**
     * Runs the bet tutorial after the popup has entered. The condition matches the one that zeroed
     * betIndex in buildContent: level 15 or more and the tutorial flag not set.
     */
    @Override
    public void onEnterEnd() {
        PvpManager.getInstance();

        if (MatchGame.getSession().getCumulativeLevel() >= 15 && !MatchGame.getSession().hasFlag("flag.increase.bet.tutorial")) {
            MatchGame instance = MatchGame.instance;
            Screen screen = MatchThreeGame.instance.getScreen();
            MainScreen mainScreen = MainScreen.instance;
            // Uses the main screen's tutorial layer when the main screen is showing, and the
            // tutorial game screen's layer otherwise.
            TutorialLayerNewVersion tutorialLayerNewVersion = screen == mainScreen ? mainScreen.tutorialNew : TutorialGameScreen.getInstance().newTutorialLayer;
            tutorialLayerNewVersion.addActorToTutorial(this.plusButton);
            tutorialLayerNewVersion.addActorToTutorial(this.betBar);
            tutorialLayerNewVersion.addActorToTutorial(this.betLabel);
            tutorialLayerNewVersion.addActorToTutorial(this.coinsBar);
            tutorialLayerNewVersion.addActorToTutorial(this.coinsLabel);
            FingerClickAnim fingerClickAnim = new FingerClickAnim();
            Rectangle startPoint = new Rectangle();
            Rectangle endPoint = new Rectangle();
            fingerClickAnim.startBounds = startPoint;
            fingerClickAnim.endBounds = endPoint;
            // The finger is placed at the plus button's center; its start and end bounds are left
            // as new, empty rectangles.
            fingerClickAnim.setPosition(StringUtils.alignedX(this.plusButton, 1), StringUtils.alignedY(this.plusButton, 1));
            tutorialLayerNewVersion.addFingerAnim(fingerClickAnim);
            MaskedGroup maskedGroup = new MaskedGroup(Localization2.instance.textBundle.get("casino_start_bet_tutorial_title"), GameServices.getFontStyle("casino_start_bet_tutorial_title"), ChestConstants.colorCream, "HYBRID_LAYER");
            maskedGroup.setAlignment(1);
            // The title is centered at x 240, with its bottom 60 above the plus button's top.
            maskedGroup.setPosition(480 / 2.0f, this.plusButton.getTop() + 60.0f, 4);
            tutorialLayerNewVersion.addTutorialLabel(maskedGroup);
            // Clicking plus closes the tutorial. On close, TutorialDismissTask sets the flag and
            // removes this listener, so the tutorial does not come back.
            TutorialDragListener tutorialDragListener = new TutorialDragListener(this, tutorialLayerNewVersion);
            this.plusButton.addListener(tutorialDragListener);
            tutorialLayerNewVersion.setOnClosed(new TutorialDismissTask(this, tutorialDragListener));
            tutorialLayerNewVersion.fadeIn();
        }
    }

    /**
     * Banner showing the bet multiplier i. It starts invisible and scales to 1.25 by 1.2 over 1.55
     * s while it fades in for 0.5 s, holds for 0.5 s and fades out for 0.5 s. It removes itself
     * when that parallel step ends. Its size equals the red bar's and its origin is centered, so
     * it scales from the middle and BetIncreaseTask can center it.
     */
    public class RedJumpGroup extends Group {
        public RedJumpGroup(int i) {
            MatchGame instance = MatchGame.instance;
            NinePatch orDefault = MatchThreeGame.findAtlasData("popups_pvp_atlas").createPatch("JR_pvp_red_bar");
            ScaledButton scaledButton = new ScaledButton(orDefault, 300.0f, 0.0f);
            Actor textLabel = MatchGame.createImageWidget(MatchGame.format("casino_start_jump_red_text", i), MatchGame.getText("casino_start_jump_red_text"), ChestConstants.colorCream);
            textLabel.setPosition(scaledButton.getWidth() / 2.0f, scaledButton.getHeight() / 2.0f, 1);
            addActor(scaledButton);
            addActor(textLabel);
            setSize(scaledButton.getWidth(), scaledButton.getHeight());
            setOrigin(1);
            addAction(Actions.sequence(Actions.fadeOut(0.0f), Actions.parallel(Actions.scaleTo(1.25f, 1.2f, 1.55f, Interpolation.smoother), Actions.sequence(Actions.fadeIn(0.5f, Interpolation.smoother), Actions.delay(0.5f), Actions.fadeOut(0.5f, Interpolation.smoother))), Actions.removeActor()));
        }
    }
}
