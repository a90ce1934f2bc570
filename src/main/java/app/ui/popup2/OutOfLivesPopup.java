/*
 * Lays out the out-of-lives popup once at construction and then keeps it live: updateTimerText
 * rewrites the shared timerText builder from LivesManager, and act pushes that builder into
 * timerLabel, re-reads the total lives into the heart label and queues a DismissIfAllowedTask on
 * each refresh. Both constructors call buildContent after the superclass constructor, so every
 * field set there exists before the first act call. The buy and ad buttons use the same atlas
 * patch and the same offset rules, so their placement logic is parallel.
 */
package app.ui.popup2;

import app.profile.util.StringUtils;
import app.ui.effects.AutoTransformGroup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.chest.save.ChestConstants;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.offers.PurchaseRecord;
import app.game.booster.BoosterUtil;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;
import app.shop.popup.PendingAction;
import app.game2.AdGate;

/**
 * Popup for the game's "Out of Lives" state.
 *
 * Structure:
 *   - an empty heart with the lives label,
 *   - the "next life" text and the running timer,
 *   - a button buying the "lives.full" package,
 *   - a rewarded-ad button, added only while the session's rewarded grace
 *     is not active and {@link AdGate} allows ads.
 *
 * During {@link #act(float)} the timer and lives labels are refreshed from
 * {@link LivesManager}.
 */
public class OutOfLivesPopup extends PopupBase {

    /** Last refresh timestamp in nanoseconds, used to throttle updates. */
    public long lastUpdateNanos = 0L;

    /** Timer text container updated every refresh cycle. */
    public StringBuilder timerText;

    /** Timer text view displaying formatted remaining time. */
    public Label timerLabel;

    /** Label placed over the empty heart. */
    public Label zeroLivesLabel;

    public OutOfLivesPopup() {

        super(MatchGame.getDisplayText("wooden_popup_out_of_lives"), 0);

        buildContent(content);
    }

    @Override
    public void buildContent(Group target) {

        // The background is built on the content group rather than on the target parameter; the
        // two are the same group only when buildContent is given content, as both constructors do.
        buildBackground(content);

        AtlasImage heart = new AtlasImage(
                "popups_atlas",
                "heart_out_of_lives"
        );

        zeroLivesLabel = MatchGame.createImageWidget(
                "0",
                MatchGame.getText("wooden_popup_zero_lives"),
                ChestConstants.colorCream
        );

        Actor nextLifeLabel = MatchGame.createImageWidget(
                "wooden_popup_next_life",
                ChestConstants.colorDarkBrown
        );

        timerLabel = MatchGame.createImageWidget(
                "00:00",
                MatchGame.getText("wooden_popup_timer"),
                ChestConstants.colorRed
        );

        // The builder starts as "00:00" because updateTimerText leaves it untouched when no time
        // remains, so the label then shows zero instead of an empty string.
        timerText = new StringBuilder();
        timerText.append("00:00");

        updateTimerText();
        timerLabel.setText(timerText);

        /* refill package button */
        AutoTransformGroup priceRow = new AutoTransformGroup();

        PurchaseRecord offer =
                BoosterUtil.getPackageOffer("lives.full");

        Actor prefixLabel = MatchGame.createWidget(
                "wooden_popup_package_refill_action_prefix",
                MatchGame.getText("wooden_popup_package_offer_action")
        );

        AtlasImage coin = new AtlasImage("popups_atlas", "coin");

        Actor priceLabel = MatchGame.createLabel(
                StringUtils.builder("")
                        .append(offer.version)
                        .toString(),
                MatchGame.getText("wooden_popup_package_offer_action")
        );

        // The label offsets are derived from the button height, so the button must exist before
        // the prefix, coin and price are placed.
        NinePatch buttonRegion = MatchThreeGame.findAtlasData("popups_atlas")
                .createPatch("action_button");

        ScaledButton buyButton = new ScaledButton(buttonRegion, 0.0F, 0.0F);

        prefixLabel.setY(buyButton.getHeight() - StringUtils.dp(52.0F));

        coin.setY(
                StringUtils.offsetY(coin, 2.0F, buyButton.getHeight() / 2.0F)
                        - StringUtils.dp(5.0F)
        );

        // Each element is chained off the right edge of the one before it, so a longer localized
        // prefix pushes the coin and price right without overlapping.
        coin.setX(
                prefixLabel.getRight()
                        + StringUtils.dp(10.0F)
        );

        priceLabel.setY(buyButton.getHeight() - StringUtils.dp(52.0F));

        priceLabel.setX(
                coin.getRight()
                        + StringUtils.dp(-5.0F)
        );

        priceRow.addActor(prefixLabel);
        priceRow.addActor(coin);
        priceRow.addActor(priceLabel);

        // The button is 70 wider than the row and the row is then centred: with a price right edge
        // R, x = (R + 70) / 2 - R / 2 = 35, leaving 35 on each side whatever the price text is.
        buyButton.setWidth(priceLabel.getRight() + 70.0F);

        priceRow.setWidth(priceLabel.getRight());

        priceRow.setX(
                buyButton.getWidth() / 2.0F
                        - priceRow.getWidth() / 2.0F
        );

        priceRow.setY(4.0F);

        AutoTransformGroup buyGroup = new AutoTransformGroup();

        buyGroup.addActor(buyButton);
        buyGroup.addActor(priceRow);

        buyGroup.setSize(buyButton.getWidth(), buyButton.getHeight());

        // The offer price and a ScreenRemoveTask are registered with PendingAction while the popup
        // is being built, before the player presses anything.
        PendingAction.setCount(offer.version);
        PendingAction.setPending(new ScreenRemoveTask(this, offer));

        StringUtils.onClick(
                buyGroup,
                StringUtils.concat(
                        new StringBuilder().append("popup("),
                        title,
                        ")"
                ),
                new LevelCheckTask(offer)
        );

        buyGroup.setY(-5.0F);
        buyGroup.setX(30.0F);

        // The test is the exact negation of the one guarding the ad button below, so the buy
        // button shifts right by 60 only when it will be shown alone.
        if (MatchGame.getSession().isRewardedGraceActive() || !AdGate.isAllowed()) {
            buyGroup.moveBy(60.0F, 0.0F);
        }

        AtlasImage adsTag = new AtlasImage(
                "popups_atlas",
                "watch_ads_tag"
        );

        AtlasImage smallHeart = new AtlasImage("popups_atlas", "small_heart");

        NinePatch adRegion =
                MatchThreeGame.findAtlasData("popups_atlas")
                        .createPatch("action_button");

        ScaledButton adButton = new ScaledButton(adRegion, 0.0F, 0.0F);

        // Align 1 centres the heart on the button's vertical middle, 2 below it.
        smallHeart.setY(
                adButton.getY(1) + -2.0F,
                1
        );

        // The ad button is just the heart width plus 40, with the heart inset 22 from its left
        // edge.
        adButton.setWidth(smallHeart.getWidth() + 40.0F);

        smallHeart.setX(22.0F);

        // The tag's x is dp(31) short of the button width, so it starts inside the button and
        // overhangs its right edge.
        adsTag.setX(
                adButton.getWidth()
                        + StringUtils.dp(-31.0F)
        );

        adsTag.setY(
                StringUtils.offsetY(adsTag, 2.0F, adButton.getHeight())
                        - StringUtils.dp(11.0F)
        );

        AutoTransformGroup adGroup = new AutoTransformGroup();

        adGroup.addActor(adButton);
        adGroup.addActor(smallHeart);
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
                new RewardTask(this, adGroup)
        );

