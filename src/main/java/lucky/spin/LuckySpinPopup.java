/*
 * A full-screen lucky-spin popup made of a Spine-animated wheel, a spin button, four booster icons
 * on a wooden panel, and coin and ticket counters. Tapping the button runs SpinOfferTask, which
 * either spins at once or waits for a purchase. awardPrize then rolls a slot, credits the wallet,
 * spends the spin and starts the wheel animations. When "lucky_spin" completes, a listener set up
 * in buildContent refreshes whatever the prize changed, plays a prize animation and fades the
 * button back in. The fields dismissed, shown, hasSpun and lastPrizeIndex carry state between
 * these steps.
 */
package lucky.spin;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.Event;
import app.game2.FontRegistry;
import app.game2.GameServices;
import app.game2.Localization2;
import app.game2.ScreenScale;
import app.game2.StartupHelper;
import app.profile.util.StringUtils;
import app.ui.MaskedGroup;
import app.chest.save.ChestConstants;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.actors.ActorScene;
import app.audio.SoundManager;
import app.bonus.chest.LevelScreen;
import app.bonus.chest.MainScreen;
import app.game.meta.PersistentTimers;
import app.offers.ShopCatalog;
import app.offers.ShopItem;
import app.ui.action.ActionNode;
import app.ui.chest2.PanelLayout;
import app.ui.hud.widgets.AtlasImage;
import app.ui.bar.ScaledButton;
import app.popup.booster.PopupManager;
import app.ui.popup2.DismissablePopup;
import app.ui.popup2.Popup;
import app.ui.popup.BoosterPopup;
import app.ui.chest2.CoinCounter;
import app.ui.chest2.TicketCounter;
import app.ui.chest2.UpperPanel;
import app.atlas.screen.LuckySpinAtlas;

import java.util.Locale;

public class LuckySpinPopup extends DismissablePopup {
    /**
     * Indexed by the slot awardPrize picks. The value goes into the last of the three entries
     * written into the "lucky_transform" timeline, so it sets where that animation ends. There is
     * one entry for each prize case from 0 to 11.
     */
    public static float[] endAngles = {-0.5f, -1.0f, -1.5f, -2.0f, -2.5f, 3.0f, 2.5f, 2.0f, 1.5f, 1.0f, 0.5f, 0.0f};
    /**
     * Indexed by the previous spin's slot and written into the first two patched entries. Before
     * any spin, awardPrize uses 0 instead.
     */
    public static float[] startAngles = {3.0f, 2.5f, 2.0f, 1.5f, 1.0f, 0.5f, 0.0f, -0.5f, -1.0f, -1.5f, -2.0f, -2.5f};
    public AtlasImage closeButton;
    public PowerUpButton arrowButton;
    public PowerUpButton dynamiteButton;
    public CoinCounter coinCounter;
    /**
     * Stays false until the first awardPrize. While it is false, lastPrizeIndex is still -1 and
     * must not index startAngles.
     */
    public boolean hasSpun = false;
    public PowerUpButton hyperButton;
    /**
     * Slot of the most recent spin. The completion listener reads it to choose the prize
     * animation, and the next awardPrize reads it for the start angle before overwriting it.
     */
    public int lastPrizeIndex = -1;
    public PowerUpButton lightningButton;
    public AtlasImage panel;
    public SpinButton spinButton;
    public ActorScene spinWheel;
    public TicketCounter ticketBadge;
    public Image wheelImage;

    /**
     * Booster icon shown on the panel for display only. Touch is disabled and it is drawn at 0.7
     * scale, so layoutWidgets multiplies its width and height by the scale.
     */
    public static class PowerUpButton extends BoosterPopup {
        public PowerUpButton(String boosterId) {
            super(boosterId, false);
            this.forced = true;
            this.forceZero = true;
            reset();
            setScale(0.7f);
            setTouchable(Touchable.disabled);
        }

