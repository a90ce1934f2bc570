/*
 * A remove-ads checkbox with a text label to its right. The check mark is created here but not
 * added, so the toggle starts unchecked with enabled false. Clicks on the box go to a
 * RemoveAdsToggleAction, which adds or removes the check mark and stores the choice.
 */
package app.ui.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.profile.util.StringUtils;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasSprite;
import com.badlogic.gdx.scenes.scene2d.Group;

public class RemoveAdsToggle extends ActionNode {

   public boolean enabled;


   public RemoveAdsToggle(String text) {
      this.setTransform(false);
      Actor checkButton = new AtlasSprite("popups_atlas", "btn_for_check_mark");
      AtlasSprite checkMark = new AtlasSprite("popups_atlas", "boost_check");
      // Small offset of the check mark inside the box. It only applies once the action adds the
      // mark to checkBox.
      checkMark.setPosition(-2.0F, 1.0F);
      Group checkBox = new Group();
      checkBox.addActor(checkButton);
      this.setSize(checkButton.getWidth(), checkButton.getHeight());
      Actor label = MatchGame.createImageLabel(text, ChestConstants.colorDarkBrown, "PopupAbs");
      label.setPosition(checkButton.getRight() + 10.0F, -2.0F);
      this.addActor(checkBox);
      this.addActor(label);
      // The width is widened to take in the label, which starts 10 px right of the button. The
      // height stays the button's height.
      this.setSize(label.getRight(), checkButton.getHeight());
      StringUtils.onClick(checkBox, new RemoveAdsToggleAction(this, checkMark, checkBox));
   }
}