        adGroup.setY(-5.0F);

        adGroup.setX(335.0F);

        // The heart and the lives label share centre 150,150, so the number sits on top of the
        // heart image; both use centre alignment so re-centring after a text change keeps them
        // aligned.
        heart.setPosition(150.0F, 150.0F, 1);

        zeroLivesLabel.setPosition(150.0F, 150.0F, 1);

        nextLifeLabel.setPosition(235.0F, 160.0F);

        timerLabel.setPosition(310.0F, 130.0F, 1);

        target.addActor(heart);
        target.addActor(zeroLivesLabel);
        target.addActor(nextLifeLabel);
        target.addActor(timerLabel);

        target.addActor(buyGroup);

        // The ad group is always built but only added here, so when grace is active or ads are not
        // allowed it never reaches the stage.
        if (!MatchGame.getSession().isRewardedGraceActive()
                && AdGate.isAllowed()) {

            target.addActor(adGroup);
        }
    }

    /**
     * Rebuilds the displayed countdown text from the active lives cooldown.
     *
     * The timer is formatted as MM:SS or H:MM:SS when the remaining time is
     * over one hour. Nothing changes when no time remains.
     */
    public final void updateTimerText() {

        LivesManager bank = LivesManager.getInstance();
        long time = bank.getMillisUntilNextLife();

        // A zero or negative remaining time leaves the previous text in place rather than clearing
        // it.
        if (time > 0L) {

            timerText.setLength(0);

            // Example: 3,725,000 ms gives 1 hour, (3,725,000 - 3,600,000) / 60,000 = 2 minutes and
            // (3,725,000 - 120,000 - 3,600,000) / 1000 = 5 seconds, written as "1:02:05"; 59,999
            // ms gives "00:59".
            long hours = time / 3600000L;

            long hoursToMillis = hours * 3600000L;

            long minutes =
                    (time - hoursToMillis) / 60000L;

            long minutesToMillis = minutes * 60000L;

            long seconds =
                    (time - minutesToMillis - hoursToMillis) / 1000L;

            // Hours are only written when at least one remains and are not zero-padded, while
            // minutes and seconds are always two digits.
            if (hours > 0L) {
                timerText.append(hours);
                timerText.append(':');
            }

            if (minutes < 10L) {
                timerText.append('0');
            }

            timerText.append(minutes);
            timerText.append(':');

            if (seconds < 10L) {
                timerText.append('0');
            }

            timerText.append(seconds);
        }
    }

    /**
     * Refreshes the timer and lives labels when more than 900000 ns have
     * passed since the last refresh.
     *
     * @param delta frame delta used by Scene2D.
     */
    @Override
    public void act(float delta) {

        super.act(delta);

        // 900,000 ns is 0.9 ms, far shorter than a 60 fps frame of about 16.7 ms, so in practice
        // the labels refresh on nearly every act call.
        if (System.nanoTime() - lastUpdateNanos > 900000L) {

            lastUpdateNanos = System.nanoTime();

            updateTimerText();

            timerLabel.setText(timerText);
            // pack must come before setPosition because centre alignment uses the label size,
            // which changes as the digit count changes (for example "59:59" to "1:00:00").
            timerLabel.pack();

            timerLabel.setPosition(310.0F, 130.0F, 1);

            zeroLivesLabel.setText(
                    LivesManager.getInstance()
                            .getTotalLives()
            );

            zeroLivesLabel.setPosition(150.0F, 150.0F, 1);

            // The dismissal check is deferred with postRunnable so it runs after this act call; a
            // new task is queued on every refresh.
            Gdx.app.postRunnable(new DismissIfAllowedTask(this));
        }
    }

    public OutOfLivesPopup(String title) {

        // Same construction path as the no-argument constructor, but with a caller-supplied title.
        super(title, 0);

        buildContent(content);
    }
}
