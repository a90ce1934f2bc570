/*
 * Builds the body of the daily ad-watch offer popup from top to bottom: a pile of coin images with
 * a shine beam behind it, the reward amount text, a progress row with a gift icon, a description,
 * a watch button and a closing note. Each block is placed from the final bounds of the block above
 * it, so the build order matters. Progress is read from DailyAdsWatchProvider when the content is
 * built. Clicking the button hands this popup and the provider to ShowRewardedAdTask.
 */
package app.ui.popup2;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.events.DailyAdsWatchProvider;
import app.profile.util.StringUtils;
import app.ui.MaskedGroup;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;
import app.ui.hud.widgets.ScaledRegionActor;
import app.ui.popup.LevelProgressBar;
import app.ui.popup.ShineBeam;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class DailyAdsOfferPopup extends DismissablePopup {
    public DailyAdsOfferPopup() {
        super("daily_ads_watch_offer_popup_title", 4, 4, Popup.PopupStyles.popupUpper);
    }

    @Override
    public void buildContent(Group content) {
        super.buildContent(content);

        final DailyAdsWatchProvider handler = DailyAdsWatchProvider.getInstance();

        // picture_container is the box that gets placed; picture_actor holds the coins in a frame
        // where the pile's bottom-left is (0, 0) and is later shifted so the art starts at the
        // container's origin.
        Group picture_container = new Group();
        Group picture_actor = new Group();
        final Actor coins_pile = new AtlasImage("popups_atlas", "piggy_palle_of_coins");
        final Actor coin_a = new AtlasImage("popups_atlas", "piggy_palle_of_coins");
        final Actor coin_b = new AtlasImage("popups_atlas", "piggy_palle_of_coins");
        final Actor coin_c = new AtlasImage("popups_atlas", "piggy_palle_of_coins");
        final Actor coin_d = new AtlasImage("popups_atlas", "piggy_palle_of_coins");
        final Actor medium_r_coin = new AtlasImage("popups_atlas", "piggy_side_coin");
        final Actor medium_l_coin = new AtlasImage("popups_atlas", "piggy_side_coin");

        coins_pile.setX(0f, Align.left);
        coins_pile.setY(0f, Align.bottom);

        // Loose coins are offset from the pile's bottom-left; coin_d's bottom, at -31.68, is lower
        // than every other image's bottom, so it sets the vertical shift below.
        coin_a.setX(coins_pile.getX(Align.left) + -36.3f, Align.left);
        coin_a.setY(coins_pile.getY(Align.bottom) + -9.9f, Align.bottom);
        coin_b.setX(coins_pile.getX(Align.left) +  50.16f, Align.left);
        coin_b.setY(coins_pile.getY(Align.bottom) + -27.06f, Align.bottom);
        coin_c.setX(coins_pile.getX(Align.left) + -63.36f, Align.left);
        coin_c.setY(coins_pile.getY(Align.bottom) + -31.02f, Align.bottom);
        coin_d.setX(coins_pile.getX(Align.left) +  -5.28f, Align.left);
        coin_d.setY(coins_pile.getY(Align.bottom) + -31.68f, Align.bottom);

        // The left side coin is centered 5 units right of coin_c's left edge and shares its
        // bottom; the right side coin sits 124.08 further right and 25.08 higher.
        medium_l_coin.setX(coin_c.getX(Align.left) + 5f, Align.center);
        medium_l_coin.setY(coin_c.getY(Align.bottom), Align.bottom);
        medium_r_coin.setX(medium_l_coin.getX(Align.left) + 124.08f, Align.left);
        medium_r_coin.setY(medium_l_coin.getY(Align.bottom) + 25.08f, Align.bottom);

        // Shifting by minus the leftmost X and minus the lowest Y moves the art to the group's
        // origin; coin_d's bottom of -31.68 gives a Y shift of 31.68. Width runs from the left
        // side coin to coin_b's right edge, height from coin_d's bottom to the pile's top.
        picture_actor.setX(-medium_l_coin.getX(Align.left), Align.left);
        picture_actor.setY(-coin_d.getY(Align.bottom), Align.bottom);
        picture_actor.setSize(coin_b.getRight() - medium_l_coin.getX(Align.left),
                              coins_pile.getTop() - coin_d.getY(Align.bottom));

        // Later actors draw over earlier ones, so medium_l_coin, added last, covers anything it
        // overlaps.
        picture_actor.addActor(coins_pile);
        picture_actor.addActor(coin_a);
        picture_actor.addActor(coin_b);
        picture_actor.addActor(coin_c);
        picture_actor.addActor(medium_r_coin);
        picture_actor.addActor(coin_d);
        picture_actor.addActor(medium_l_coin);

        picture_container.setSize(picture_actor.getWidth(), picture_actor.getHeight());
        picture_container.addActor(picture_actor);
        picture_container.setX(content.getWidth() / 2f, Align.center);
        // The picture is centered horizontally with its top 110 units below the content top.
        picture_container.setY(content.getHeight() - 110f - picture_container.getHeight(), Align.bottom);

        // The 25 is formatted into the amount text, whose top is then aligned with the picture's
        // bottom.
        Actor starting_amount_text = MatchGame.createTextLabel(
                MatchGame.format("daily_ads_watch_offer_popup_coins_amount_text_format", 25),
                MatchGame.getText("daily_ads_watch_offer_popup_coins_amount_text_format"), ChestConstants.colorDarkBrown,
                "PopupAbs");
        starting_amount_text.setX(picture_container.getX(Align.center), Align.center);
        starting_amount_text.setY(picture_container.getY(Align.bottom), Align.top);

        // The beam is centered 5 units left of the text and 20 above the picture's bottom; adding
        // it before the picture keeps it drawn behind the coins.
        Actor beam_super = new ShineBeam("shine_beam", 0.7892f);
        beam_super.setX(starting_amount_text.getX(Align.center) - 5f, Align.center);
        beam_super.setY(picture_container.getY(Align.bottom) + 20f, Align.center);

        content.addActor(beam_super);
        content.addActor(picture_container);
        content.addActor(starting_amount_text);

        // The bar is 60% of the content width; the achieved points are read once and used for both
        // the label and the bar.
        float progress_bar_total_width = content.getWidth() * 0.6f;
        int achieved_progress_points = handler.getAchievedPoints();
        Group progress_container = new Group();
        TextureAtlas atlas = MatchGame.loadTextureRegion("popups_atlas");
        Actor gift = new ScaledRegionActor(atlas, "gift_small", 0.5f, -1);
        MaskedGroup progress_bar_label = MatchGame.createTextLabel(MatchGame.format("daily_ads_watch_offer_popup_progress_bar_text_format",
                                                          achieved_progress_points,
                                                          5),
                                                         MatchGame.getText("daily_ads_watch_offer_popup_coins_amount_text_format"), ChestConstants.colorCream,
                                                         "PopupAbs");
        // The label text and the bar both get the achieved points and 5, so with 2 points both are
        // built from the pair (2, 5).
        LevelProgressBar progress_bar = new LevelProgressBar(
                                                            achieved_progress_points,
                                                            5,
                                                            progress_bar_total_width,
                                                            progress_bar_label);
        progress_bar.setX(0f, Align.left);
        // The gift is centered on the bar's right end and the bar is lifted by 15% of the gift's
        // height; the container's size, taken from the gift's right edge and height, covers both.
        gift.setX(progress_bar.getRight(), Align.center);
        gift.setY(0f, Align.bottom);
        progress_bar.setY(gift.getHeight() * 0.15f, Align.bottom);
        progress_container.addActor(progress_bar);
        progress_container.addActor(gift);
        progress_container.setSize(gift.getRight(), gift.getHeight());
        progress_container.setX(content.getWidth() / 2f, Align.center);
        // The row's top goes 10 units above the amount text's bottom, so the two overlap slightly.
        progress_container.setY(starting_amount_text.getY(Align.bottom) + 10f, Align.top);

        content.addActor(progress_container);

        // The description gets 25 and the points still missing, 5 minus achieved: 3 achieved
        // points give 2.
        MaskedGroup secondary_description = MatchGame.createTextLabel(
                MatchGame.format("daily_ads_watch_offer_popup_description_text_format",
                                 25,
                                 5 - handler.getAchievedPoints()),
                MatchGame.getText("daily_ads_watch_offer_popup_description_text_format"), ChestConstants.colorDarkBrown,
                "PopupAbs");
        secondary_description.setX(progress_container.getX(Align.center), Align.center);
        secondary_description.setY(progress_container.getY(Align.bottom), Align.top);
        secondary_description.setAlignment(Align.center);

        content.addActor(secondary_description);

        Group watch_button = new Group();
        NinePatch button_region = MatchGame.loadTextureRegion("popups_atlas").createPatch("action_button");
        Label btn_label_pieces = MatchGame.createWidget("daily_ads_watch_offer_popup_watch_btn");
        Actor btn_cursor = new AtlasImage("popups_atlas", "reward_booster_watch_add_small");
        // The background is as wide as the label plus the icon plus 55 units of padding; the
        // height argument is 0.
        ScaledButton btn_bg = new ScaledButton(button_region, btn_label_pieces.getWidth() + btn_cursor.getWidth() + 55f, 0f);

        btn_bg.setY(0f, Align.bottom);
        btn_bg.setX(0f, Align.left);

        btn_label_pieces.setAlignment(Align.center);
        // The label is centered on the background, then moved left by half the icon's width, so
        // the label and the icon 5 units to its right sit as a pair around the middle.
        btn_label_pieces.setX(btn_bg.getWidth() / 2f, Align.center);
        btn_label_pieces.setX(btn_label_pieces.getX(Align.left) - btn_cursor.getWidth() / 2f, Align.left);
        // The vertical center is half the background height minus StringUtils.dp(-15f); the icon's
        // bottom then sits 5 units below the label's bottom.
        btn_label_pieces.setY(btn_bg.getHeight() / 2f - StringUtils.dp(-15f), Align.center);

        btn_cursor.setX(btn_label_pieces.getRight() + 5f, Align.left);
        btn_cursor.setY(btn_label_pieces.getY(Align.bottom) + -5f, Align.bottom);

        watch_button.addActor(btn_bg);
        watch_button.addActor(btn_label_pieces);
        watch_button.addActor(btn_cursor);
        // The wrapper takes the background's size so its click area matches the drawn button; it
        // is placed at the origin here and moved under the description after the click handler is
        // attached.
        watch_button.setSize(btn_bg.getWidth(), btn_bg.getHeight());
        watch_button.setX(0f, Align.left);
        watch_button.setY(0f, Align.bottom);

        DailyAdsWatchProvider handler1 = DailyAdsWatchProvider.getInstance();
        StringUtils.onClick(watch_button, "daily_ads_watch_offer_popup_watch_btn",
                                          new ShowRewardedAdTask(this, handler1));

        watch_button.setX(secondary_description.getX(Align.center), Align.center);
        // The button's top sits 20 units below the description's bottom.
        watch_button.setY(secondary_description.getY(Align.bottom) + -20f, Align.top);

        content.addActor(watch_button);

        Actor after_watching_ad_text = MatchGame.createImageLabel("daily_ads_watch_offer_popup_reset_text",
                                                        ChestConstants.colorDarkBrown, "PopupAbs");
        // The closing note is centered under the button, with its top on the button's bottom.
        after_watching_ad_text.setX(watch_button.getX(Align.center), Align.center);
        after_watching_ad_text.setY(watch_button.getY(Align.bottom), Align.top);

        content.addActor(after_watching_ad_text);
    }
}
