/*
 * Builds the race victory popup with a full-screen confetti overlay behind the content. A ribbon,
 * description, pedestal showing a prize of 100 and a button that runs RaceWinExitTask are stacked
 * upward from the button. When dismissal starts, the confetti fades out and ClearPopupListTask
 * then clears it.
 */
package app.popup.booster;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game2.ScreenScale;
import app.profile.util.StringUtils;
import app.ui.MaskedGroup;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;
import app.ui.popup.ConfettiEffect;
import app.ui.popup.RibbonTitlePopup;
import app.ui.popup2.DismissablePopup;
import app.ui.popup2.Popup.PopupStyles;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.g2d.NinePatch;

public class RaceWinPopup 
extends DismissablePopup
{
   /**
    * This is null until buildContent creates it, and onDismissing checks for that.
    */
   public ConfettiEffect overlay;
   
   
   public RaceWinPopup()
   {
      super("race_win_popup_title", 6, 6, PopupStyles.popupUpper); 
   }


   @Override
   public void buildContent(Group content)
   {
      // confetti area reaches 20 units past every screen edge
      final Rectangle rect = new Rectangle(-20.0F, -20.0F, ScreenScale.virtualWidth() + 40.0F, ScreenScale.virtualHeight() + 40.0F);
      overlay = new ConfettiEffect(rect);
      // Inserted before the content group, so the confetti draws behind the popup.
      addActorBefore(this.content, overlay);
      
      final Actor ribbon = new RibbonTitlePopup();
      
      
      final MaskedGroup text1 = MatchGame.createImageLabel("race_win_popup_description", ChestConstants.colorCream, "PopupAbs");
      final Actor pedestal = new AtlasImage("contests_atlas", "pedestal_turquoise");
      final Actor coinsAmount = MatchGame.createTextLabel(String.valueOf(100), MatchGame.getText("race_win_popup_coins_amount"), ChestConstants.colorCream, "PopupAbs");
      
      final NinePatch region2 = MatchGame.loadTextureRegion("contests_atlas").createPatch("action_button");
      final Actor textLabel = MatchGame.createWidget("race_win_popup_btn");
      // The button is 90 wider than its caption. The caption is centred on it (alignment 1 is
      // Align.center) and raised 10, and the group takes the button's size so clicks cover all of
      // it.
      final Actor exitButton = new ScaledButton(region2, textLabel.getWidth() + 90, 0);
      final Group exitButtonGroup = new Group();
      exitButtonGroup.addActor(exitButton);
      exitButtonGroup.addActor(textLabel);
      textLabel.setPosition(exitButton.getWidth() / 2.0F, exitButton.getHeight() / 2.0F + 10, 1);
      exitButtonGroup.setSize(exitButton.getWidth(), exitButton.getHeight());
      StringUtils.onClick(exitButtonGroup, new RaceWinExitTask(this));

      // position
      exitButtonGroup.setPosition(ribbon.getWidth() / 2.0F, 0, Align.bottom);
      // The stack builds upward: button at y 0, pedestal 50 above it, text 20 above the pedestal,
      // ribbon 10 above the text. The coin amount is pinned 87.6667 above the pedestal's bottom
      // and 2 right of its centre.
      pedestal.setPosition(ribbon.getWidth() / 2.0F, exitButtonGroup.getTop() + 50, Align.bottom);
      coinsAmount.setPosition(pedestal.getX(Align.center) + 2.0F, pedestal.getY() + 87.6667F, Align.center);
      
      text1.setPosition(ribbon.getWidth() / 2.0F, pedestal.getTop() + 20, Align.bottom);
      text1.setAlignment(Align.center);    
      
      ribbon.setY(text1.getTop() + 10);
      
      content.addActor(ribbon);
      content.addActor(text1);
      content.addActor(pedestal);
      content.addActor(coinsAmount);
      content.addActor(exitButtonGroup);
      
      
      // Content takes the ribbon's top-right corner as its size before positionInScreen places it.
      content.setSize(ribbon.getWidth(), ribbon.getTop());
      AbstractPopup.positionInScreen(content);
      content.setOrigin(Align.center);
   }
   

   @Override
   public void draw(Batch batch, float parentAlpha)
   {
      super.draw(batch, parentAlpha);
      // The labels were created under "PopupAbs", and that group is drawn after the popup.
      MaskedGroup.drawGroup(batch, "PopupAbs");
   }


   @Override
   public void onDismissing()
   {
      if (overlay != null)
      {
         // Fades the overlay to transparent over 0.3 seconds and only then clears it, so the
         // confetti does not vanish in one frame.
         overlay.addAction(
               Actions.sequence(
                     Actions.alpha(0.0F, 0.3F),
                     Actions.run(new ClearPopupListTask(this))
                     ));
      }
   }
}
