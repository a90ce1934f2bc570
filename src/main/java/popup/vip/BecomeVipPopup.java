/*
 * Builds the subscription offer popup. With unlimited lives it places three icon rows (random
 * boosts, no ads, coins) straight into the content from the top down. Otherwise it builds four
 * rows, including a heart row, bottom-up inside a group drawn at 92% scale. Both layouts use
 * createTryButton, whose click runs SubsStartTask, and a fitted policy text. When
 * GameServices.isDefaultAdController() is false, they also add a formatted free-trial price label
 * and a terms link; the three-row layout adds the link only on iOS, the four-row layout on every
 * platform.
 */
package popup.vip;


import app.chest.save.ChestConstants;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game2.GameServices;
import app.offers.ShopCatalog;
import app.offers.ShopItem;
import app.profile.util.StringUtils;
import app.ui.MaskedGroup;
import app.ui.ViewportGroup;
import app.ui.bar.ScaledButton;
import app.ui.chest2.LivesWidget;
import app.ui.hud.widgets.AtlasImage;
import app.ui.popup2.DismissablePopup;
import app.ui.popup2.Popup;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.offers.SubscriptionManager;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Offers the subscription, with a three-row layout when lives are already unlimited and a scaled
 * four-row layout, including hearts, for others.
 */
public class BecomeVipPopup extends DismissablePopup {
    // Set by LevelStartAction once the popup is shown.
    public SubscriptionManager subscriptionManager;

    public BecomeVipPopup() {
        // Both size arguments and the layout branch in buildContent read isInfiniteLives separately.
        super("become_vip_popup_title", LivesManager.getInstance().isInfiniteLives() ? 6 : 9,
            LivesManager.getInstance().isInfiniteLives() ? 5 : 9,
            Popup.PopupStyles.popupUpper);
    }

