/*
 * Shop popup. buildContent sizes the frame and shows the header panel in a scroll pane under a
 * title, an ads-removal banner and an exit button. It also posts ShopLayoutTask so the item list
 * later replaces the header. Entering hides the level's board or dismisses the main screen's
 * current item, and stores acquireGate's value in savedState. Pausing and dismissing hand that
 * value back through tryAcquireGate.
 */
package app.shop.popup;

import app.board.GameBoard;
import app.bonus.chest.LevelScreen;
import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game2.GameServices;
import app.game2.ScreenScale;
import app.popup.booster.AbstractPopup;
import app.ui.PulseAction;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasImage;
import app.ui.popup.ShopOffersPopup;
import app.ui.popup2.PopupBase;
import app.profile.util.StringUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

public class ShopPopup extends AbstractPopup {
   /**
    * Set from acquireGate in enter and playEnterAnimation, and 0 until one of them runs; the last
    * value stored is the one returned.
    */
   public int savedState;
   /**
    * Holds the header panel first, then the item list once ShopLayoutTask runs.
    */
   public com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scrollContainer;
   public ItemListPanel header;
   public ShopItemList itemList;
   public ActionNode headerGroup;

   public ShopPopup() {
      super(true);
   }

   @Override
   public void buildContent(Group frame) {
      super.targetAlpha = 0.9F;
      // Example: a vertical margin of 20 gives margin 40, so the frame is 840 high and starts 20
      // below its parent's origin.
      float margin = ScreenScale.verticalMargin() * 2.0F;
      frame.setY(-margin / 2.0F);
      frame.setHeight(margin + 800.0F);
      frame.setWidth(480.0F);
      frame.setOrigin(1);
      // Ads-free sessions leave out the ads-removal banner, so the header offset drops from 128 to
      // 93 and the scroll area starts higher.
      float adsOffset = MatchGame.getSession().isAdsFree() ? -35.0F : 0.0F;
      float headerOffset = 128.0F + adsOffset;
      float topOffset = GameServices.getTopCutout() + headerOffset;
      this.header = new ItemListPanel(frame);
      // Built now with every card at scale zero, but shown only once ShopLayoutTask swaps it into
      // the scroll pane.
      this.itemList = new ShopItemList(frame, GameServices.getBottomInset());
      this.headerGroup = this.header;
      this.scrollContainer = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(this.header);
      // The pane is at most the frame height minus dp(topOffset), and its top sits dp(topOffset)
      // below the frame top.
      float scrollHeight = Math.min(this.header.getHeight(), frame.getHeight() - StringUtils.dp(topOffset));
      float scrollY = frame.getHeight() - StringUtils.dp(topOffset) - scrollHeight;
      this.scrollContainer.setHeight(scrollHeight);
      this.scrollContainer.setWidth(frame.getWidth());
      this.scrollContainer.setY(scrollY);
      frame.addActor(this.scrollContainer);
      Actor shopCont = new AtlasImage("shop_atlas", "shop_cont");
      float topCutout = GameServices.getTopCutout();
      shopCont.setX(frame.getWidth() / 2.0F - shopCont.getWidth() / 2.0F);
      shopCont.setY(frame.getHeight() - shopCont.getHeight() - StringUtils.dp(5.0F) - topCutout);
      Actor shopTitle = MatchGame.createWidget("shop_title", MatchGame.getText("popup_title"));
      shopTitle.setX(frame.getWidth() / 2.0F - shopTitle.getWidth() / 2.0F);
      shopTitle.setY(frame.getHeight() - shopTitle.getHeight() - StringUtils.dp(PopupBase.getTopCutoutOffset()) - topCutout);
      Actor adsRemoveCont = new AtlasImage("shop_atlas", "ads_remove_cont");
      adsRemoveCont.setX(frame.getWidth() / 2.0F - adsRemoveCont.getWidth() / 2.0F);
      adsRemoveCont.setY(frame.getHeight() - adsRemoveCont.getHeight() - StringUtils.dp(100.0F) - topCutout);
      Actor removeAds = MatchGame.createImageWidget("shop_remove_ads", Color.valueOf("fff5da"));
      removeAds.setX(frame.getWidth() / 2.0F - removeAds.getWidth() / 2.0F);
      removeAds.setY(frame.getHeight() - removeAds.getHeight() - StringUtils.dp(111.0F) - topCutout);
      AtlasImage exitButton = new AtlasImage("popups_atlas", "exit_btn");
      StringUtils.onClick(exitButton, "exit_btn", "popup(SHOP)", new ShopCloseTask(this));
      exitButton.setX(frame.getWidth() / 2.0F + StringUtils.dp(195.0F) - exitButton.getWidth() / 2.0F);
      exitButton.setY(StringUtils.offsetByHeight(exitButton, 2.0F, frame.getHeight()) - StringUtils.dp(52.0F) - topCutout);
      ShopOffersPopup placeholder = new ShopOffersPopup();
      placeholder.setX(frame.getX(1), 1);
      // Centred horizontally on the frame and halfway up the space below the scroll pane.
      placeholder.setY(scrollY / 2.0F, 1);
      // topOffset is passed as ShopLayoutTask's bottomInset, so the list pane keeps the header
      // pane's top edge.
      StringUtils.addRunAction(placeholder, new ShopLayoutTask(this, placeholder, frame, topOffset));
      frame.addActor(shopCont);
      frame.addActor(shopTitle);
      if (!MatchGame.getSession().isAdsFree()) {
         frame.addActor(adsRemoveCont);
         frame.addActor(removeAds);
      }

      frame.addActor(exitButton);
      frame.addActor(placeholder);
   }

