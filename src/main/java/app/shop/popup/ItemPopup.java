/*
 * Shows a single booster offer as a popup: the booster picture, a multiplier mark with the amount,
 * a description scaled to fit, and a buy button priced in coins. The constructor stores the
 * PurchaseRecord and then calls buildContent. buildContent reads the record's first entry for the
 * booster id and amount, its label for the text, its version as the price and its key for the
 * click handler. Each element's position is shifted by per-booster offsets from BoosterUtil, and
 * building the content also sets a session flag.
 */
package app.shop.popup;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game.booster.BoosterUtil;
import app.offers.PurchaseRecord;
import app.ui.ViewportGroup;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;
import app.ui.popup2.PopupBase;
import app.profile.util.StringUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class ItemPopup extends PopupBase {

    public PurchaseRecord offer;

    public ItemPopup(PurchaseRecord offerRecord) {
        super(MatchGame.getDisplayText(offerRecord.value), 3);
        this.offer = offerRecord;

        // Must come after the assignment above, because buildContent reads offer.
        buildContent(content);
    }

    @Override
    public void buildContent(Group content) {
        buildBackground(this.content);

        // Only the first entry is used: its first value is the booster id and its second the
        // amount shown.
        String boosterId = offer.entries.getFirst().first;
        AtlasImage boosterImg = new AtlasImage("popups_atlas", BoosterUtil.getBoosterFullName(boosterId));
        float targetY = content.getHeight() - boosterImg.getHeight() / 2 - StringUtils.dp(220);
        // A per-booster offset from BoosterUtil is added to the base position; the same pattern
        // repeats for x below and for the amount labels.
        float deltaY = StringUtils.dp(BoosterUtil.getBoosterDamage(boosterId));
        boosterImg.setY(targetY + deltaY);

        float targetX = content.getWidth() / 2 - boosterImg.getWidth() / 2 - StringUtils.dp(0);
        float deltaX = StringUtils.dp(BoosterUtil.getBoosterScore(boosterId));
        boosterImg.setX(targetX + deltaX);

        Actor xMult = MatchGame.createImageWidget("wooden_popup_shop_item_x_mult", ChestConstants.colorDarkBrown);

        Actor lblPlus = MatchGame.createImageWidget("" + offer.entries.getFirst().second, MatchGame.getText("wooden_popup_shop_item_amount"), ChestConstants.colorDarkBrown);

        // xMult and lblPlus are both placed relative to lblPlus's width and share the same
        // per-booster offsets, so they move together.
        targetX = content.getWidth() / 2 - lblPlus.getWidth() / 2 + StringUtils.dp(55);
        targetY = content.getHeight() - StringUtils.dp(290);
        deltaY = StringUtils.dp(BoosterUtil.getBoosterDelay(boosterId));
        deltaX = StringUtils.dp(BoosterUtil.getBoosterSpeed(boosterId));
        xMult.setX(targetX + deltaX);
        xMult.setY(targetY + deltaY);

        targetX = content.getWidth() / 2 - lblPlus.getWidth() / 2 + StringUtils.dp(80);
        targetY = content.getHeight() - StringUtils.dp(295);
        lblPlus.setX(targetX + deltaX);
        lblPlus.setY(targetY + deltaY);

        Group descTxt = new Group();
        ViewportGroup lblDesc = MatchGame.createImageWidget(MatchGame.getDisplayText(offer.label), MatchGame.getText("item_shop_popup_desc"), ChestConstants.colorDarkBrown);
        lblDesc.setAlignment(Align.center);
        lblDesc.setOrigin(Align.center);

        // Validate and layout run first so the width used for centring and scaling is final.
        lblDesc.validate();
        lblDesc.layout();
        descTxt.addActor(lblDesc);
        descTxt.setSize(lblDesc.getWidth(), lblDesc.getHeight());
        descTxt.setOrigin(Align.center);
        descTxt.setX(content.getWidth() / 2 - lblDesc.getWidth() / 2);
        descTxt.setY(content.getHeight() - StringUtils.dp(420));
        if(lblDesc.getWidth() > 350) {
            // Descriptions wider than 350 are shrunk about the group's centre; e.g. a 420-wide
            // text gets scale 0.833.
            descTxt.setScale(350 / lblDesc.getWidth());
        }

        //BUY button
        MatchGame game = MatchGame.instance;
        com.badlogic.gdx.graphics.g2d.NinePatch btnRegion = MatchThreeGame.findAtlasData("popups_atlas").createPatch("action_button");
        Group btnContent = new Group();
        Actor lblBuy = MatchGame.createWidget("wooden_popup_shop_item_buy", MatchGame.getText("wooden_popup_shop_item_price"));
        // The nine-patch button is as wide as the buy label plus 220 and as tall as the label.
        Actor buyButton = new ScaledButton(btnRegion, lblBuy.getWidth() + 220, lblBuy.getHeight());
        AtlasImage iconCoin = new AtlasImage("popups_atlas", "coin");
        Actor lblAmount = MatchGame.createLabel("" + offer.version, MatchGame.getText("wooden_popup_shop_item_price"));
        lblBuy.setY(buyButton.getHeight() / 2 - StringUtils.dp(-15), Align.center);
        iconCoin.setY(buyButton.getHeight() / 2 - iconCoin.getHeight() / 2 - StringUtils.dp(3));
        iconCoin.setX(lblBuy.getRight() + StringUtils.dp(4));
        lblAmount.setY(buyButton.getHeight() / 2 - StringUtils.dp(-15), Align.center);
        lblAmount.setX(iconCoin.getRight() + StringUtils.dp(-6));
        btnContent.addActor(lblBuy);
        btnContent.addActor(iconCoin);
        btnContent.addActor(lblAmount);
        // The content width ends at the price label's right edge, so label, coin and price can be
        // centred as one unit.
        btnContent.setWidth(lblAmount.getRight());
        btnContent.setX(buyButton.getWidth() / 2 - btnContent.getWidth() / 2);

        Group buyBtn = new Group();
        buyBtn.addActor(buyButton);
        buyBtn.addActor(btnContent);
        buyBtn.setSize(buyButton.getWidth(), buyButton.getHeight());
        // Clicks go through StringUtils.onClick with the offer key, a context string naming this
        // popup's title, and a PopupCheckTask bound to this popup.
        StringUtils.onClick(buyBtn, offer.key, "popup(" + title + ")", new PopupCheckTask(this));
        buyBtn.setY(-5);
        buyBtn.setX(content.getWidth() / 2 - buyBtn.getWidth() / 2);

        content.addActor(boosterImg);
        content.addActor(xMult);
        content.addActor(lblPlus);
        content.addActor(descTxt);
        content.addActor(buyBtn);

        // Set again each time the content is built.
        MatchGame.getSession().setFlag("flag.item.price.offer", true);

        exitButton.moveBy(12, 0);
    }

}
