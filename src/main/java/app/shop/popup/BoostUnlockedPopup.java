/*
 * Shows a popup for an unlocked boost. The constructor stores the boost id before laying out the
 * frame, because every BoosterUtil lookup in buildContent reads it. The frame gets a name label,
 * the booster icon, a pair of amount labels and a description, each centred on the frame and
 * shifted by per-booster values. A claim button closes the popup through BoostClaimTask.
 */
package app.shop.popup;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.booster.BoosterUtil;
import app.ui.ViewportGroup;
import app.ui.hud.widgets.AtlasImage;
import app.ui.popup2.PopupBase;
import app.profile.util.StringUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class BoostUnlockedPopup extends PopupBase {
   public String boostId;

   @Override
   public void buildContent(Group frame) {
      this.buildBackground(this.content);
      // The name text comes from the value field of the package offer reached through the
      // booster's package key; the description later uses the label field of that same offer.
      Actor boostName = MatchGame.createImageWidget(MatchGame.getDisplayText(BoosterUtil.getPackageOffer(BoosterUtil.getBoosterPackageKey(this.boostId)).value), MatchGame.getText("boost_unlocked_boost_name"), ChestConstants.colorDarkBrown);
      float frameCenter = frame.getWidth() / 2.0F;
      float nameHalfWidth = boostName.getWidth() / 2.0F;
      boostName.setX(frameCenter - nameHalfWidth + StringUtils.dp(0.0F));
      boostName.setY(frame.getHeight() - StringUtils.dp(150.0F));
      AtlasImage boostIcon = new AtlasImage("popups_atlas", BoosterUtil.getBoosterFullName(this.boostId));
      // The icon's vertical base is derived from the frame height, then lowered 260 dp and moved
      // by the getBoosterDamage value, converted with dp.
      float iconBaseY = StringUtils.offsetByHeight(boostIcon, 2.0F, frame.getHeight());
      float iconOffsetY = StringUtils.dp(260.0F);
      boostIcon.setY(iconBaseY - iconOffsetY + StringUtils.dp(BoosterUtil.getBoosterDamage(this.boostId)));
      float iconBaseX = StringUtils.offsetX(boostIcon, 2.0F, frame.getWidth() / 2.0F);
      float iconOffsetX = StringUtils.dp(0.0F);
      boostIcon.setX(iconBaseX - iconOffsetX + StringUtils.dp(BoosterUtil.getBoosterScore(this.boostId)));
      Actor multiplierLabel = MatchGame.createImageWidget("boost_unlocked_x_lbl", ChestConstants.colorDarkBrown);
      Actor amountLabel = MatchGame.createImageWidget("4", MatchGame.getText("boost_unlocked_amount"), ChestConstants.colorDarkBrown);
      float labelCenter = frame.getWidth() / 2.0F;
      float amountHalfWidth = amountLabel.getWidth() / 2.0F;
      // Both labels are placed from the amount label's half width. The multiplier label sits 55 dp
      // and the amount label 80 dp right of where a centred amount label would start, both plus
      // the same speed value. Vertically they share the delay value and are 5 dp apart.
      multiplierLabel.setX(labelCenter - amountHalfWidth + StringUtils.dp(55.0F + BoosterUtil.getBoosterSpeed(this.boostId)));
      multiplierLabel.setY(frame.getHeight() - StringUtils.dp(325.0F + BoosterUtil.getBoosterDelay(this.boostId)));
      labelCenter = frame.getWidth() / 2.0F;
      amountHalfWidth = amountLabel.getWidth() / 2.0F;
      amountLabel.setX(labelCenter - amountHalfWidth + StringUtils.dp(80.0F + BoosterUtil.getBoosterSpeed(this.boostId)));
      amountLabel.setY(frame.getHeight() - StringUtils.dp(330.0F + BoosterUtil.getBoosterDelay(this.boostId)));
      ViewportGroup description = MatchGame.createImageWidget(MatchGame.getDisplayText(BoosterUtil.getPackageOffer(BoosterUtil.getBoosterPackageKey(this.boostId)).label), MatchGame.getText("boost_unlocked_popup_desc"), ChestConstants.colorDarkBrown);
      description.setAlignment(1);
      // Validating and packing first gives the description its measured width, which the centring
      // two lines below relies on.
      description.validate();
      description.pack();
      description.setX(frame.getWidth() / 2.0F - description.getWidth() / 2.0F);
      description.setY(frame.getHeight() - StringUtils.dp(430.0F));
      Actor claimButton = this.createActionButton(MatchGame.getDisplayText("boost_unlocked_claim"), 100.0F, new BoostClaimTask(this));
      claimButton.setX(frame.getWidth() / 2.0F - claimButton.getWidth() / 2.0F);
      frame.addActor(boostName);
      frame.addActor(boostIcon);
      frame.addActor(multiplierLabel);
      frame.addActor(amountLabel);
      frame.addActor(description);
      frame.addActor(claimButton);
      // Removes the inherited exit button, so the claim button is the popup's close control.
      this.exitButton.remove();
   }

   public BoostUnlockedPopup(String boostId) {
      super(MatchGame.getDisplayText("boost_unlocked_popup_title"), 3);
      this.boostId = boostId;
      this.buildContent(this.content);
   }
}
