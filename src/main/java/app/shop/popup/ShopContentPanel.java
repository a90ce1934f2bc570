/*
 * Assembles the shop popup body by stacking pieces upward from y 0: an optional coupon banner, an
 * optional remove-ads container with its caption, then the main content image and the title. A
 * running height tracks the top of what has been placed, so each next piece starts where the
 * previous one ended. The panel's height is the top of the content image. Drawing ends with a
 * flush of the text batched under SHOP_BATCH_TITLE_FONT.
 */
package app.shop.popup;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.race.event.DiscountCouponEventManager;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasImage;
import app.ui.popup2.PopupBase;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.ui.MaskedGroup;
import app.profile.util.StringUtils;

public class ShopContentPanel extends ActionNode {

    public AtlasImage contentGroup;
    public AtlasImage adsRemoveGroup;
    public Label adsRemoveLabel;

    public ShopContentPanel() {
        MatchGame game = MatchGame.instance;

        c.b.a.s.q.GameTextureAtlas toyAtlas = MatchThreeGame.findAtlasData("shop_atlas");
        contentGroup = new AtlasImage(toyAtlas, "shop_cont");

        // Running y offset that grows by each optional piece's height.
        float height = 0;

        // The coupon banner is shown only while a coupon is active. It is centered on the content
        // image's width even though that image is added later.
        if (DiscountCouponEventManager.getInstance().isCouponActive()) {
            PvpCouponBanner pvpRivalBanner = new PvpCouponBanner();
            pvpRivalBanner.setPosition(contentGroup.getWidth() / 2 - pvpRivalBanner.getWidth() / 2, height);
            this.addActor(pvpRivalBanner);

            height += pvpRivalBanner.getHeight();

        }

        // Only when the session is not ads-free; otherwise adsRemoveGroup and adsRemoveLabel stay
        // null.
        if (!MatchGame.getSession().isAdsFree()) {
            adsRemoveGroup = new AtlasImage("shop_atlas", "ads_remove_cont");
            adsRemoveGroup.setX(contentGroup.getWidth() / 2 - adsRemoveGroup.getWidth() / 2);
            adsRemoveGroup.setY(height);
            height += adsRemoveGroup.getHeight();

            adsRemoveLabel = MatchGame.createImageLabel("wooden_popup_shop_ad_remove", Color.valueOf("fff5da"), "SHOP_BATCH_TITLE_FONT");
            adsRemoveLabel.setX(contentGroup.getWidth() / 2 - adsRemoveLabel.getWidth() / 2);
            // The caption sits 13 dp below the container's top edge.
            adsRemoveLabel.setY(adsRemoveGroup.getTop() - StringUtils.dp(13) - adsRemoveLabel.getHeight());

            addActor(adsRemoveGroup);
            addActor(adsRemoveLabel);
        }

        // The content image overlaps the piece below it by 30 units; with no optional pieces it
        // starts at y -30.
        contentGroup.setY(height - 30);
        Actor title = MatchGame.createWidget("wooden_popup_title_shop", MatchGame.getText("wooden_popup_title"));
        title.setX(contentGroup.getWidth() / 2 - title.getWidth() / 2);
        // The title's top sits below the content top by the popup cutout offset, then is nudged up
        // by 8.
        title.setY(contentGroup.getTop() - title.getHeight() - StringUtils.dp(PopupBase.getTopCutoutOffset()) + 8);

        addActor(contentGroup);
        addActor(title);

        setSize(contentGroup.getWidth(), contentGroup.getTop());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Runs after the children are drawn so the text queued under this font name renders on top
        // of them.
        MaskedGroup.drawGroup(batch, "SHOP_BATCH_TITLE_FONT");
    }
}
