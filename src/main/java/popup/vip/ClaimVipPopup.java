/*
 * Shows the subscription's daily reward as two icon rows, boosts and coins, followed by either a
 * claim button or a countdown. When SubscriptionManager reports a valid claim, the button runs
 * GiftClaimTask, and a remaining-days text appears below it if more than one day is left.
 * Otherwise a non-active bar shows the time until SubscriptionManager.claimTimer is due. A
 * CountdownGroup refreshes that text and rebuilds the content once the timer is due.
 */
package popup.vip;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game2.FutureTimer;
import app.offers.SubscriptionManager;
import app.profile.util.StringUtils;
import app.ui.MaskedGroup;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;
import app.ui.popup2.DismissablePopup;
import app.ui.popup2.Popup;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ClaimVipPopup extends DismissablePopup {

    public ClaimVipPopup() {
        super("claim_vip_popup_title",
                3,
                3,
                Popup.PopupStyles.popupUpper);
    }

    @Override
    public void buildContent(Group content) {
        super.buildContent(content);
        NinePatch sliderMid = MatchGame.loadTextureRegion(
            "popups_atlas").createPatch("slider_bar_vip");

        Actor slider = new ScaledButton(sliderMid, 321.0f, 57.0f);
        // Align flags: 1 centre, 2 top, 4 bottom, 8 left. So this row is centred horizontally with
        // its top 250 below the content's top.
        slider.setX(this.content.getWidth() / 2.0f, 1);
        slider.setY(this.content.getHeight() - 250.0f, 2);
        content.addActor(slider);

        Actor boosters = new AtlasImage("popups_atlas", "box_vip_random_boosters");
        boosters.setX(slider.getX(8) + 7.0f, 8);
        boosters.setY(slider.getY(4), 4);
        content.addActor(boosters);

        MaskedGroup boosts = MatchGame.createImageLabel(
            "claim_vip_popup_random_boost_text", ChestConstants.colorDarkBrown, "PopupAbs");
        boosts.setAlignment(1);
        boosts.setY(slider.getY(1), 1);
        content.addActor(boosts);

        Actor slider2 = new ScaledButton(sliderMid, 321.0f, 57.0f);
        slider2.setX(this.content.getWidth() / 2.0f, 1);
        // The second row's top sits 20 below the first row's bottom.
        slider2.setY(slider.getY(4) - 20.0f, 2);
        content.addActor(slider2);

        Actor coins = new AtlasImage("popups_atlas", "pile_of_coins");
        coins.setX(slider2.getX(8) + 12.0f, 8);
        coins.setY(slider2.getY(4), 4);
        content.addActor(coins);

        MaskedGroup coinText = MatchGame.createImageLabel(
            "claim_vip_popup_coins_text", ChestConstants.colorDarkBrown, "PopupAbs");
        coinText.setAlignment(1);
        coinText.setY(slider2.getY(1), 1);
        content.addActor(coinText);

        // Both labels share a left edge at the wider icon's right edge, e.g. icon right edges 80
        // and 95 give 95.
        float slidesTextLeftX = Math.max(boosters.getRight(), coins.getRight());
        boosts.setX(slidesTextLeftX, 8);
        coinText.setX(slidesTextLeftX, 8);

        if (SubscriptionManager.getInstance().isClaimValid()) {
            float buttonWidth = slider2.getWidth() * 0.9f;
            // The button is 90% of the bar width, about 289 for a 321-wide bar, and its top is 20
            // below the coins row.
            float buttonY = slider2.getY(4) - 20.0f;

            Group claim = new Group();
            claim.setY(buttonY, 2);
            NinePatch blueButtonTex = MatchGame.loadTextureRegion(
                "popups_atlas").createPatch("action_button");

            Label claimBtnText = MatchGame.createWidget("claim_vip_popup_claim_btn");

            Actor blueButton = new ScaledButton(blueButtonTex, buttonWidth, 0.0f);

            blueButton.setY(0.0f, 4);
            blueButton.setX(0.0f, 8);
            claimBtnText.setAlignment(1);
            claimBtnText.setX(blueButton.getWidth() / 2.0f, 1);
            claimBtnText.setY(blueButton.getHeight() / 2.0f - StringUtils.dp(-15.0f), 1);

            claim.addActor(blueButton);
            claim.addActor(claimBtnText);

            claim.setSize(blueButton.getWidth(), blueButton.getHeight());
            claim.setX(480 / 2.0f, 1);
            // The group is centred on x 240, and setY is repeated because top alignment subtracts
            // the height, which was still zero at the first call.
            claim.setY(buttonY, 2);

            StringUtils.onClick(claim, "claim_vip_popup_claim_btn",
                    new GiftClaimTask(this));

            content.addActor(claim);

            int daysLeft = SubscriptionManager.getInstance().getRemainingDays();

            // Only counts above one show the text, so a single remaining day, or none, shows
            // nothing here.
            if (daysLeft > 1) {
                MaskedGroup availableGiftsText = MatchGame.createTextLabel(MatchGame.format("claim_vip_popup_available_gifts_text",
                        daysLeft), MatchGame.getText("claim_vip_popup_available_gifts_text"), ChestConstants.colorDarkBrown,
                        "PopupAbs");
                availableGiftsText.setAlignment(1);
                availableGiftsText.setX(claim.getX(1), 1);
                availableGiftsText.setY(claim.getY(4) - 10.0f, 2);
                content.addActor(availableGiftsText);
            }
        } else {
            MaskedGroup nextClaimText = MatchGame.createImageLabel(
                "claim_vip_popup_next_claim_text", ChestConstants.colorDarkBrown, "PopupAbs");
            nextClaimText.setAlignment(1);
            nextClaimText.setY(slider2.getY(4) - 20.0f, 2);
            nextClaimText.setX(480 / 2.0f, 1);
            content.addActor(nextClaimText);

            float buttonWidth = slider2.getWidth() * 0.9f;

            // The countdown group's top matches the next-claim text's bottom, leaving no gap.
            float buttonY = nextClaimText.getY(4);

            NinePatch bronzeBoxBTex = MatchGame.loadTextureRegion(
                "popups_atlas").createPatch("non_active_btn");

            StringBuilder text = new StringBuilder();

            final FutureTimer clock = SubscriptionManager.getInstance().claimTimer;
            // The StringBuilder is filled once here and handed to CountdownGroup, which appends
            // later readings to the same builder.
            long remainingTime = clock.remainingMillis(MatchGame.instance.getFrameTimer(500L));
            StringUtils.appendTime(text, remainingTime);

            MaskedGroup nextClaimTimeText = MatchGame.createTextLabel(text,
                    MatchGame.getText("claim_vip_popup_next_claim_timer_text"), ChestConstants.colorCream, "PopupAbs");

            Actor countdownButton = new ScaledButton(bronzeBoxBTex, buttonWidth, 0.0f);
            countdownButton.setY(0.0f, 4);
            countdownButton.setX(0.0f, 8);

            nextClaimTimeText.setAlignment(1);
            nextClaimTimeText.setX(countdownButton.getWidth() / 2.0f, 1);
            nextClaimTimeText.setY(countdownButton.getHeight() / 2.0f, 1);

            // The group keeps the popup, timer, builder and label, so its act method can update
            // the text or rebuild this content once the timer is due.
            final CountdownGroup blueButton = new CountdownGroup(this, clock, text, nextClaimTimeText);
            blueButton.setY(buttonY, 2);
            blueButton.addActor(countdownButton);
            blueButton.addActor(nextClaimTimeText);

            blueButton.setSize(countdownButton.getWidth(), countdownButton.getHeight());
            blueButton.setX(480 / 2.0f, 1);
            blueButton.setY(buttonY, 2);

            content.addActor(blueButton);
        }
    }
}
