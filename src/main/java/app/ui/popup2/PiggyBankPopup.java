/*
 * Builds the piggy bank popup's content and resets the bank when it is broken. buildContent first
 * reads the PiggyBankOffer singleton into gameState and calls onSessionStart, then lays out
 * several groups inside the content group: a framed picture of beams, coins and flares, a
 * two-stage progress bar, a description chosen by threshold state, an action button, and a
 * countdown bar unless this is the first package. The button's click handler is given this popup,
 * and resetPiggyBank reads gameState, so buildContent must have run before it. resetPiggyBank
 * writes the new coin count, package sequence and offer expiry to preferences, credits the coins,
 * and dismisses the popup. updateCountdown re-reads the expiry for the timer actor.
 */
package app.ui.popup2;

import app.profile.util.StringUtils;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.bonus.chest.MainScreen;
import app.chest.save.ChestConstants;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.chest.save.PiggyBankOffer;
import app.game.meta.TaskScheduler;
import app.game2.FutureTimer;
import app.offers.ShopItem;
import app.popup.booster.PopupManager;
import app.ui.bar.ProgressWidthBar;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * Popup opened under the key "piggy_bank" with the upper popup style; all of its layout is created
 * in buildContent rather than in the constructor.
 */
public class PiggyBankPopup extends DismissablePopup {

    /**
     * Null until buildContent runs; resetPiggyBank reads it, so it must not be called before the
     * content is built.
     */
    public PiggyBankOffer gameState;
    /**
     * Instance fields initialise in declaration order, so each duration builds on the one above:
     * minute 60,000, hour 3,600,000, day 86,400,000 milliseconds.
     */
    public long secondMillis = 1000;
    public long minuteMillis = 60 * secondMillis;
    public long hourMillis = 60 * minuteMillis;
    public long dayMillis = 24 * hourMillis;
    /**
     * Only assigned when the player is past the first package, so it stays null for the first
     * package.
     */
    public Label timerLabel;
    /**
     * Set in buildContent for later packages and replaced by updateCountdown.
     */
    public FutureTimer countdown;

    public PiggyBankPopup(){
        super("piggy_bank", 5, 5, Popup.PopupStyles.popupUpper);
    }

