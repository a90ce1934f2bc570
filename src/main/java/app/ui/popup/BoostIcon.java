/*
 * Builds one booster icon for a popup. The booster's image sits on a fixed container sprite, and
 * the node takes the container's size. The icon starts centered through StringUtils helpers. Some
 * booster ids then get a fixed dp nudge, and every other id stays centered.
 */
package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.game.booster.BoosterUtil;
import app.profile.util.StringUtils;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasImage;

public class BoostIcon extends ActionNode {

   public String itemId;


   public BoostIcon(String itemId) {
      this.itemId = itemId;
      Actor container = new AtlasImage("popups_atlas", "boost_continue_cont");
      this.addActor(container);
      this.setSize(container.getWidth(), container.getHeight());
      AtlasImage icon = new AtlasImage("popups_atlas", BoosterUtil.getBoosterImageName(this.itemId));
      float baseX = StringUtils.centerX(icon, 2.0F, container.getWidth() / 2.0F);
      float offsetY = 0.0F;
      float offsetX;
      // per-booster nudges of the icon inside its container
      switch(this.itemId) {
      case "HYPER_ID":
         offsetX = StringUtils.dp(5.0F);
         break;
      case "LIGHTENING_ID":
         offsetX = StringUtils.dp(10.0F);
         break;
      case "DYNAMITE_ID":
         offsetX = StringUtils.dp(12.0F);
         break;
      default:
         offsetX = 0.0F;
      }

      // The horizontal nudge is 5 dp for HYPER_ID, 10 dp for LIGHTENING_ID and 12 dp for
      // DYNAMITE_ID. The chosen value is then passed through dp again here.
      icon.setX(StringUtils.dp(offsetX) + baseX);
      // Only HYPER_ID (-3) and DYNAMITE_ID (-5) move down. Every other id keeps offsetY at 0, so
      // it stays at baseY.
      float baseY = StringUtils.offsetY(icon, 2.0F, container.getHeight() / 2.0F);
      String id = this.itemId;
      if(!id.equals("HYPER_ID")) {
         if(id.equals("DYNAMITE_ID")) {
            offsetY = StringUtils.dp(-5.0F);
         }
      } else {
         offsetY = StringUtils.dp(-3.0F);
      }

      icon.setY(StringUtils.dp(offsetY) + baseY);
      this.addActor(icon);
   }
}
