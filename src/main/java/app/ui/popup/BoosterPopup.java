/*
 * Builds one booster slot of a pre-level popup and tracks whether the player has picked it. init
 * rebuilds all children from current save state and runs from both constructors and from reset. A
 * locked booster gets only a closed container, and a booster with a running unlimited timer gets a
 * countdown. Any other booster gets a button whose contents updateCount keeps in step with the
 * wallet amount. Clicks go to BoostUseAction, showCheckmark sets armed, and onDismiss consumes the
 * booster only while armed is set; updateCount relies on checkGroup, which init creates only on
 * the wallet path.
 */
package app.ui.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.chest.save.ChestConstants;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.game2.GameServices;
import app.game.MatchThreeGame;
import app.game.booster.BoosterUtil;
import app.game.meta.PersistentTimers;
import app.game.play.session.GameState;
import app.game2.AdGate;
import app.game2.FutureTimer;
import app.profile.util.StringUtils;
import app.game2.FontRegistry.FontLayout;
import app.ui.action.ActionNode;
import app.ui.bar.ScaledButton;
import app.ui.chest2.CountdownTimerLabel;
import app.ui.hud.widgets.AtlasImage;
import app.ui.listeners.VibrateListener;

public class BoosterPopup extends ActionNode {
    public Group checkGroup;
    /**
     * Tape shown in checkGroup in place of the amount while the free offer is active; created only
     * when freeEnabled is set.
     */
    public AtlasImage adsTape;

    /**
     * Badge with the free-count text, attached to this tile by updateCount when it sees a zero
     * amount with freeEnabled set; null when freeEnabled is false.
     */
    public Group freeGroup;

    /**
     * Created lazily by updateCount and reused across calls and rebuilds; shows either the amount
     * or a plus sign.
     */
    public Label plusLabel;
    /**
     * Last amount applied by updateCount; a call with the same amount and nothing new to attach
     * skips restyling.
     */
    public int count;
    /**
     * Set by showCheckmark; onDismiss consumes the booster only while it is set, and updateCount
     * then draws the checkmark instead of the amount.
     */
    public boolean armed;

    /**
     * Recomputed on each updateCount: true when the amount is zero and freeEnabled is set, which
     * sends onDismiss down the ad path.
     */
    public boolean freeActive;
    public boolean freeEnabled;
    /**
     * Treats the booster as unlocked regardless of the wallet, in both init and updateCount.
     */
    public boolean forced;
    /**
     * When set, a zero amount is styled and written as 0 instead of the green plus sign, and the
     * free badge is not attached.
     */
    public boolean forceZero;
    public String boosterId;

    public c.b.a.s.q.GameTextureAtlas atlas;

    public BoosterPopup(String boosterId, boolean freeEnabled) {
        super();
        this.boosterId = boosterId;
        this.freeEnabled = freeEnabled;
        this.forced = false;

        // init must run after the fields are set, since it reads boosterId, forced and
        // freeEnabled.
        init();
    }