        @Override
        public void reset() {
            // Re-runs the inherited init; the completion listener calls reset after booster and
            // arrow prizes. The origin is then set to Align 12 (bottom-left), so the scale shrinks
            // the icon toward the corner that layoutWidgets positions.
            init();
            setOrigin(12);
        }
    }

    /**
     * Green nine-patch button whose label shows either the localized spin text or the offer price
     * with its currency. A click runs SpinOfferTask, and awardPrize performs the spin itself.
     */
    public static class SpinButton extends ActionNode {
        public Label buttonImage;
        public ScaledButton priceFrame;
        public Label priceLabel;

        public SpinButton(LuckySpinPopup luckySpinPopup) {
            MatchGame matchGame = MatchGame.instance;
            NinePatch region = MatchThreeGame.findAtlasData("lucky_spin_atlas").createPatch("square_green_btn");
            this.buttonImage = MatchGame.createWidget("lucky_spin_btn");
            // The frame is 70 wider and 10 shorter than the label. For example, a 200 by 60 label
            // gives a 270 by 50 frame.
            this.priceFrame = new ScaledButton(region, ((Label) this.buttonImage).getWidth() + 70.0f, this.buttonImage.getHeight() - 10.0f);
            this.buttonImage.setPosition((this.priceFrame.getWidth() / 2.0f) - 18.0f, (this.priceFrame.getHeight() / 2.0f) + 15.0f, 1);
            new AtlasImage("lucky_spin_atlas", "price_tag");
            ShopItem findItem = ShopCatalog.findItem("lucky.spin.offer");
            new MaskedGroup(findItem.price, FontRegistry.instance.getFont(MatchGame.getText("lucky_spin_btn_price")), ChestConstants.colorCream, "PopupAbs");
            // The currency code is upper-cased with Locale.US so the result does not depend on the
            // device locale. It is then scaled to half its natural width.
            Label label = GameServices.createLabel(findItem.currency.toUpperCase(Locale.US), "button_font");
            this.priceLabel = label;
            GameServices.scaleToFit(label, label.getWidth() * 0.5f);
            this.priceLabel.setPosition(this.buttonImage.getX(16) + 10.0f, this.buttonImage.getY() - 15.0f);
            addActor(this.priceFrame);
            addActor(this.buttonImage);
            addActor(this.priceLabel);
            // Sizing the group to the frame makes the clickable bounds match the frame.
            setSize(this.priceFrame.getWidth(), this.priceFrame.getHeight());
            Runnable spinOfferTask = new SpinOfferTask(this, luckySpinPopup);
            StringUtils.onClick(this, spinOfferTask);
            // reset replaces the layout above according to whether a free spin is available.
            reset();
        }

        @Override
        public void reset() {
            // With a spin available, the label shows the localized text centered in the frame and
            // the currency label is hidden.
            if (LuckySpinManager.isLuckySpinAvailable()) {
                this.buttonImage.setText(Localization2.instance.textBundle.get("lucky_spin_btn"));
                this.buttonImage.pack();
                this.buttonImage.setPosition(this.priceFrame.getWidth() / 2.0f, (this.priceFrame.getHeight() / 2.0f) + 15.0f, 1);
                this.priceLabel.setVisible(false);
                return;
            }
            // Otherwise the label shows the offer price, shifted 18 left of center. The currency
            // label starts 10 left of the price's right edge (Align 16) and 15 below it.
            ShopItem findItem = ShopCatalog.findItem("lucky.spin.offer");
            this.buttonImage.setText(findItem.price);
            this.buttonImage.pack();
            this.buttonImage.setPosition((this.priceFrame.getWidth() / 2.0f) - 18.0f, (this.priceFrame.getHeight() / 2.0f) + 15.0f, 1);
            this.priceLabel.setPosition(this.buttonImage.getX(16) - 10.0f, this.buttonImage.getY() - 15.0f);
            this.priceLabel.setVisible(true);
        }

