/*
 * Wooden-framed offer popup whose layout is built once from the PurchaseRecord, whose entrance is
 * a slide in from the right, and whose close button first hides an inner SlidingPopup and only
 * then closes. The offer field is read by buildContent for the price and click key and by
 * createTitleActor for the offer layout. onExit decides between hiding the sliding panel and
 * handing off to PopupOpenAction, which dismisses the popup. enter records the active tutorial
 * step in storedIndex, which TutorialPopupTask later reads.
 */
package app.ui.popup2;

import app.profile.util.StringUtils;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.chest.save.CrownRushManager;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game.play.session.GameState;
import app.offers.PurchaseRecord;
import app.bonus.chest.TutorialScreen;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;
import app.popup.booster.PopupManager;
import app.shop.popup.PendingAction;
import app.ui.popup.CrownLosePopup;
import app.ui.popup.DefaultOfferLayout;
import app.game2.AdGate;
import app.game2.ScreenScale;

import java.util.Objects;

/**
 * Wooden-framed popup offering a purchasable package.
 *
 * The content consists of:
 *   - a clipped content area,
 *   - a buy button showing the package price next to a coin icon,
 *   - an optional rewarded-ad button, shown only while ads are active and
 *     allowed and {@link GameState#firstRun} is not set,
 *   - a close button handled by {@link #onExit()}.
 */
public class WoodenPopup extends TitledPopup {

    /**
     * Must be set before buildContent runs, since the price label and the click handler read its
     * version and key.
     */
    public PurchaseRecord offer;

    public WoodenPopup(PurchaseRecord offer) {

        super(MatchGame.getDisplayText("wooden_popup_title"), 8);

        this.offer = offer;

        // buildContent is called only after the offer is assigned; calling it earlier would
        // dereference a null offer.
        buildContent(content);
    }

    @Override
    public void buildContent(Group target) {

        buildBackground(content);

        Rectangle clip = createClipArea(target);

        // The sliding panel is added before the buttons, and scene2d draws children in order, so
        // the buttons render above it.
        content3 = new SlidingPopup(this, clip);

        target.addActor(content3);

        Group priceRow = new Group();

        Actor prefixLabel = MatchGame.createWidget(
                "wooden_popup_package_offer_action_prefix",
                MatchGame.getText("wooden_popup_package_offer_action")
        );

        AtlasImage coin = new AtlasImage("popups_atlas", "coin");

        Actor priceLabel =
                MatchGame.createLabel(
                        StringUtils.builder("").append(offer.version).toString(),
                        MatchGame.getText("wooden_popup_package_offer_action")
                );

        NinePatch menuReg =
                MatchThreeGame.findAtlasData("popups_atlas")
                        .createPatch("action_button");

        ScaledButton buyButton = new ScaledButton(menuReg, 0.0F, 55.0F);

        prefixLabel.setY(
                buyButton.getHeight() - StringUtils.dp(47.0F)
        );

        coin.setY(
                StringUtils.offsetY(coin, 2.0F, buyButton.getHeight() / 2.0F)
                        - StringUtils.dp(3.0F)
        );

        coin.setX(
                prefixLabel.getRight()
                        + StringUtils.dp(10.0F)
        );

        priceLabel.setY(
                buyButton.getHeight()
                        - StringUtils.dp(47.0F)
        );

        priceLabel.setX(
                coin.getRight()
                        + StringUtils.dp(-5.0F)
        );

        priceRow.addActor(prefixLabel);
        priceRow.addActor(coin);
        priceRow.addActor(priceLabel);

        // The same centring rule as the out-of-lives popup: a button 70 wider than the row with
        // the row centred leaves 35 on each side of the price text.
        buyButton.setWidth(priceLabel.getRight() + 70.0F);

        priceRow.setWidth(priceLabel.getRight());

        priceRow.setX(
                buyButton.getWidth() / 2.0F
                        - priceRow.getWidth() / 2.0F
        );

        Group buyGroup = new Group();

        buyGroup.addActor(buyButton);
        buyGroup.addActor(priceRow);

        buyGroup.setSize(
                buyButton.getWidth(),
                buyButton.getHeight()
        );

        // The offer price and a RewardApplyRunnable for this popup are registered with
        // PendingAction at build time, before any click.
        PendingAction.setCount(offer.version);
        PendingAction.setPending(new RewardApplyRunnable(this));

        StringUtils.onClick(
                buyGroup,
                offer.key,
                StringUtils.concat(
                        StringUtils.builder("popup("),
                        title,
                        ")"
                ),
                new CoinsCheckTask(this)
        );

        buyGroup.setY(-5.0F);

        // Align 1 makes the given x the centre, so the buy group is centred on the target's
        // horizontal middle.
        buyGroup.setX(
                target.getWidth() / 2.0F,
                1
        );

        // This second y assignment is the one that takes effect; the buy group ends at 38.
        buyGroup.setY(38.0F);

        target.addActor(buyGroup);

        // Three separate gates must all pass: AdGate.active, AdGate.isAllowed() and a false
        // GameState.firstRun; failing any one of them leaves the ad group out entirely.
        if (AdGate.active) {

            if (AdGate.isAllowed()) {

                if (!GameState.firstRun) {

                    Label rewardLabel =
                            MatchGame.createWidget(
                                    "wooden_popup_package_offer_reward",
                                    MatchGame.getText("wooden_popup_package_offer_action")
                            );

                    MatchGame.fitWidth(rewardLabel, 200.0F);

                    AtlasImage adsTag =
                            new AtlasImage("popups_atlas", "watch_ads_tag");

                    menuReg =
                            MatchThreeGame.findAtlasData("popups_atlas")
                                    .createPatch("blue_btn");

                    ScaledButton adButton = new ScaledButton(menuReg, 0.0F, 0.0F);

                    rewardLabel.setY(
                            adButton.getY(1) + 14.0F,
                            1
                    );

                    // With the button at x 0, its centre is width / 2, so centring the label there
                    // and making the button 40 wider gives 20 padding on each side of the reward
                    // text.
                    adButton.setWidth(rewardLabel.getWidth() + 40.0F);

                    rewardLabel.setX(
                            adButton.getX(1),
                            1
                    );

                    // The tag is placed dp(31) in from the button's right edge so it overhangs
                    // that edge, as on the out-of-lives popup.
                    adsTag.setX(
                            adButton.getWidth()
                                    + StringUtils.dp(-31.0F)
                    );
                    adsTag.setY(
                            StringUtils.offsetY(adsTag, 2.0F, adButton.getHeight())
                                    - StringUtils.dp(6.0F)
                    );

                    Group adGroup = new Group();

                    adGroup.addActor(adButton);
                    adGroup.addActor(rewardLabel);
                    adGroup.addActor(adsTag);

                    adGroup.setSize(
                            adButton.getWidth(),
                            adButton.getHeight()
                    );

                    StringUtils.onClick(
                            adGroup,
                            StringUtils.concat(
                                    new StringBuilder().append("popup("),
                                    title,
                                    ")"
                            ),
                            new PostPopupTask(this, adGroup)
                    );

                    adGroup.setY(-65.0F);

                    // The group is scaled to 0.8 and sits at y -65, below the buy group at 38.
                    adGroup.setScale(0.8F);

                    adGroup.setX(
                            target.getWidth() / 2.0F,
                            1
                    );

                    target.addActor(adGroup);
                }
            }
        }

        // The close button is routed through onExit so it follows the hide-then-close sequence
        // below.
        StringUtils.onClick(
                exitButton,
                this::onExit
        );
    }