    @Override
    public void buildContent(Group content) {
        super.buildContent(content);

        //preparation

        gameState = PiggyBankOffer.getInstance();
        // Runs before any getter below, so the coin count and threshold flags read during layout
        // reflect whatever it updates.
        gameState.onSessionStart();
        // The frame takes 80% of the content width; every other size in the window is measured
        // from this frame.
        float popUpSize = content.getWidth() * 0.8f;

        Group windowButton = new Group();

        ScaledButton piggyFrame = new ScaledButton("piggy_bank_atlas", "piggy_popup_frame");
        piggyFrame.setSize(popUpSize, 0);

        //window content group
        Group imageGroup = new Group();

        //light group
        Group lightGroup = new Group();

        //группа для beams
        Group beamGroup = new Group();
        // Six beams fan out with rotations 50, 30, 10, -10, -30 and -50 degrees, which is
        // symmetric about vertical because rotation drops by 20 after each one.
        AtlasImage[] beams = new AtlasImage[6];
        float rotation = 50;
        for(int i = 0; i < 6; i++){
            beams[i] = new AtlasImage("piggy_bank_atlas", "piggy_beam");
            beams[i].setX(0, Align.left);
            beams[i].setY(0, Align.bottom);
            // With the origin at the bottom, every beam pivots at its bottom centre, so the fan
            // radiates from a single point at the group's origin.
            beams[i].setOrigin(Align.bottom);
            beams[i].rotateBy(rotation);
            beamGroup.addActor(beams[i]);
            rotation -= 20f;
        }
        // Scene2D edge getters ignore rotation, so these bounds come from the unrotated beam
        // rectangles, all of which sit at the origin.
        beamGroup.setSize(beams[5].getRight() - beams[0].getX(Align.left), beams[3].getTop());
        beamGroup.setX(-beams[0].getX(Align.left), Align.left);
        beamGroup.setOrigin(Align.bottom);

        //построение группы лайтс группы
        AtlasImage light = new AtlasImage("piggy_bank_atlas", "piggy_light");
        light.setY(0, Align.bottom);
        // Centres the light over the beam fan and keeps it on the same baseline as the beams.
        light.setX(beamGroup.getWidth() / 2, Align.center);
        lightGroup.addActor(light);
        lightGroup.addActor(beamGroup);
        lightGroup.setSize(beamGroup.getWidth(), beamGroup.getHeight());
        lightGroup.setOrigin(Align.bottom);

        //группа картинки выбитой картинки
        Group imagePigGroup = new Group();
        AtlasImage piggy = new AtlasImage("piggy_bank_atlas", "piggy");
        AtlasImage shadow = new AtlasImage("piggy_bank_atlas", "piggy_shadow_empty");
        // The shadow sits 20 units right of the pig's centre and 25 below its baseline, so it
        // peeks out from under the pile.
        shadow.setX(piggy.getX(Align.center) + 20f, Align.center);
        shadow.setY(-25f, Align.bottom);

        AtlasImage coins[] = new AtlasImage[7];
        for(int i = 0; i < 7; i++){
            // Pile 4 uses the mirrored region so the heap does not look repeated.
            if(i == 4){
                coins[i] = new AtlasImage("piggy_bank_atlas", "piggy_palle_of_coins_reverse");
            }
            else
                coins[i] = new AtlasImage("piggy_bank_atlas", "piggy_palle_of_coins");
        }
        // Only pile 0 is placed from the pig; the other six are placed from pile 0's position at
        // the moment of each call, so moving pile 0 before these calls moves the whole heap.
        coins[0].setPosition(piggy.getX(Align.left) - 10f, piggy.getY(Align.bottom) + 52f);
        StringUtils.placeRelative(coins[0], Align.bottom, 20f, coins[1], coins[0].getX(Align.left) - 34f);
        StringUtils.placeRelative(coins[0], Align.bottom, 14f, coins[2], coins[0].getX(Align.left) + 120.666666666667f);
        StringUtils.placeRelative(coins[0], Align.bottom, 41.33333333333f, coins[3], coins[0].getX(Align.left) + 118.666666666667f);
        StringUtils.placeRelative(coins[0], Align.bottom, 44f, coins[4], coins[0].getX(Align.left) - 50f);
        StringUtils.placeRelative(coins[0], Align.bottom, 50.666666666667f, coins[5], coins[0].getX(Align.left) - 16f);
        StringUtils.placeRelative(coins[0], Align.bottom, 63.33333333333f, coins[6], coins[0].getX(Align.left) + 26.666666666667f);

        // Three side coins, the first two plain and the third mirrored; the loop deliberately
        // fills only indices 0 and 1.
        AtlasImage sideCoins[] = new AtlasImage[3];
        for(int i = 0; i < 2; i++){
            sideCoins[i] = new AtlasImage("piggy_bank_atlas", "piggy_side_coin");
        }
        sideCoins[2] = new AtlasImage("piggy_bank_atlas", "piggy_side_coin_reverse");
        StringUtils.placeRelative(coins[0], Align.bottom, 12f, sideCoins[0], coins[0].getX(Align.left) - 29f);
        StringUtils.placeRelative(sideCoins[0], Align.bottom, 50.666666666667f, sideCoins[1], sideCoins[0].getX(Align.left) + 43.333333333333f);
        // The mirrored coin lands 190 units to the right of the first side coin, on the far side
        // of the pig.
        sideCoins[2].setPosition(sideCoins[0].getX(Align.left) + 190f, sideCoins[0].getY(Align.bottom) - 20.666666666667f);

        AtlasImage upperCoin = new AtlasImage("piggy_bank_atlas", "piggy_upper_coin");
        upperCoin.setX(piggy.getX(Align.center), Align.center);
        // After centring on the pig, the coin is nudged 18.67 units left and its centre is placed
        // 9 units below the pig's top.
        upperCoin.setX(upperCoin.getX() - 18.6666666666667f);
        upperCoin.setY(piggy.getTop() - 9f, Align.center);

        // Children draw in insertion order: the shadow and piles 0–3 go behind the pig, and the
        // sticker, piles 4–6, the side coins and the upper coin go in front.
        imagePigGroup.addActor(shadow);
        imagePigGroup.addActor(coins[0]);
        imagePigGroup.addActor(coins[1]);
        imagePigGroup.addActor(coins[2]);
        imagePigGroup.addActor(coins[3]);
        imagePigGroup.addActor(piggy);
        // The sticker appears only once the high threshold is reached; it is placed left of the
        // pig's centre, with its right edge 5 units left of that centre.
        if(gameState.isHighThresholdReached()){
            AtlasImage sticker = new AtlasImage("piggy_bank_atlas", "sticker");
            sticker.setX(piggy.getX(Align.center) - 5f, Align.right);
            sticker.setY(piggy.getY(Align.center) + 5f, Align.center);
            imagePigGroup.addActor(sticker);
        }
        imagePigGroup.addActor(coins[4]);
        imagePigGroup.addActor(coins[5]);
        imagePigGroup.addActor(coins[6]);
        for(int i = 0; i < 3; i++)
            imagePigGroup.addActor(sideCoins[i]);
        imagePigGroup.addActor(upperCoin);

        // The bounds run from pile 4's left edge to the mirrored side coin's right edge, and from
        // side coin 1's bottom to the upper coin's top. The next line shifts the group by the
        // negative of that corner, so the drawing starts at the parent's origin.
        imagePigGroup.setSize(sideCoins[2].getRight() - coins[4].getX(Align.left), upperCoin.getTop() - sideCoins[1].getY(Align.bottom));
        imagePigGroup.setPosition(-coins[4].getX(Align.left), -sideCoins[1].getY(Align.bottom));

        Group groupPlace = new Group();
        groupPlace.addActor(imagePigGroup);

        groupPlace.setSize(imagePigGroup.getWidth(), imagePigGroup.getHeight());
        // Centres the light fan horizontally over the pig picture.
        lightGroup.setX(groupPlace.getWidth() / 2, Align.center);

        imageGroup.addActor(lightGroup);
        imageGroup.addActor(groupPlace);
        // The width comes from the pig picture and the height from the light fan; the result is
        // then centred inside the frame.
        imageGroup.setSize(groupPlace.getWidth(), lightGroup.getHeight());
        imageGroup.setPosition(piggyFrame.getWidth() / 2 - imageGroup.getWidth() / 2, piggyFrame.getHeight() / 2 - imageGroup.getHeight() / 2);

        windowButton.addActor(piggyFrame);
        windowButton.addActor(imageGroup);

        AtlasImage flareA = new AtlasImage("piggy_bank_atlas", "flare_a");
        // The left flare cluster hangs off the picture's left edge, 10 units out, at mid height.
        flareA.setPosition(imageGroup.getX(Align.left) - 10f, imageGroup.getY(Align.center));

        AtlasImage flareB[] = new AtlasImage[6];
        for(int i = 0; i < 6; i++){
            flareB[i] = new AtlasImage("piggy_bank_atlas", "flare_b");
            flareB[i].setOrigin(Align.center);
            // Each small flare turns about its own centre by a further 25 degrees, from 0 up to
            // 125.
            flareB[i].rotateBy(i * 25);
        }

        flareB[0].setPosition(flareA.getX() - 5f, flareA.getY() - 50f);
        flareB[1].setPosition(flareA.getX() + 45f, flareA.getY(Align.center));
        flareB[2].setPosition(flareA.getX() + 28f, flareA.getY(Align.top) + 3f);
        // The second cluster is anchored at the picture's right edge, at mid height.
        flareB[3].setPosition(imageGroup.getX(Align.right), imageGroup.getY(Align.center));
        flareB[4].setPosition(flareB[3].getX() - 35f, flareB[3].getY(Align.top));
        StringUtils.placeRelative(flareB[3], Align.top, 60f, flareB[5], flareB[3].getX() - 8f);

        windowButton.addActor(flareA);
        for(int i = 0; i < 6; i++)
            windowButton.addActor(flareB[i]);

        windowButton.setSize(piggyFrame.getWidth(), piggyFrame.getHeight());
        // The window is centred horizontally, with its top 95 units below the top of the content.
        windowButton.setPosition(content.getWidth() / 2 - windowButton.getWidth() / 2, content.getHeight() - windowButton.getHeight() - 95f);

        Group progressGroup = new Group();

        int coinsCollected = gameState.getCoins();
        // Row getPackageSeq of levelRanges supplies the lower bound in column 0 and the upper
        // bound in column 1. The sequence must be a valid row index, or this access throws.
        int upperLevel = PiggyBankOffer.levelRanges[gameState.getPackageSeq()][1];
        int lowerLevel = PiggyBankOffer.levelRanges[gameState.getPackageSeq()][0];

        AtlasRegion textureRegion = MatchGame.loadTextureRegionByKey("piggy_bank_atlas", "piggy_loading_progrees");
        ProgressWidthBar progressBar = new ProgressWidthBar(textureRegion, 1);
        NinePatch partTexReg = MatchGame.loadTextureRegion("piggy_bank_atlas").createPatch("loading bar");
        // The frame is 4 units wider than the bar, which together with the bar's x of 2 leaves a
        // 2-unit margin on each side.
        ScaledButton whiteFrame = new ScaledButton(partTexReg, progressBar.getWidth() + 4, progressBar.getHeight());

        Actor barSmallText, barBigText;
        barSmallText = MatchGame.createImageLabel("piggy_popup_min_mark", ChestConstants.colorDarkBrown, "PopupAbs");
        barBigText = MatchGame.createImageLabel("piggy_popup_max_mark", ChestConstants.colorDarkBrown, "PopupAbs");
        AtlasImage point = new AtlasImage("piggy_bank_atlas", "progress_particle");
        // The marker sits at the frame's midpoint, which on this bar stands for the lower
        // threshold. The small caption goes under it and the large caption is centred on the
        // frame's right end.
        point.setX(whiteFrame.getWidth() * 0.5f, Align.center);
        barSmallText.setX(point.getX(Align.center), Align.center);
        barBigText.setX(whiteFrame.getWidth(), Align.center);
        point.setY(barSmallText.getTop(), Align.bottom);
        whiteFrame.setY(point.getY(Align.bottom), Align.bottom);

        float progress;
        // Progress is piecewise: below the lower level it maps to 0–0.5, and from the lower to the
        // upper level it maps to 0.5–1. For example, with lower 100 and upper 300, 50 coins give
        // 0.25 and 200 coins give 0.5 + 0.5·100/200 = 0.75. Counts above the upper level give
        // values above 1.
        if(coinsCollected >= lowerLevel) {
            progress = 0.5f + 0.5f * (coinsCollected - lowerLevel)
                    / (upperLevel - lowerLevel);
        }
        else {
            // The cast forces float division; integer division would give 0 for every count below
            // the lower level.
            progress = 0.5f * ((float) coinsCollected / lowerLevel);
        }
        progressBar.setProgress(progress);
        // The bar is centred vertically 1.5 units below the frame's centre.
        progressBar.setY(whiteFrame.getY(Align.center) - 1.5f, Align.center);
        progressBar.setX(2f, Align.left);

        Group pointGroup = new Group();
        Actor current = MatchGame.createTextLabel(String.valueOf(gameState.getCoins()), MatchGame.getText("piggy_popup_coins_amount_font"), ChestConstants.colorCream, "PopupAbs");
        NinePatch back = MatchGame.loadTextureRegion("piggy_bank_atlas").createPatch("coin_progress");
        // The badge background is the label width plus 43 units of padding, and the label starts
        // 29 units in.
        float backWidth = current.getWidth() + 23f + 20f;
        ScaledButton backgroundForCur = new ScaledButton(back, backWidth, 0);
        ((Label) current).setAlignment(Align.center);
        current.setX(29f, Align.left);
        current.setY(backgroundForCur.getTop(), Align.top);

        pointGroup.addActor(backgroundForCur);
        pointGroup.addActor(current);
        pointGroup.setSize(backgroundForCur.getWidth(), backgroundForCur.getHeight());

        // The badge follows the fill end, shifted 27 units left, but is capped 34 units before the
        // frame's right end. For example, with x 0, width 400 and progress 1, min(373, 366) gives
        // 366.
        pointGroup.setX(Math.min(whiteFrame.getX() + progress * whiteFrame.getWidth() - 27, whiteFrame.getX() + whiteFrame.getWidth() - 34), Align.left);

        pointGroup.setY(progressBar.getTop(), Align.bottom);
        progressGroup.addActor(whiteFrame);
        progressGroup.addActor(progressBar);
        progressGroup.addActor(point);
        progressGroup.addActor(barSmallText);
        progressGroup.addActor(barBigText);
        progressGroup.addActor(pointGroup);
        // The width stops at the large caption's right edge; because that caption is centred on
        // the frame's end, half of it extends past the bar.
        progressGroup.setSize(barBigText.getRight(), pointGroup.getTop());
        progressGroup.setX(windowButton.getX(Align.center), Align.center);
        // The whole bar hangs with its top 5 units below the window.
        progressGroup.setY(windowButton.getY(Align.bottom) - 5f, Align.top);

        Actor description, directive;

        // Three texts are possible. Below the low threshold the directive is formatted with the
        // lower bound; at the low threshold but not the high one it uses the upper bound; at the
        // high threshold a fixed "full" text is shown. The high flag is checked only when the low
        // flag is set.
        if(gameState.isLowThresholdReached()) {
            if(gameState.isHighThresholdReached()){
                description = MatchGame.createImageLabel("piggy_popup_full_description", ChestConstants.colorDarkBrown, "PopupAbs");
                directive = MatchGame.createImageLabel("piggy_popup_full_directive", ChestConstants.colorDarkBrown, "PopupAbs");
            }
            else{
                description = MatchGame.createImageLabel("piggy_popup_breakable_description", ChestConstants.colorDarkBrown, "PopupAbs");
                directive = MatchGame.createTextLabel(MatchGame.format("piggy_popup_breakable_directive", PiggyBankOffer.levelRanges[gameState.getPackageSeq()][1]), MatchGame.getText("piggy_popup_breakable_directive"), ChestConstants.colorDarkBrown, "PopupAbs");
            }
        }
        else {
            description = MatchGame.createImageLabel("piggy_popup_not_ready_description", ChestConstants.colorDarkBrown, "PopupAbs");
            directive = MatchGame.createTextLabel(MatchGame.format("piggy_popup_not_ready_directive", PiggyBankOffer.levelRanges[gameState.getPackageSeq()][0]), MatchGame.getText("piggy_popup_not_ready_directive"), ChestConstants.colorDarkBrown, "PopupAbs");
        }

        description.setX(0, Align.left);
        // The directive sits at the bottom and is centred on the description, which rests on top
        // of it.
        directive.setX(description.getX(Align.center), Align.center);
        directive.setY(0, Align.bottom);
        description.setY(directive.getY(Align.top), Align.bottom);

        Group descriptionGroup = new Group();
        descriptionGroup.addActor(description);
        descriptionGroup.addActor(directive);
        descriptionGroup.setSize(description.getRight(), description.getTop());
        descriptionGroup.setX(windowButton.getX(Align.center), Align.center);
        descriptionGroup.setY(progressGroup.getY(Align.bottom), Align.top);

        // The button is 90% of the progress bar's width.
        float buttonWidth = progressGroup.getWidth() * 0.9f;
        Group action = new Group();
        NinePatch backDrop;
        if(!gameState.isLowThresholdReached())
            backDrop = MatchGame.loadTextureRegion("popups_atlas").createPatch("non_active_btn");
        else
            backDrop = MatchGame.loadTextureRegion("popups_atlas").createPatch("action_button");

        Actor successLabel;
        // The first package shows a free-break label; later packages show the piggy shop item's
        // price and currency.
        if(gameState.isFirstPackage())
            successLabel = MatchGame.createTextLabel(MatchGame.getDisplayText("piggy_popup_break_free_btn"), MatchGame.getText("piggy_popup_break_free_btn"), Color.WHITE, "PopupAbs");
        else{
            ShopItem item = PiggyBankOffer.getInstance().getPiggyIcon();
            successLabel = MatchGame.createTextLabel(MatchGame.format("piggy_popup_buy_break_btn_format", item.price, item.currency), MatchGame.getText("piggy_popup_buy_break_btn_format"), Color.WHITE, "PopupAbs");
        }
        // The room for the label is the button width less a third of each nine-patch side border,
        // since 0.667/2 is about one third. For example, with 30-unit borders it is buttonWidth
        // minus 20. The label is shrunk only when it is wider than that.
        float buttonWidthLabel = buttonWidth - backDrop.getLeftWidth() * 0.66666666666f / 2 - backDrop.getRightWidth() * 0.66666666666f / 2;
        if(successLabel.getWidth() > buttonWidthLabel){
            MatchGame.fitWidth(successLabel, buttonWidthLabel);
        }
        ScaledButton bground = new ScaledButton(backDrop, buttonWidth, 0);
        bground.setY(0, Align.bottom);
        bground.setX(0, Align.left);
        successLabel.setX(bground.getWidth() / 2, Align.center);
        successLabel.setY(bground.getHeight() / 2, Align.center);
        action.addActor(bground);
        action.addActor(successLabel);
        action.setSize(bground.getWidth(), bground.getHeight());

        // The click is registered under "break_piggy_btn" and runs a PiggyBankTickTask that holds
        // this popup.
        if(gameState.isLowThresholdReached())
            StringUtils.onClick(action, "break_piggy_btn", new PiggyBankTickTask(this));
        action.setX(windowButton.getX(Align.center), Align.center);
        action.setY(descriptionGroup.getY(Align.bottom) - 10f, Align.top);

        AtlasImage image = new AtlasImage("piggy_bank_atlas", "sun_protector");
        // The image is purely decorative and disabled for touch, so it never takes taps meant for
        // the window beneath it.
        image.setTouchable(Touchable.disabled);
        image.setPosition(-11f, content.getHeight() - image.getHeight() - 48f);

        // Adding order is drawing order, so the decorative image covers the window's upper edge.
        content.addActor(windowButton);
        content.addActor(image);
        content.addActor(progressGroup);
        content.addActor(descriptionGroup);
        content.addActor(action);
        // The countdown exists only for later packages. The expiry is captured in countdown, and
        // TimerActor receives this popup and the bar background.
        if(!PiggyBankOffer.getInstance().isFirstPackage()){
            NinePatch timeText = MatchGame.loadTextureRegion("piggy_bank_atlas").createPatch("time_bar");
            countdown = PiggyBankOffer.getInstance().getOfferExpiry();
            timerLabel = MatchGame.createTextLabel(MatchGame.getDisplayText("piggy_popup_timer_text"), MatchGame.getText("piggy_popup_timer_text"), ChestConstants.colorDarkBrown, "PopupAbs");
            // The bar background is the text width plus 100 units, so the label keeps a margin of
            // 50 units on each side.
            float offerTimerWidth = timerLabel.getWidth() + 100f;
            ScaledButton offerTimer = new ScaledButton(timeText, offerTimerWidth, 0);
            timerLabel.setAlignment(Align.center);
            timerLabel.setX(offerTimer.getWidth() / 2, Align.center);
            timerLabel.setY(offerTimer.getHeight() / 2, Align.center);
            TimerActor timerActor = new TimerActor(this, offerTimer);
            timerActor.addActor(offerTimer);
            timerActor.addActor(timerLabel);
            timerActor.setSize(offerTimer.getWidth(), offerTimer.getHeight());
            timerActor.setX(content.getWidth() / 2, Align.center);
            // The timer is centred horizontally at the bottom edge of the content.
            timerActor.setY(0, Align.bottom);
            content.addActor(timerActor);
        }
    }