    /**
     * Same as the two-argument constructor with freeEnabled false.
     */
    public BoosterPopup(String boosterId) {
        super();
        this.boosterId = boosterId;
        this.freeEnabled = false;
        this.forced = false;

        init();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && !this.isTouchable()) {
            return null;
        } else if (!this.isVisible()) {
            return null;
        } else {
            return x >= 0.0F && x < this.getWidth() && y >= 0.0F && y < this.getHeight() ? this : null;
        }
    }

    public final void init() {
        // Clearing children and listeners first lets init run again from reset without stacking a
        // second set of actors or click handlers.
        this.clearChildren();
        this.clearListeners();

        this.setTransform(true);

        // PvP mode picks the alternate atlas; the images below read from this.atlas, and adsTape
        // makes the same choice by name.
        boolean mp = BoosterUtil.isPvpActive();

        String atlas_name = mp ? "popups_pvp_atlas" : "popups_atlas";
        this.atlas = MatchThreeGame.findAtlas(atlas_name);

        // Locked path: only the closed container, offset by (5, 2), sizes the tile; the listener
        // set is just VibrateListener, so no use action is attached and updateCount returns early.
        boolean unlocked = this.forced || ItemWallet.isItemUnlocked(this.boosterId);
        if (!unlocked) {
            Actor bg = new AtlasImage(this.atlas, "popup_boost_closed_container");
            bg.setPosition(5.0F, 2.0F);
            this.addActor(bg);
            this.setSize(bg.getWidth(), bg.getHeight());

            this.clearListeners();
            this.addListener(new VibrateListener(18));

            return;
        }

        // The container's size becomes the tile size, which the button and timer positions below
        // are measured from.
        Actor bg = new AtlasImage(this.atlas, "popup_boost_container");
        this.addActor(bg);
        this.setSize(bg.getWidth(), bg.getHeight());

        Actor icon = new AtlasImage(this.atlas, BoosterUtil.getBoosterImageName(this.boosterId));
        // Icon centred on x = 57, then nudged per booster; ignoring snapping, a 60-wide ARROW_ID
        // icon gets 57 - 30 = 27, then 27 - 4 = 23.
        float x = 57.0F - StringUtils.snap(icon.getWidth() / 2.0F);
        switch (this.boosterId) {
            case "ARROW_ID":
                x = StringUtils.snap(x + StringUtils.snap(-4.0F));
                break;
            case "HYPER_ID":
                x = StringUtils.snap(x + StringUtils.snap(1.0F));
                break;
            case "LIGHTENING_ID":
                x = StringUtils.snap(x + StringUtils.snap(5.0F));
                break;
            case "DYNAMITE_ID":
                x = StringUtils.snap(x + StringUtils.snap(5.0F));
                break;
            default:
                x = StringUtils.snap(x);
        }

        icon.setX(x);
        // Vertical centre is y = 55, lowered by 2 for ARROW_ID and by 5 for DYNAMITE_ID.
        float y = 55.0F - StringUtils.snap(icon.getHeight() / 2.0F);

        y = StringUtils.snap(y + (this.boosterId.equals("ARROW_ID") ? StringUtils.snap(-2.0F)
                : this.boosterId.equals("DYNAMITE_ID") ? StringUtils.snap(-5.0F) : 0.0F));
        icon.setY(y);
        this.addActor(icon);

        boolean unlimited;
        // Only three boosters have an unlimited timer key; any other id takes the wallet path.
        switch (this.boosterId) {
            case "HYPER_ID":
                unlimited = PersistentTimers.isTimerRunning(this.boosterId, "UNLIMITED_HYPER_TIMER_KEY");
                break;
            case "LIGHTENING_ID":
                unlimited = PersistentTimers.isTimerRunning(this.boosterId, "UNLIMITED_LIGHTENING_TIMER_KEY");
                break;
            case "DYNAMITE_ID":
                unlimited = PersistentTimers.isTimerRunning(this.boosterId, "UNLIMITED_DYNAMITE_TIMER_KEY");
                break;
            default:
                unlimited = false;
        }
        if (unlimited) {
            // Queues the booster's count value into GameState.pendingIds, the same call onDismiss
            // makes when a booster is consumed.
            GameState.pendingIds.add(BoosterUtil.getBoosterCount(this.boosterId));

            Actor timerGroup = new AtlasImage(this.atlas, "booster_container_timer");
            // Timer plate centred horizontally, 7 below the tile; the infinity counter's right
            // edge sits 13 past the plate's right edge (in libGDX alignment 1 is centre, 16 is
            // right).
            timerGroup.setY(-7.0F);
            timerGroup.setX(this.getWidth() / 2.0F, 1);
            this.addActor(timerGroup);

            Actor infinityIcon = new AtlasImage(this.atlas, "booster_container_unlim_counter");
            infinityIcon.setY(timerGroup.getY());
            infinityIcon.setX(timerGroup.getRight() + 13.0F, 16);
            this.addActor(infinityIcon);

            MatchGame.instance.getFrameTimer(500L);

            FutureTimer timer = null;
            switch (this.boosterId) {
                case "LIGHTENING_ID":
                    timer = PersistentTimers.getValidTimer(this.boosterId, "UNLIMITED_LIGHTENING_TIMER_KEY");
                    break;
                case "HYPER_ID":
                    timer = PersistentTimers.getValidTimer(this.boosterId, "UNLIMITED_HYPER_TIMER_KEY");
                    break;
                case "DYNAMITE_ID":
                    timer = PersistentTimers.getValidTimer(this.boosterId, "UNLIMITED_DYNAMITE_TIMER_KEY");
            }

            Actor timerCnt = new CountdownTimerLabel(timer, "start_popup_unlimited_booster_timer", ChestConstants.colorCream, "PopupAbs", new BoostUnlockAction(this));
            // Countdown label centred 3 left of the plate's centre; BoostUnlockAction receives
            // this popup.
            timerCnt.setPosition(timerGroup.getX(1) + -3.0F, timerGroup.getY(1), 1);
            this.addActor(timerCnt);

            // Unlimited tiles get only the vibrate listener, so no click handler is attached and
            // checkGroup stays unset.
            this.clearListeners();
            this.addListener(new VibrateListener(18));
        } else {
            // Button's right edge sits 13 beyond the tile's right edge, 5 below its bottom;
            // checkGroup is anchored at the button's centre plus (1.5, 2), so anything added to it
            // is placed relative to that point.
            Actor plus = new AtlasImage(this.atlas, "popup_boost_container_button");
            plus.setY(-5.0F);
            plus.setX(this.getWidth() + 13.0F, 16);
            this.addActor(plus);

            this.checkGroup = new Group();
            this.checkGroup.setY(plus.getY(1) + 2.0F);
            this.checkGroup.setX(plus.getX(1) + 1.5F);
            this.checkGroup.setTransform(false);
            this.addActor(this.checkGroup);

            // The free badge is sized to its text plus 50 and centred at (53, 107), but only
            // attached later by updateCount; adsTape is centred at (1, 0) inside checkGroup.
            if (this.freeEnabled) {
                this.freeGroup = new Group();
                this.freeGroup.setTransform(false);

                Actor label = MatchGame.createImageLabel("boost_free_count", Color.WHITE, "PopupAbs");
                NinePatch bgRegion = this.atlas.createPatch("free_element");
                float minWidth = label.getWidth() + 50.0F;
                Actor freeBg = new ScaledButton(bgRegion, minWidth, 0.0F);
                this.freeGroup.addActor(freeBg);
                this.freeGroup.setSize(freeBg.getWidth(), freeBg.getHeight());
                this.freeGroup.setPosition(53.0F, 107.0F, 1);

                label.setPosition(this.freeGroup.getWidth() / 2.0F, this.freeGroup.getHeight() / 2.0F, 1);
                this.freeGroup.addActor(label);

                String adsName = BoosterUtil.isPvpActive() ? "popups_pvp_atlas" : "popups_atlas";
                this.adsTape = new AtlasImage(adsName, "watch_ads_tape");
                this.adsTape.setPosition(1.0F, 0.0F, 1);
            }

            // Seeds count, plusLabel and the checkGroup contents from the wallet before the click
            // handler is attached.
            int cnt = ItemWallet.getItemAmount(this.boosterId);
            this.updateCount(cnt);

            StringUtils.onClick(this, new BoostUseAction(this));
        }
    }

    @Override
    public void reset() {
        // Rebuilds the tile from current save state; armed, count and plusLabel keep their values
        // across the rebuild.
        this.init();
    }

    // Consumes the selected booster: through a rewarded ad when it is free, otherwise from the wallet.
    public void onDismiss() {
        // Does nothing unless the player armed the tile through showCheckmark.
        if (this.armed) {
            if (this.freeActive) {
                // Free path: no wallet debit; only a failed ad queues the booster id, and a closed
                // one queues nothing here.
                AdGate.show(new AdGate.AdListener2() {
                    @Override
                    public void onClosed() {
                    }

                    @Override
                    public void onFailed() {
                        GameState.pendingIds.add(BoosterUtil.getBoosterCount(BoosterPopup.this.boosterId));
                    }
                });
            } else {
                // Paid path queues the id and takes exactly one from the wallet amount.
                GameState.pendingIds.add(BoosterUtil.getBoosterCount(this.boosterId));
                ItemWallet.addItemAmount(this.boosterId, -1);
            }
        }
    }

    public final void showCheckmark() {
        // Replaces whatever checkGroup showed (amount, plus sign or ad tape) with the check image
        // centred on the anchor, shifted 2 left and 2 down.
        this.checkGroup.clear();

        Actor check = new AtlasImage(this.atlas, "boost_check");
        check.setX(-check.getWidth() / 2.0F + -2.0F);
        check.setY(-check.getHeight() / 2.0F + -2.0F);
        this.checkGroup.addActor(check);
        // From now on updateCount redraws this checkmark instead of the amount.
        this.armed = true;
    }

    public final void updateCount(int state) {
        // Locked tiles have no checkGroup or label to update.
        if (!this.forced && !ItemWallet.isItemUnlocked(this.boosterId)) {
            return;
        }

        boolean changed = false;
        if (this.plusLabel == null) {
            this.plusLabel = MatchGame.createTextLabel("+", MatchGame.getText("boost_popup_plus"), Color.WHITE, "PopupAbs");
            changed = true;
        }

        if (state == 0 && this.forceZero) {
            this.plusLabel.setText("0");
        }

        // Recomputed on every call, so a later non-zero amount turns the free offer off.
        this.freeActive = false;
        if (state == 0 && this.freeEnabled) {
            this.freeActive = true;
            // freeGroup exists here because freeEnabled is tested first; an unattached badge
            // forces the relayout below even when the amount equals count.
            if (!this.freeGroup.hasParent()) {
                changed = true;
            }
        }

        // Restyles only when the amount changed or something new must be attached; updateCount(3)
        // twice in a row restyles once.
        if (state != this.count || changed) {
            this.count = state;
            // Zero without forceZero shows either the free badge or a green plus sign.
            if (state == 0 && !this.forceZero) {
                if (this.freeEnabled) {
                    this.addActor(this.freeGroup);
                    this.freeActive = true;
                } else {
                    this.plusLabel.setText("+");
                    this.plusLabel.getStyle().fontColor = Color.valueOf("5c8b00");
                    float scale = 1.0F;
                    FontLayout fl = MatchGame.getLayoutByKey("boost_popup_plus");
                    Label.LabelStyle style = this.plusLabel.getStyle();
                    style.font = fl.texture;
                    this.plusLabel.setStyle(style);
                    // Font scale is the font's own scale plus the layout's lineHeight on each
                    // axis, the same rule the amount branch uses.
                    this.plusLabel.setFontScale(fl.texture.getData().scaleX + fl.lineHeight, fl.texture.getData().scaleY + fl.lineHeight);
                    this.plusLabel.pack();
                    this.plusLabel.setAlignment(1);
                    this.plusLabel.setPosition(-0.5F, 0.0F, 1);
                    this.plusLabel.setOrigin(this.plusLabel.getWidth() / 2.0F, this.plusLabel.getHeight() / 2.0F);
                    this.plusLabel.setScale(scale);
                }
            } else {
                // Amount written as text in brown, e.g. 12 becomes "12", then passed to
                // GameServices.scaleToFit with a limit of 35.
                this.plusLabel.setText("" + this.count);
                this.plusLabel.getStyle().fontColor = Color.valueOf("632600");
                float scale = 1.0F;
                FontLayout fl = MatchGame.getLayoutByKey("boost_popup_count");
                Label.LabelStyle style = this.plusLabel.getStyle();
                style.font = fl.texture;
                this.plusLabel.setStyle(style);
                this.plusLabel.setFontScale(fl.texture.getData().scaleX + fl.lineHeight, fl.texture.getData().scaleY + fl.lineHeight);
                this.plusLabel.pack();
                this.plusLabel.setAlignment(1);
                this.plusLabel.setPosition(-1.0F, -2.0F, 1);
                this.plusLabel.setOrigin(this.plusLabel.getWidth() / 2.0F, this.plusLabel.getHeight() / 2.0F);
                this.plusLabel.setScale(scale);

                GameServices.scaleToFit(this.plusLabel, 35.0F);
            }
        }

        // checkGroup ends with one child: the ad tape when the free offer is on, the label
        // otherwise, or the checkmark once armed.
        this.checkGroup.clear();
        if (!this.armed) {
            if (this.freeActive) {
                this.checkGroup.addActor(this.adsTape);
            } else {
                this.checkGroup.addActor(this.plusLabel);
            }
        } else {
            this.showCheckmark();
        }
    }
}