    @Override
    public void buildContent(Group content) {
        super.buildContent(content);
        if (LivesManager.getInstance().isInfiniteLives()) {
            // One nine-patch backs all three bars, each stretched to 321 by 57.
            NinePatch sliderleft = MatchThreeGame.findAtlasData(
                "popups_atlas").createPatch("slider_bar_vip");

            Actor slider = new ScaledButton(sliderleft, 321.0f, 57.0f);
            // Alignment arguments are libGDX Align flags: 1 centre, 2 top, 4 bottom, 8 left. So
            // the bar is centred horizontally with its top 243 below the content's top.
            slider.setX(this.content.getWidth() / 2.0f, 1);
            slider.setY(this.content.getHeight() - 243.0f, 2);
            content.addActor(slider);

            Actor boosters = new AtlasImage("popups_atlas", "box_vip_random_boosters");
            // The icon's left edge sits 7 in from the bar's left edge, and its bottom rests on the
            // bar's bottom.
            boosters.setX(slider.getX(8) + 7.0f, 8);
            boosters.setY(slider.getY(4), 4);
            content.addActor(boosters);

            MaskedGroup boosts = MatchGame.createImageLabel(
                "become_vip_popup_random_boost_text", ChestConstants.colorDarkBrown, "PopupAbs");
            boosts.setAlignment(1);
            // Only the vertical centre is set here; X is set further down, once every icon's right
            // edge is known.
            boosts.setY(slider.getY(1), 1);
            content.addActor(boosts);

            Actor slider2 = new ScaledButton(sliderleft, 321.0f, 57.0f);
            slider2.setX(this.content.getWidth() / 2.0f, 1);
            // getTop minus getHeight is the bar's bottom, so each next bar's top sits 16 below it.
            // With 57-high bars and content height H, the tops are H-243, H-316 and H-389.
            slider2.setY(slider.getTop() - slider.getHeight() - 16.0f, 2);
            content.addActor(slider2);

            Actor ads = new AtlasImage("popups_atlas", "ads_free");
            ads.setX(slider2.getX(8) + 12.0f, 8);
            ads.setY(slider2.getY(4), 4);
            content.addActor(ads);

            MaskedGroup adText = MatchGame.createImageLabel(
                "become_vip_popup_ads_text", ChestConstants.colorDarkBrown, "PopupAbs");
            adText.setAlignment(1);
            adText.setY(slider2.getY(1), 1);
            content.addActor(adText);

            Actor slider3 = new ScaledButton(sliderleft, 321.0f, 57.0f);
            slider3.setX(this.content.getWidth() / 2.0f, 1);
            slider3.setY(slider2.getTop() - slider2.getHeight() - 16.0f, 2);
            content.addActor(slider3);

            Actor coins = new AtlasImage("popups_atlas", "pile_of_coins");
            coins.setX(slider3.getX(8) + 12.0f, 8);
            coins.setY(slider3.getY(4), 4);
            content.addActor(coins);

            MaskedGroup coinText = MatchGame.createImageLabel(
                "become_vip_popup_coins_text", ChestConstants.colorDarkBrown, "PopupAbs");
            coinText.setAlignment(1);
            coinText.setY(slider3.getY(1), 1);
            content.addActor(coinText);

            // All three labels share a left edge at the rightmost icon edge, e.g. icon right edges
            // 80, 95 and 90 put every label at 95.
            float slidesTextLeftX = Math.max(
                Math.max(boosters.getRight(), ads.getRight()), coins.getRight());
            boosts.setX(slidesTextLeftX, 8);
            adText.setX(slidesTextLeftX, 8);
            coinText.setX(slidesTextLeftX, 8);

            // The button is 90% of the bar's width, 288.9 for a 321-wide bar, and its top is 16
            // below the last bar's bottom.
            Group tryButton = createTryButton(slider3.getWidth() * 0.9f, slider3.getY(4) - 16.0f);
            content.addActor(tryButton);
            if (!GameServices.isDefaultAdController()) {
                // iOS gets a 5-unit gap under the button and the terms link; other platforms get a
                // 10-unit gap and no link.
                boolean isIos = Gdx.app.getType() == Application.ApplicationType.iOS;
                // Trial days, price and currency come from the shop item with this id, and the
                // same key's raw text is passed alongside the formatted string.
                ShopItem subItem = ShopCatalog.findItem("daily.gift.subs");
                MaskedGroup tryPriceAdLabel = MatchGame.createTextLabel(MatchGame.format(
                    "become_vip_popup_try_text_format", subItem.freeTrialDays, subItem.price, subItem.currency),
                    MatchGame.getText("become_vip_popup_try_text_format"), ChestConstants.colorDarkBrown, "PopupAbs");
                tryPriceAdLabel.setAlignment(1);
                tryPriceAdLabel.setX(tryButton.getX(1), 1);
                if (isIos) {
                    tryPriceAdLabel.setY(tryButton.getY(4) - 5.0f, 2);
                } else {
                    tryPriceAdLabel.setY(tryButton.getY(4) - 10.0f, 2);
                }
                content.addActor(tryPriceAdLabel);
                if (isIos) {
                    ViewportGroup terms = MatchGame.createImageWidget("entrance_terms", Color.valueOf("0f4773"));
                    terms.setAlignment(1);
                    Group termsGroup = new Group();
                    termsGroup.addActor(terms);
                    termsGroup.setSize(terms.getWidth(), terms.getHeight());
                    termsGroup.setScale(0.8f);
                    // The group's top, measured at its unscaled height, is put on the price
                    // label's bottom, so the link hangs directly under the label.
                    termsGroup.setPosition(content.getWidth() / 2.0f - termsGroup.getWidth() / 2.0f, tryPriceAdLabel.getY() - termsGroup.getHeight());
                    content.addActor(termsGroup);
                    StringUtils.onClick(termsGroup, TermsOpenerCopy.INSTANCE);
                }
            }
            // fitWidth receives modalWidth minus modalLeftX, which reduces to the bar width plus
            // 20: 341 for a 321-wide bar, a 10-unit margin on each side.
            float modalLeftX = slider3.getX(8) - 10.0f;
            float modalWidth = modalLeftX + slider3.getWidth() + 20.0f;
            MaskedGroup policy = MatchGame.createImageLabel(
                "become_vip_popup_policy_text", ChestConstants.colorCream, "PopupAbs");
            policy.setAlignment(8);
            MatchGame.fitWidth(policy, modalWidth - modalLeftX);
            policy.setX(modalLeftX, 8);
            // setY without an alignment sets the bottom edge, here 155 below the button's bottom.
            policy.setY(tryButton.getY(4) - 155.0f);
            content.addActor(policy);

        } else {
            NinePatch sliderMid2 = MatchThreeGame.findAtlasData(
                "popups_atlas").createPatch("slider_bar_vip");

            // Rows in this branch are positioned in the group's own coordinates, so the whole
            // block can be scaled and placed as one.
            Group optionsGroup = new Group();

            Actor slider = new ScaledButton(sliderMid2, 321.0f, 57.0f);
            optionsGroup.addActor(slider);

            Actor boosters = new AtlasImage("popups_atlas", "box_vip_random_boosters");
            optionsGroup.addActor(boosters);

            MaskedGroup boosts = MatchGame.createImageLabel(
                "become_vip_popup_random_boost_text", ChestConstants.colorDarkBrown, "PopupAbs");
            boosts.setAlignment(1);
            optionsGroup.addActor(boosts);

            Actor slider2 = new ScaledButton(sliderMid2, 321.0f, 57.0f);
            optionsGroup.addActor(slider2);

            Actor ads = new AtlasImage("popups_atlas", "ads_free");
            optionsGroup.addActor(ads);

            MaskedGroup adText = MatchGame.createImageLabel(
                "become_vip_popup_ads_text", ChestConstants.colorDarkBrown, "PopupAbs");
            adText.setAlignment(1);
            optionsGroup.addActor(adText);

            Actor slider3 = new ScaledButton(sliderMid2, 321.0f, 57.0f);
            optionsGroup.addActor(slider3);

            Actor coins = new AtlasImage("popups_atlas", "pile_of_coins");
            optionsGroup.addActor(coins);

            MaskedGroup coinText = MatchGame.createImageLabel(
                "become_vip_popup_coins_text", ChestConstants.colorDarkBrown, "PopupAbs");
            coinText.setAlignment(1);
            optionsGroup.addActor(coinText);

            // Scale applies to the whole group at draw time, so the heart row added after this
            // call is also shown at 92%.
            optionsGroup.setScale(0.92f);

            Actor slider4 = new ScaledButton(sliderMid2, 321.0f, 57.0f);
            optionsGroup.addActor(slider4);

            Actor heart = new AtlasImage("popups_atlas", "heart");
            optionsGroup.addActor(heart);

            // Shows the digits 10 in the lives timer colour, with the heart-count text key passed
            // alongside.
            Actor heartCount = MatchGame.createTextLabel(String.valueOf(10),
                MatchGame.getText("become_vip_popup_heart_count_text"), LivesWidget.timerColor, "PopupAbs");
            optionsGroup.addActor(heartCount);

            MaskedGroup heartText = MatchGame.createImageLabel(
                "become_vip_popup_heart_text", ChestConstants.colorDarkBrown, "PopupAbs");
            heartText.setAlignment(8);
            optionsGroup.addActor(heartText);

            // Layout runs bottom-up from the heart bar at the group origin, and each bar above has
            // its bottom 16 over the previous bar's top.
            slider4.setPosition(0.0f, 0.0f);

            heartText.setY(slider4.getY(1), 1);
            heart.setX(slider4.getX(8) + 12.0f, 8);
            heart.setY(slider4.getY(4), 4);
            // The count is centred on the heart, 4 units above its centre.
            heartCount.setPosition(heart.getX(1), heart.getY(1) + 4.0f, 1);

            // With 57-high bars, the bottoms come out at 0, 73, 146 and 219, and the top bar ends
            // at 276.
            slider3.setY(slider4.getTop() + 16.0f, 4);

            coinText.setY(slider3.getY(1), 1);
            coins.setX(slider3.getX(8) + 12.0f, 8);
            coins.setY(slider3.getY(4), 4);

            slider2.setY(slider3.getTop() + 16.0f, 4);

            adText.setY(slider2.getY(1), 1);
            ads.setX(slider2.getX(8) + 12.0f, 8);
            ads.setY(slider2.getY(4), 4);

            slider.setY(slider2.getTop() + 16.0f, 4);

            boosts.setY(slider.getY(1), 1);
            boosters.setX(slider.getX(8) + 7.0f, 8);
            boosters.setY(slider.getY(4), 4);

            // The heart icon is left out of the max, so heartText shares the edge chosen from the
            // other three icons.
            float slidesTextLeftX = Math.max(
                Math.max(boosters.getRight(), ads.getRight()), coins.getRight());
            boosts.setX(slidesTextLeftX, 8);
            adText.setX(slidesTextLeftX, 8);
            coinText.setX(slidesTextLeftX, 8);
            heartText.setX(slidesTextLeftX, 8);

            // The size is the unscaled extent times 0.92, which matches the drawn size because the
            // scale origin stays at (0,0); e.g. 321 by 276 becomes about 295 by 254.
            optionsGroup.setSize(slider.getRight() * 0.92f, slider.getTop() * 0.92f);
            // Top-only alignment also centres horizontally, so the block's top-centre lands at
            // half the content width, 243 below its top.
            optionsGroup.setPosition(this.content.getWidth() / 2.0f, this.content.getHeight() - 243.0f, 2);
            content.addActor(optionsGroup);
            // The try button takes the scaled block width and starts 16 below the block's bottom.
            Actor tryButton = createTryButton(optionsGroup.getWidth(), optionsGroup.getY(4) - 16.0f);
            content.addActor(tryButton);
            // Here the margins are 30 on the left and 35 added to the width, so fitWidth gets the
            // block width plus 35, about 330 for a 295-wide block.
            float modalLeftX = optionsGroup.getX(8) - 30.0f;
            float modalWidth = modalLeftX + optionsGroup.getWidth() + 35.0f;
            MaskedGroup policy = MatchGame.createImageLabel(
                "become_vip_popup_policy_text", ChestConstants.colorCream, "PopupAbs");
            policy.setAlignment(8);
            MatchGame.fitWidth(policy, modalWidth - modalLeftX);
            // Unlike the three-row layout, the policy text is centred horizontally and sits 144
            // below the button's bottom.
            policy.setX(this.content.getWidth() / 2.0f, 1);
            policy.setY(tryButton.getY(4) - 144.0f);
            content.addActor(policy);

            if (!GameServices.isDefaultAdController()) {
                Gdx.app.getType();
                ShopItem subItem = ShopCatalog.findItem("daily.gift.subs");
                MaskedGroup tryPriceAdLabel = MatchGame.createTextLabel(MatchGame.format(
                    "become_vip_popup_try_text_format", subItem.freeTrialDays, subItem.price, subItem.currency),
                    MatchGame.getText("become_vip_popup_try_text_format"), ChestConstants.colorDarkBrown, "PopupAbs");
                tryPriceAdLabel.setAlignment(1);
                tryPriceAdLabel.setX(tryButton.getX(1), 1);
                // This layout uses the 5-unit gap and adds the terms link on every platform.
                tryPriceAdLabel.setY(tryButton.getY(4) - 5.0f, 2);
                content.addActor(tryPriceAdLabel);

                ViewportGroup terms = MatchGame.createImageWidget("entrance_terms", Color.valueOf("0f4773"));
                terms.setAlignment(1);
                Group termsGroup = new Group();
                termsGroup.addActor(terms);
                termsGroup.setSize(terms.getWidth(), terms.getHeight());
                termsGroup.setScale(0.8f);
                termsGroup.setPosition(content.getWidth() / 2.0f - termsGroup.getWidth() / 2.0f, tryPriceAdLabel.getY() - termsGroup.getHeight());
                content.addActor(termsGroup);
                // Links in this layout use TermsOpener, while the three-row layout uses
                // TermsOpenerCopy.
                StringUtils.onClick(termsGroup, TermsOpener.INSTANCE);
            }
        }
    }

