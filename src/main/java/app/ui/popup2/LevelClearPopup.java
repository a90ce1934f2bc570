/*
 * Builds the level-clear offer popup with several layers. Behind the content sit a flame backdrop
 * and confetti. On top is a trophy container showing the coin amount and reward items of the
 * "level.clear.offer" shop item, a tilted discount tag, a countdown bar and a buy button. The
 * constructor runs buildContent, which assigns every field. onEnterStart fades the flames in. act
 * rewrites the countdown text about once a second. onDismissing fades both layers out, and the
 * confetti fade ends by running ClearOverlayTask. The countdown text lives in timeBuffer, which
 * StringUtils.appendTime fills and the label is built from and reset to.
 */
package app.ui.popup2;

import app.profile.util.StringUtils;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game2.ScreenScale;
import app.offers.ShopCatalog;
import app.offers.ShopItem;
import app.offers.handlers.LevelClearOfferHandler;
import app.ui.TextLabel;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasSprite;
import app.ui.popup.CeilingFlames;
import app.ui.popup.ClearBoostPopup;
import app.ui.popup.ConfettiEffect;
import app.ui.popup.ShineBeam;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class LevelClearPopup extends DismissablePopup {
    /**
     * Filled by StringUtils.appendTime from the handler's remaining time, both in buildContent and
     * in act, then handed to timeLabel.
     */
    public StringBuilder timeBuffer;
    public Label timeLabel;
    /**
     * Seconds gathered since the last countdown refresh; act takes one second off per refresh, so
     * leftover time carries into the next second.
     */
    public float elapsedTime;
    public ConfettiEffect overlay;
    public CeilingFlames background2;

    /**
     * The fields are assigned only inside buildContent, so they are null until this call; the null
     * checks in onEnterStart, act and onDismissing cover that window.
     */
    public LevelClearPopup(int levelIndex) {
        super(3, 3, Popup.PopupStyles.popupUpper, "level_clear_title", levelIndex);
        buildContent(content);
    }

    @Override
    public void onEnterStart() {
        if (background2 != null) {
            background2.addAction(Actions.alpha(1.0f, 0.4f, Interpolation.smoother));
        }
    }

    @Override
    public void buildContent(Group content) {
        timeBuffer = new StringBuilder();


        // Starts at minus both screen margins and spans the full virtual size, so the flames cover
        // the margin area too; alpha 0 leaves it hidden until onEnterStart fades it to 1 over
        // 0.4s.
        background2 = new CeilingFlames(new Rectangle(-ScreenScale.horizontalMargin(), -ScreenScale.verticalMargin(), ScreenScale.virtualWidth(), ScreenScale.virtualHeight()));
        background2.setColor(1, 1, 1, 0);
        // Inserted just before content, so it draws behind the popup body.
        addActorBefore(this.content, background2);


        // Reaches 20 units past every screen edge, e.g. width is virtualWidth + 40. Inserted at
        // content's index after the flames, so the draw order is flames, confetti, content.
        overlay = new ConfettiEffect(new Rectangle(-20, -20, ScreenScale.virtualWidth() + 40, ScreenScale.virtualHeight() + 40));
        addActorBefore(this.content, overlay);

        // The base content is built only after both backdrop layers are in place.
        super.buildContent(content);

        ScaledButton addon = new ScaledButton("popups_atlas", "container");
        addon.setSize(330, 160);

        // Alignment 1 centres the container horizontally; its bottom sits 290 units below the
        // content's top.
        addon.setX(content.getWidth() / 2, 1);
        addon.setY(content.getHeight() - 290);

        AtlasSprite shield = new AtlasSprite("popups_atlas", "shadow_container");

        Actor sword = new AtlasSprite("popups_atlas", "trophy_lvl_clear");
        Actor glow = new ShineBeam();
        // Every offset is relative to the container's bottom-left, so moving the container moves
        // the whole group.
        sword.setPosition(addon.getX() + -10, addon.getY() + 5);
        shield.setPosition(addon.getX() + 10, addon.getY() + 5);
        glow.setPosition(addon.getX() + 13, addon.getY() + 0);

        // Add order is draw order: container, shadow, shine beam, then the trophy on top.
        content.addActor(addon);
        content.addActor(shield);
        content.addActor(glow);
        content.addActor(sword);

        // Throws NullPointerException here if the handler singleton is null; later reads of the
        // remaining time go through the same getInstance.
        Objects.requireNonNull(LevelClearOfferHandler.getInstance());
        // The item must exist, because its coins, items, badgeKey, price and currency are all read
        // below.
        ShopItem shopItem = ShopCatalog.findItem("level.clear.offer");

        // The shown text is just the coin count turned into a string.
        Actor rewardLabel = MatchGame.createTextLabel(StringUtils.builder("").append(shopItem.coins).toString(), MatchGame.getText("clear_level_offer_coins"),
                ChestConstants.colorDarkBrown, "PopupAbs");

        Actor coin = new AtlasSprite("popups_atlas", "coin");
        coin.setPosition(addon.getX() + 190, addon.getY() + 110);
        rewardLabel.setPosition(addon.getX() + 235, addon.getY() + 115);
        content.addActor(coin);
        content.addActor(rewardLabel);

        // Lays the rewards out in two columns, in the map's iteration order. With four entries,
        // (col,row) goes (0,0), (1,0), (0,1), (1,1), giving x offsets 180 and 250 and y offsets 10
        // and 60 from the container.
        int row = 0;
        int col = 0;
        for (Map.Entry<String, Integer> reward : shopItem.items.entrySet()) {
            Actor boostPanel = new ClearBoostPopup(reward.getKey(), reward.getValue());
            boostPanel.setPosition(addon.getX() + 180 + col * 70, addon.getY() + 10 + row * 50);

            content.addActor(boostPanel);
            col++;
            if (col > 1) {
                col = 0;
                row++;
            }
        }

        AtlasSprite tag = new AtlasSprite("popups_atlas", "red_tag");

        // Origin 1 is the centre, so the tag turns 12 degrees about its middle. The group below
        // turns another 12, so the tag sprite ends up at 24 while the label turns only with the
        // group.
        tag.setOrigin(1);
        tag.setRotation(12f);

        TextLabel amountToSave = MatchGame.createTextLabel(MatchGame.format("clear_discount_coins", shopItem.badgeKey), MatchGame.getText("clear_discount_coins"),
                ChestConstants.colorCream, "PopupAbs");
        amountToSave.setAlignment(1);
        // Centres the text on the tag, 2 units above its middle.
        amountToSave.setPosition(0 + tag.getWidth() / 2, tag.getHeight() / 2 + 2, 1);

        Group amoutTag = new Group();
        // Taps pass through the tag to whatever lies beneath it.
        amoutTag.setTouchable(Touchable.disabled);
        amoutTag.setSize(tag.getWidth(), tag.getHeight());
        amoutTag.setOrigin(1);
        // Centres the tag group 12 units right of the container's left edge and 14 below its top.
        amoutTag.setPosition(addon.getX() + 12, addon.getTop() + -14, 1);
        amoutTag.addActor(tag);
        amoutTag.addActor(amountToSave);

        amoutTag.setRotation(12f);
        content.addActor(amoutTag);


        Actor offerLabel = MatchGame.createTextLabel(MatchGame.getDisplayText("limited_winner_offer"), MatchGame.getText("limited_winner_offer"),
                ChestConstants.colorDarkBrown, "PopupAbs");

        content.addActor(offerLabel);

        // Centred horizontally with its middle at y 190, just above the time bar centred at 130.
        offerLabel.setPosition(content.getWidth() / 2, 190, 1);

        Actor timePanel = new AtlasSprite("popups_atlas", "time_bar");
        timePanel.setPosition(content.getWidth() / 2, 130, 1);

        content.addActor(timePanel);


        // The initial countdown text, so the label is correct before act's first refresh.
        long timeLeft = LevelClearOfferHandler.getInstance().getRemainingTime();

        StringUtils.appendTime(timeBuffer, timeLeft);
        timeLabel = MatchGame.createTextLabel(timeBuffer, MatchGame.getText("limited_winner_offer_time"),
                ChestConstants.colorDarkBrown, "PopupAbs");
        // Sits 18 units right of the bar's centre and 4 below it, at y 126 against 130.
        timeLabel.setPosition(content.getWidth() / 2 + 18, 126, 1);
        content.addActor(timeLabel);


        // The caption is the amount, a space and the upper-cased currency, e.g. 1.99 and "usd" give
        // "1.99 USD".
        Actor button = createDefaultButton(shopItem.price + " " + shopItem.currency.toUpperCase(Locale.getDefault())
                , new ReloadAfterTask(this, shopItem));

        // Only X is set here; the vertical position is whatever createDefaultButton gave, and a
        // click runs ReloadAfterTask with this popup and the item.
        button.setX(content.getWidth() / 2, 1);

        content.addActor(button);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The check runs before this frame's delta is added, and at most one refresh happens per
        // frame. At 60 fps, roughly 61 frames pass before elapsedTime exceeds 1; it then drops to
        // about 0.017.
        if (elapsedTime > 1f && timeLabel != null) {
            elapsedTime -= 1f;
            long timeLeft = LevelClearOfferHandler.getInstance().getRemainingTime();
            StringUtils.appendTime(timeBuffer, timeLeft);
            this.timeLabel.setText(timeBuffer);
        }
        elapsedTime += delta;
    }

    @Override
    public void onDismissing() {
        if (overlay != null) {
            // The confetti fades over 0.3s and then runs ClearOverlayTask; the flames fade over
            // the same 0.3s in parallel.
            overlay.addAction(Actions.sequence(Actions.alpha(0f, 0.3f), Actions.run(new ClearOverlayTask(this))));
        }
        if (background2 != null) {
            background2.addAction(Actions.alpha(0f, 0.3f, Interpolation.smoother));
        }
    }
}