    /** Reads the offer's expiry again, for the timer bar. */
    public final void updateCountdown() {
        countdown = PiggyBankOffer.getInstance().getOfferExpiry();
    }

    /**
     * The reset happens only when the low threshold is reached; in every case the popup is
     * dismissed at the end. It relies on gameState having been set by buildContent.
     */
    public final void resetPiggyBank(){
        PiggyBankOffer today = gameState;
        if(today.isLowThresholdReached()) {
            // The coin count is captured before the stored value is zeroed, so the amount credited
            // below is the count from before the reset.
            int counter = today.getCoins();
            Preferences preferences = MatchGame.getSession().getPreferences();
            preferences.putInteger("PIGGY_COINS_ID", 0);
            preferences.flush();

            // The next package sequence is stored, so the next build reads the following row of
            // levelRanges and shows the first-package texts no longer.
            int sequencePackage = today.getPackageSeq() + 1;
            Preferences pref = MatchGame.getSession().getPreferences();
            pref.putInteger("PIGGY_CURRENT_PIGGY_PACKAGE_SEQ_ID", sequencePackage);
            pref.flush();

            // the new offer lasts one week
            FutureTimer offerExpiry = new FutureTimer(MatchGame.instance.getFrameTimer(500), 604800000L);
            Preferences prefi = MatchGame.getSession().getPreferences();
            // The expiry is stored in its string form, and each preference write is flushed right
            // away.
            String thresh = offerExpiry.toString();
            prefi.putString("PIGGY_OFFER_ENDS_THRESHOLD_ID", thresh);
            prefi.flush();
            // The same pre-reset count is credited both to the wallet and to the task scheduler's
            // bonus.
            ItemWallet.addCoins(counter);
            TaskScheduler.addBonus(counter);
            // Refreshes only the offer button while the offer is active, otherwise the whole panel
            // of offer buttons.
            if (today.isOfferActive())
                today.refreshOfferButton();
            else
                MainScreen.instance.headerPanel.lowerBanner.refreshLayout();
        }

        PopupManager.getInstance().dismissPopup(this);
    }
}
