/*
 * Horizontal bar, 480 by 92 units, with a jewel chest on the left and a star chest on the right.
 * The star chest is attached only while the session's cumulative level has reached the configured
 * unlock level. That is checked at construction and again on each reset, which attaches or
 * detaches it as the level moves across the threshold.
 */
package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.chest.save.GameFlowConfig;
import app.chest.save.MatchGame;
import app.ui.action.ActionGroup;

public class ChestBar extends ActionGroup {
   public JewelChest jewelChest;
   public ChestWidget2 starChest;

   public ChestBar() {
      this.setTransform(false);
      this.jewelChest = new JewelChest();
      this.starChest = new ChestWidget2();
      // Both chests are registered by key even when the star chest is not attached.
      this.children.put("JEWEL_CHEST", this.jewelChest);
      this.children.put("STAR_CHEST", this.starChest);
      this.addActor(this.jewelChest);
      int unlockLevel = GameFlowConfig.starChestStartLevel;
      int level = MatchGame.getSession().getCumulativeLevel();
      if(level >= unlockLevel) {
         this.addActor(this.starChest);
      }

      this.jewelChest.setPosition(10.0F, 2.0F);
      Actor star = this.starChest;
      // Right-aligned with a 10-unit margin, e.g. a 100-wide chest gets x = 480 - 100 - 10 = 370.
      star.setPosition(480.0F - star.getWidth() - 10.0F, 2.0F);
      this.setSize(480.0F, 92.0F);
   }

   @Override
   public void reset() {
      this.jewelChest.reset();
      this.starChest.reset();
      int unlockLevel = GameFlowConfig.starChestStartLevel;
      if(this.starChest.getParent() == null) {
         int level = MatchGame.getSession().getCumulativeLevel();
         if(level >= unlockLevel) {
            this.addActor(this.starChest);
            return;
         }
      }

      if(this.starChest.getParent() != null) {
         int level = MatchGame.getSession().getCumulativeLevel();
         if(level < unlockLevel) {
            this.starChest.remove();
         }

      }
   }
}