    @Override
    public boolean onExit() {

        // The two-step close only applies while the player has crowns; with zero crowns the first
        // press goes straight to PopupOpenAction.
        boolean allowClose = CrownRushManager.getInstance().getCrowns() > 0;

        if (allowClose) {

            SlidingPopup popup = content3;

            // If the panel is still showing, this press only hides it; the next press finds it
            // hidden and falls through to closing the popup.
            if (!popup.hidden) {

                popup.hide();

                return false;
            }
        }

        // PopupOpenAction dismisses this popup and then either resets the timer directly or shows
        // a PopupTarget, depending on LevelCooldown.
        new PopupOpenAction(this).run();

        return false;
    }

    @Override
    public void enter() {

        setTouchable(Touchable.enabled);

        topmost = true;

        // The background starts fully transparent and only fades in below, so when other popups
        // are queued it stays invisible.
        background.getColor().a = 0.0F;

        content.setScale(1.0F);

        // The content is pushed right by the horizontal margin plus 480 so it starts off screen;
        // the matching moveBy below returns it by the same amount, ending at its original
        // position.
        content.moveBy(
                ScreenScale.horizontalMargin() + 480,
                0.0F
        );

        setVisible(true);

        shown = true;

        TutorialScreen tutorial = TutorialScreen.current;

        if (tutorial != null) {

            // The stored step index is what TutorialPopupTask checks; it runs its ClearPopupTask
            // only when this index is non-zero and a tutorial is still current.
            storedIndex = tutorial.getStepIndex();
        }

        PopupManager pm = PopupManager.getInstance();

        // The background fades to targetAlpha over 0.3 s only when this popup is the sole entry in
        // the manager's queue.
        if (pm.queueSize() == 1) {

            background.addAction(
                    Actions.alpha(
                            targetAlpha,
                            0.3F
                    )
            );
        }

        // SwingOut(0.5) overshoots slightly past the end point and settles back, giving the slide
        // a small bounce.
        Interpolation.SwingOut interp =
                new Interpolation.SwingOut(0.5F);

        // The slide starts after a 0.25 s delay and lasts 0.5 s, so ClearBusyFlagTask runs about
        // 0.75 s after enter.
        content.addAction(
                Actions.sequence(

                        Actions.delay(0.25F),

                        Actions.moveBy(
                                -(
                                        ScreenScale.horizontalMargin()
                                                + 480
                                ),
                                0.0F,
                                0.5F,
                                interp
                        ),

                        Actions.run(() -> Objects.requireNonNull(this)),

                        Actions.run(new ClearBusyFlagTask(this))
                )
        );
    }

    @Override
    public Group createTitleActor() {

        // The offer layout is centred at 180,115 using align 1.
        DefaultOfferLayout offer = new DefaultOfferLayout(this.offer);

        offer.setPosition(180.0F, 115.0F, 1);

        return offer;
    }

    @Override
    public Group createButtonActor() {

        // Uses the same centre point, 180,115, as the title actor.
        CrownLosePopup layout = new CrownLosePopup();

        layout.setPosition(180.0F, 115.0F, 1);

        return layout;
    }

    /** Clip area of the content, centred horizontally in the target. */
    public Rectangle createClipArea(Group target) {

        Rectangle r = new Rectangle();

        float width = StringUtils.dp(360.0F);
        r.width = width;

        // Centres the clip horizontally: for a 500-wide target and a width of 360, x = 250 - 180 =
        // 70.
        float x = (target.getWidth() / 2.0F) - (width / 2.0F);
        r.x = x;

        r.height = StringUtils.dp(230.0F);
        // The height and y offset are also passed through dp, like the width.
        r.y = StringUtils.dp(100.0F);

        return r;
    }
}
