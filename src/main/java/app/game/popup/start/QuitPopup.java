/*
 * Shows a quit confirmation popup built on StartPopup: a question, a boost container with a coin
 * pile on it, a description text, and a row with a green play button and a red quit button.
 * buildContent first lets the parent fill the content group and then stacks the pieces downward
 * from the top. Each piece's position is worked out from the one above it, so they must be placed
 * in this order. The play button runs a PopupPushTask and the quit button runs a
 * LoadingScreenTask, and both tasks are given this popup.
 */
package app.game.popup.start;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game2.GameServices;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class QuitPopup extends StartPopup {

   public QuitPopup() {
      super("quit_popup_title", 3);
   }

   @Override
   public void buildContent(Group content) {
      super.buildContent(content);
      AtlasImage boostContainer = new AtlasImage("popups_pvp_atlas", "popup_boost_container");
      boostContainer.setScaleFactor(1.0F);
      Actor coins = new AtlasImage("popups_pvp_atlas", "pile_of_coins");
      NinePatch greenButtonRegion = MatchGame.loadTextureRegion("popups_pvp_atlas").createPatch("square_green_btn");
      NinePatch redButtonRegion = MatchGame.loadTextureRegion("popups_pvp_atlas").createPatch("square_red_btn");
      Actor playButton = createTextButton(greenButtonRegion, MatchGame.getDisplayText("quit_popup_play_btn"), 60.0F, new PopupPushTask(this));
      Actor quitButton = createTextButton(redButtonRegion, MatchGame.getDisplayText("quit_popup_quit_btn"), 60.0F, new LoadingScreenTask(this));
      Actor description = GameServices.createSprite("quit_popup_description", ChestConstants.colorCream, "PopupAbs");
      Actor areYouSure = GameServices.createSprite("quit_popup_are_sure", ChestConstants.colorCream, "PopupAbs");
      // Alignment 2 is libGDX top alignment, so the given point is the actor's top-center. The
      // question's top edge sits 80 px below the content's top edge.
      areYouSure.setPosition(content.getWidth() / 2.0F, content.getHeight() - 80.0F, 2);
      // getY() is the question's bottom edge, so the container's top edge sits 10 px below it.
      boostContainer.setPosition(content.getWidth() / 2.0F, areYouSure.getY() - 10.0F, 2);
      // Alignment 1 centers the coins on the container's own center point.
      coins.setPosition(boostContainer.getX(1), boostContainer.getY(1), 1);
      description.setPosition(content.getWidth() / 2.0F, boostContainer.getY() - 10.0F, 2);
      // both buttons are centered as one row with a 20 px gap
      float playWidth = playButton.getWidth();
      float totalWidth = quitButton.getWidth() + playWidth + 20.0F;
      // For example, with 200 px buttons and 600 px of content, totalWidth is 420, so play starts
      // at x 90 and quit starts at 310. Both rows sit 25 px above the bottom.
      playButton.setPosition(content.getWidth() / 2.0F - totalWidth / 2.0F, 25.0F);
      quitButton.setPosition(playButton.getRight() + 20.0F, 25.0F);
      content.addActor(areYouSure);
      content.addActor(boostContainer);
      content.addActor(coins);
      content.addActor(description);
      content.addActor(playButton);
      content.addActor(quitButton);
   }
}