        /**
         * Performs one spin. It picks a slot from a 0 to 100 roll, credits that slot's reward and
         * spends either a lucky spin item or the daily free spin. It then restarts the wheel
         * animations with start and end angles patched into the transform timeline. Slot numbers
         * must agree with the completion listener's grouping and with both angle tables.
         */
        public void awardPrize(LuckySpinPopup luckySpinPopup) {
            int luckySpins;
            // A held spin item selects luckyThresholds. The same wallet check repeats after the
            // reward to decide what the spin spends.
            if (ItemWallet.getItemAmount("LUCKY_SPIN_ID") > 0) {
                luckySpins = 1;
            } else {
                luckySpins = 0;
            }
            // MathUtils.random(int) returns an integer from 0 to 100 inclusive.
            float roll = MathUtils.random(100);
            float[] thresholds = luckySpins != 0 ? LuckySpinManager.luckyThresholds : LuckySpinManager.prizeThresholds;
            // first slot whose threshold is not below the roll; -1 marks slots that are never hit
            int prizeIndex = 0;
            // Example: a roll of 20 stops at slot 4 (5500 coins) with luckyThresholds and at slot
            // 2 (one gold ticket) with prizeThresholds. A roll of 100 reaches slot 10 or slot 11
            // respectively. Both tables end their last real bound at 100, so the index never
            // passes 11.
            while (prizeIndex < thresholds.length && roll > thresholds[prizeIndex]) {
                prizeIndex++;
            }
            // Coins are slots 0, 4, 6, 7, 9, 10 and 11, tickets are 2 and 8, boosters are 1 and 5,
            // and arrows are 3. The completion listener relies on exactly this grouping.
            switch (prizeIndex) {
                case 0:
                    ItemWallet.addCoins(25000);
                    break;
                case 1:
                    PersistentTimers.activateTimer("LIGHTENING_ID", 900000L);
                    PersistentTimers.activateTimer("DYNAMITE_ID", 900000L);
                    break;
                case 2:
                    ItemWallet.addItemAmount("GOLD_TICKETS_ID", 1);
                    break;
                case 3:
                    ItemWallet.addItemAmount("ARROW_ID", 2);
                    break;
                case 4:
                    ItemWallet.addCoins(5500);
                    break;
                case 5:
                    ItemWallet.addItemAmount("LIGHTENING_ID", 1);
                    ItemWallet.addItemAmount("DYNAMITE_ID", 1);
                    ItemWallet.addItemAmount("HYPER_ID", 1);
                    break;
                case 6:
                    ItemWallet.addCoins(2500);
                    break;
                case 7:
                    ItemWallet.addCoins(1000);
                    break;
                case 8:
                    ItemWallet.addItemAmount("GOLD_TICKETS_ID", 5);
                    break;
                case 9:
                    ItemWallet.addCoins(15000);
                    break;
                case 10:
                    ItemWallet.addCoins(1500);
                    break;
                case 11:
                    ItemWallet.addCoins(500);
                    break;
            }
            if (ItemWallet.getItemAmount("LUCKY_SPIN_ID") > 0) {
                ItemWallet.addItemAmount("LUCKY_SPIN_ID", -1);
            } else {
                // Without a held item the daily free spin is spent; onDayReset restores it.
                Preferences preferencesStore = MatchGame.getPrefs();
                preferencesStore.putBoolean("LuckySpinManager_DAILY_SPIN_AVAILABLE", false);
                preferencesStore.flush();
            }
            // Clearing tracks 1 and 2 drops any entries left from a previous spin before the new
            // ones are set.
            luckySpinPopup.spinWheel.stage.clearTrack(1);
            luckySpinPopup.spinWheel.stage.clearTrack(2);
            SoundManager.play(148);
            luckySpinPopup.spinWheel.play(1, "lucky_spin", false);
            // The frame array of the animation's first timeline is edited in place, so every spin
            // must rewrite all three patched entries.
            float[] values = ((Animation.TransformConstraintTimeline) luckySpinPopup.spinWheel.play(2, "lucky_transform", false).getAnimation().getTimelines().get(0)).getFrames();
            float startAngle;
            if (luckySpinPopup.hasSpun) {
                startAngle = LuckySpinPopup.startAngles[luckySpinPopup.lastPrizeIndex];
            } else {
                startAngle = 0.0f;
            }
            values[6] = startAngle;
            values[1] = startAngle;
            // lastPrizeIndex is read above for the start angle before it is replaced here.
            // Swapping these steps would start the wheel from the new prize's angle.
            luckySpinPopup.lastPrizeIndex = prizeIndex;
            values[11] = LuckySpinPopup.endAngles[prizeIndex];
            luckySpinPopup.hasSpun = true;
            // In ads-free sessions the layout is recomputed after each spin; in that mode
            // layoutWidgets leaves out the status bar inset.
            if (MatchGame.getSession().isAdsFree()) {
                luckySpinPopup.layoutWidgets();
            }
            // The button stays disabled and faded out during the spin. The completion listener
            // fades it back in and only then re-enables touch.
            setTouchable(Touchable.disabled);
            addAction(Actions.fadeOut(0.5f));
        }
    }