    /**
     * Builds the try button: an action-button nine-patch stretched to buttonWidth with a centred
     * label, grouped and sized to the patch, with offsetY as the group's top edge. Clicks run
     * SubsStartTask for this popup.
     */
    public final Group createTryButton(float buttonWidth, float offsetY) {
        Group button = new Group();
        button.setY(offsetY, 2);
        NinePatch blueButtonTex = MatchGame.loadTextureRegion(
            "popups_atlas").createPatch("action_button");
        Label tryButtonText = MatchGame.createWidget("become_vip_popup_try_btn");
        Actor blueButton = new ScaledButton(blueButtonTex, buttonWidth, 0.0f);
        blueButton.setY(0.0f, 4);
        blueButton.setX(0.0f, 8);
        tryButtonText.setAlignment(1);
        tryButtonText.setX(blueButton.getWidth() / 2.0f, 1);
        blueButton.getHeight();
        tryButtonText.getHeight();
        tryButtonText.setY(blueButton.getHeight() / 2.0f - StringUtils.dp(-15.0f), 1);
        button.addActor(blueButton);
        button.addActor(tryButtonText);
        button.setSize(blueButton.getWidth(), blueButton.getHeight());
        // The button is centred on x 240, half of 480, whatever buttonWidth is passed. The
        // top-aligned setY is repeated after setSize because top alignment subtracts the height,
        // which was zero at the first call, so the group's top ends at offsetY.
        button.setX(480 / 2.0f, 1);
        button.setY(offsetY, 2);
        StringUtils.onClick(button, "become_vip_popup_try_btn", new SubsStartTask(this));
        return button;
    }
}