   @Override
   public boolean dismiss() {
      // Only this popup's own actions are cleared; the gate value is handed back before the board
      // and the main screen's layout are restored.
      this.clearActions();
      MatchGame.getSession().tryAcquireGate(this.savedState);
      MatchThreeGame game = MatchThreeGame.instance;
      if (game.getScreen() instanceof LevelScreen) {
         GameBoard.getInstance().setVisible(true);
      }

      game = MatchThreeGame.instance;
      if (game.getScreen() instanceof MainScreen) {
         MainScreen.instance.updateLayout();
      }

      return super.dismiss();
   }

   @Override
   public void playEnterAnimation() {
      this.savedState = MatchGame.getSession().acquireGate();
      super.playEnterAnimation();
   }

   @Override
   public void pauseBriefly() {
      MatchGame.getSession().tryAcquireGate(this.savedState);
      super.pauseBriefly();
   }

   @Override
   public void enter() {
      // On a level screen the board stays hidden while the shop is open; dismiss shows it again.
      MatchThreeGame game = MatchThreeGame.instance;
      if (game.getScreen() instanceof LevelScreen) {
         GameBoard.getInstance().setVisible(false);
      }

      game = MatchThreeGame.instance;
      if (game.getScreen() instanceof MainScreen) {
         MainScreen.instance.dismissCurrent();
      }

      this.savedState = MatchGame.getSession().acquireGate();
      super.enter();
      this.animateChildren(this.headerGroup);
   }

   // Pops in every child that is still scaled to zero, one after another from the last child.
   public void animateChildren(ActionNode group) {
      // A null group is ignored. Walking from the last child, each zero-scale child gets 0.08 s
      // more delay, so three such children wait 0.12, 0.20 and 0.28 s. Children already scaled are
      // skipped and add no delay.
      if (group != null) {
         Array children = group.getChildren();
         float delay = 0.12F;

         for(int index = children.size - 1; index >= 0; --index) {
            if (((Actor)children.get(index)).getScaleX() == 0.0F) {
               ((Actor)children.get(index)).addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay, new PulseAction(2, 10.0F)));
               delay += 0.08F;
            }
         }

      }
   }
}