    @Override
    public void onRelease() {
        notifyDismiss();
    }

    public LuckySpinPopup() {
        super(3, 3, Popup.PopupStyles.popupUpper, "victory_popup_title", Integer.valueOf(MatchGame.getSession().selectedLevel));
    }

    @Override
    public void buildContent(Group actionActor) {
        // Clearing the group and removing the inherited background leaves only the actors added
        // below.
        actionActor.clearChildren();
        this.background.remove();
        TextureAtlas.AtlasRegion loadTextureRegionByKey = MatchGame.loadTextureRegionByKey("lucky_spin_atlas", "bg_lucky");
        this.wheelImage = new Image(loadTextureRegionByKey);
        // The backdrop is 1.5 times the virtual screen, for example 720 wide for a 480-wide
        // screen, and layoutWidgets centers it.
        this.wheelImage.setSize(ScreenScale.virtualWidth() * 1.5f, ScreenScale.virtualHeight() * 1.5f);
        // The atlas object is created once and kept in a static field, so reopening the popup
        // reuses it.
        if (LuckySpinAtlas.instance == null) {
            LuckySpinAtlas.instance = new LuckySpinAtlas();
        }
        this.spinWheel = new ActorScene(LuckySpinAtlas.instance);
        this.ticketBadge = new TicketCounter();
        this.coinCounter = new CoinCounter();
        this.ticketBadge.setFont("PopupAbs");
        this.coinCounter.countLabel.setGroupName("PopupAbs");
        this.ticketBadge.refresh();
        this.panel = new AtlasImage("density_in_game_ui_atlas", "JR_pvp_wooden_panel");
        this.closeButton = new AtlasImage("popups_pvp_atlas", "btn_exit");
        this.closeButton.setScaleFactor(0.5f);
        // The close button runs closeOnExit, which notifies dismissal before asking the
        // PopupManager to close this popup.
        StringUtils.onClick(this.closeButton, this::closeOnExit);
        this.dynamiteButton = new PowerUpButton("DYNAMITE_ID");
        this.lightningButton = new PowerUpButton("LIGHTENING_ID");
        this.hyperButton = new PowerUpButton("HYPER_ID");
        this.arrowButton = new PowerUpButton("ARROW_ID");
        this.spinButton = new SpinButton(this);
        // Track 0 loops the idle animation. Spins use tracks 1 and 2 and prize animations use
        // track 3, so all of them play over the idle loop.
        this.spinWheel.play(0, "spin_main_idle", true);
        AnimationState.AnimationStateListener listener = new AnimationState.AnimationStateListener() {
            @Override
            public void start(AnimationState.TrackEntry entry) {
            }

            @Override
            public void interrupt(AnimationState.TrackEntry entry) {
            }

            @Override
            public void event(AnimationState.TrackEntry entry, Event event) {
            }

            @Override
            public void end(AnimationState.TrackEntry entry) {
            }

            @Override
            public void dispose(AnimationState.TrackEntry entry) {
            }

            @Override
            public void complete(AnimationState.TrackEntry entry) {
                // The listener hears every track, so it filters on the spin animation's name. The
                // button is reset to match the new availability, and track 3 is cleared so the
                // previous prize animation is replaced. Coin slots reset the coin counter, slots 2
                // and 8 refresh the tickets, and slots 1 and 5 reset the three booster icons. The
                // only other slot, 3, resets the arrow icon.
                if (entry.getAnimation().getName().equals("lucky_spin")) {
                    LuckySpinPopup.this.spinButton.reset();
                    LuckySpinPopup.this.spinButton.addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.run(new EnableTouchTask(LuckySpinPopup.this.spinButton))));
                    LuckySpinPopup.this.spinWheel.stage.clearTrack(3);
                    LuckySpinPopup luckySpinPopup = LuckySpinPopup.this;
                    boolean isCoinPrize = false;
                    switch (luckySpinPopup.lastPrizeIndex) {
                        case 0:
                        case 4:
                        case 6:
                        case 7:
                        case 9:
                        case 10:
                        case 11:
                            isCoinPrize = true;
                            break;
                    }
                    if (isCoinPrize) {
                        luckySpinPopup.coinCounter.reset();
                        LuckySpinPopup.this.spinWheel.play(3, "prize_coins", false);
                        return;
                    }
                    boolean isTicketPrize = false;
                    switch (luckySpinPopup.lastPrizeIndex) {
                        case 2:
                        case 8:
                            isTicketPrize = true;
                            break;
                    }
                    if (isTicketPrize) {
                        luckySpinPopup.ticketBadge.refresh();
                        LuckySpinPopup.this.spinWheel.play(3, "prize_ticket", false);
                        return;
                    }
                    boolean isBoosterPrize = false;
                    switch (luckySpinPopup.lastPrizeIndex) {
                        case 1:
                        case 5:
                            isBoosterPrize = true;
                            break;
                    }
                    if (!isBoosterPrize) {
                        luckySpinPopup.arrowButton.reset();
                        LuckySpinPopup.this.spinWheel.play(3, "prize_arrow", false);
                        return;
                    }
                    luckySpinPopup.dynamiteButton.reset();
                    LuckySpinPopup.this.hyperButton.reset();
                    LuckySpinPopup.this.lightningButton.reset();
                    LuckySpinPopup.this.spinWheel.play(3, "prize_booster", false);
                }
            }
        };
        this.spinWheel.stage.addListener(listener);
        // Every widget must exist before layout, because layoutWidgets reads their sizes and
        // scales.
        layoutWidgets();
        actionActor.addActor(this.wheelImage);
        actionActor.addActor(this.panel);
        actionActor.addActor(this.dynamiteButton);
        actionActor.addActor(this.hyperButton);
        actionActor.addActor(this.lightningButton);
        actionActor.addActor(this.arrowButton);
        actionActor.addActor(this.ticketBadge);
        actionActor.addActor(this.coinCounter);
        actionActor.addActor(this.closeButton);
        // Actors draw in the order added, so the wheel sits above the panel and counters, and the
        // spin button, added last, draws on top.
        actionActor.addActor(this.spinWheel.actor);
        actionActor.addActor(this.spinButton);
        actionActor.setSize(ScreenScale.virtualWidth(), ScreenScale.virtualHeight());
        // The group spans the virtual screen and is shifted left and down by the margins.
        actionActor.setPosition(-ScreenScale.horizontalMargin(), -ScreenScale.verticalMargin());
    }

    @Override
    public void closeOnExit() {
        // Notifying dismissal first lets the onHide listener count this close before the
        // PopupManager removes the popup.
        notifyDismiss();
        PopupManager.getInstance().dismissPopup(this);
    }

    @Override
    public void playEnterAnimation() {
        this.topmost = true;
        this.content.addAction(Actions.fadeIn(0.4f, Interpolation.smoother));
    }

    @Override
    public void enter() {
        // Makes the popup visible and interactive, then fades a background to targetAlpha. It
        // fades its own background when it is the only queued popup, and otherwise the current
        // popup's background.
        setTouchable(Touchable.enabled);
        this.topmost = true;
        StartupHelper.start();
        setVisible(true);
        this.shown = true;
        if (LevelScreen.getInstance() != null) {
            // storedIndex is handed back to the level screen by SpinCheckTask after dismissal,
            // unless it is 0.
            this.storedIndex = LevelScreen.getInstance().getStepIndex();
        }
        if (PopupManager.getInstance().queueSize() == 1) {
            this.background.addAction(Actions.alpha(this.targetAlpha, 0.3f));
        } else {
            PopupManager.getInstance().current().background.addAction(Actions.alpha(this.targetAlpha, 0.3f));
        }
        // shown stays true until the content fade-in ends, when PopupFlagResetTask clears it.
        this.content.addAction(Actions.sequence(Actions.run(() -> {}), Actions.fadeIn(0.4f, Interpolation.smoother), Actions.run(() -> {}), Actions.run(new PopupFlagResetTask(this))));
    }

    @Override
    public boolean dismiss() {
        // Returns false and does nothing while a dismissal is in progress or once the popup is
        // detached, so repeated calls start only one sequence.
        if (this.dismissed || !hasParent()) {
            return false;
        }
        setTouchable(Touchable.disabled);
        this.dismissed = true;
        this.topmost = false;
        // With one or no queued popups, the content and background fade out. Otherwise the current
        // popup's background moves to the targetAlpha of the queue entry at index 1.
        if (PopupManager.getInstance().queueSize() <= 1) {
            this.content.addAction(Actions.fadeOut(0.2f));
            this.background.addAction(Actions.alpha(0.0f, 0.2f));
        } else {
            PopupManager.getInstance().current().background.addAction(Actions.alpha(PopupManager.getInstance().get(1).targetAlpha, 0.1f));
            pauseBriefly();
        }
        onDismissing();
        // After 0.5 seconds the steps run in this order: clear dismissed, restore the level step
        // index, markFinished, then remove the actor. Removal comes last so the earlier steps run
        // while the popup is still attached.
        addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new BusyFlagResetTask(this)), Actions.run(new SpinCheckTask(this)), Actions.run(this::markFinished), Actions.removeActor()));
        return true;
    }

    @Override
    public void onDismissing() {
        // Needs MainScreen.instance and its bottom bar to be set. The UPPER_PANEL child is reset
        // on every dismissal.
        PanelLayout bottomBar = MainScreen.instance.bottomBar;
        float panelOffset = UpperPanel.topMargin;
        bottomBar.children.get("UPPER_PANEL").reset();
    }

    /**
     * Places everything relative to the booster row. The panel goes at the bottom with the four
     * icons across its top edge, then the spin button, wheel and counters are stacked above with
     * spacing taken from the leftover height. Runs from buildContent and again after each ads-free
     * spin.
     */
    public final void layoutWidgets() {
        this.wheelImage.setPosition(ScreenScale.virtualWidth() / 2.0f, ScreenScale.virtualHeight() / 2.0f, 1);
        // The panel top sits 70 above the device bottom inset and the panel hangs below it, as
        // PvpLayoutPanel places it. The status bar inset is added too, except in compact layout.
        float bottomInset = 70.0f + GameServices.getBottomInset();
        float statusBarInset = GameServices.getStatusBarInset();
        if (!MatchGame.getSession().isAdsFree()) {
            bottomInset += statusBarInset;
        }
        AtlasImage atlasImage = this.panel;
        atlasImage.setPosition((480 / 2.0f) - (atlasImage.getWidth() / 2.0f), bottomInset, 10);
        // Row width is four scaled icons plus three 15-unit gaps. For example, icons 100 wide at
        // scale 0.7 give 4*70+45 = 325, so the first icon starts 157.5 left of the panel's center.
        float width = ((this.dynamiteButton.getWidth() * 4.0f) * this.dynamiteButton.getScaleX()) + 45.0f;
        // Each icon's y is the panel top minus half its scaled height, which centers the row on
        // the panel's top edge.
        this.lightningButton.setPosition((this.panel.getX(1) - (width / 2.0f)) + 5.0f, this.panel.getTop() - ((this.lightningButton.getHeight() * this.lightningButton.getScaleY()) / 2.0f));
        this.hyperButton.setPosition(this.lightningButton.getX() + (this.lightningButton.getWidth() * this.lightningButton.getScaleX()) + 15.0f, this.lightningButton.getY());
        this.dynamiteButton.setPosition(this.hyperButton.getX() + (this.hyperButton.getWidth() * this.hyperButton.getScaleX()) + 15.0f, this.lightningButton.getY());
        this.arrowButton.setPosition(this.dynamiteButton.getX() + (this.dynamiteButton.getWidth() * this.dynamiteButton.getScaleX()) + 15.0f, this.lightningButton.getY());
        // Align 8 (left) puts the close button's left edge at 14 and its vertical center 35 below
        // the panel top.
        this.closeButton.setPosition(14.0f, this.panel.getTop() - 35.0f, 8);
        float y = this.lightningButton.getY() + (this.lightningButton.getHeight() * this.lightningButton.getScaleY());
        float virtualHeight = ScreenScale.virtualHeight() - GameServices.getTopCutout();
        // The x and y of the top_right bone serve as the wheel's width and height, measured from
        // the actor's origin.
        Bone findActor = this.spinWheel.findActor("top_right");
        // vertical space left between the booster row and the top once wheel, button and counters are placed
        float freeSpace = (((virtualHeight - y) - findActor.getY()) - this.spinButton.getHeight()) - Math.max(this.coinCounter.getHeight(), this.ticketBadge.getHeight());
        // A sixth of freeSpace goes under the button, and a third each goes between button and
        // wheel and between wheel and counters, leaving a sixth above. With freeSpace 300 the gaps
        // are 50, 100, 100 and 50.
        this.spinButton.setPosition(480 / 2.0f, (freeSpace / 6.0f) + y, 4);
        float gap = freeSpace / 3.0f;
        this.spinWheel.actor.setPosition((ScreenScale.virtualWidth() / 2.0f) - (findActor.getX() / 2.0f), this.spinButton.getTop() + gap);
        float top = this.spinWheel.actor.getY() + findActor.getY() + gap;
        // The counters' vertical centers sit half the taller counter's height above top, so the
        // taller one rests on it. The coin counter's left edge is 200 left of center and the
        // ticket badge's right edge is 200 right of it.
        this.coinCounter.setPosition((ScreenScale.virtualWidth() / 2.0f) - 200.0f, (Math.max(this.coinCounter.getHeight(), this.ticketBadge.getHeight()) / 2.0f) + top, 8);
        this.ticketBadge.setPosition((ScreenScale.virtualWidth() / 2.0f) + 200.0f, (Math.max(this.coinCounter.getHeight(), this.ticketBadge.getHeight()) / 2.0f) + top, 16);
    }

    @Override
    public void act(float f) {
        super.act(f);
    }

    @Override
    public void draw(Batch batch, float f) {
        super.draw(batch, f);
    }
}
