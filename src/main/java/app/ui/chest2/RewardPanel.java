/*
 * Full-screen panel holding two 480 by 800 layers centered in bounds that add the screen margins
 * on each side. The back layer is added first, so it draws beneath, and it holds at most one
 * center content actor placed by setPanelContent. The front layer's children are hidden or shown
 * together.
 */
package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.game2.ScreenScale;
import app.ui.action.ActionNode;
import app.ui.chest.ChestAnimationActor;
import com.badlogic.gdx.scenes.scene2d.Group;
import java.util.Iterator;

public class RewardPanel extends ActionNode {

   public Actor centerContent;
   public Group frontLayer;
   public Group backLayer;
   public boolean active;


   public RewardPanel() {
      this.frontLayer = new Group();
      this.backLayer = new Group();
      this.active = true;
      // Margins apply to both sides, e.g. a horizontal margin of 20 gives a width of 520.
      this.setSize(480.0F + ScreenScale.horizontalMargin() * 2.0F, 800.0F + ScreenScale.verticalMargin() * 2.0F);
      this.frontLayer.setSize(480.0F, 800.0F);
      this.frontLayer.setPosition(this.getWidth() / 2.0F, this.getHeight() / 2.0F, 1);
      this.frontLayer.setTransform(false);
      this.backLayer.setSize(480.0F, 800.0F);
      this.backLayer.setPosition(this.getWidth() / 2.0F, this.getHeight() / 2.0F, 1);
      this.backLayer.setTransform(false);
      this.addActor(this.backLayer);
      this.addActor(this.frontLayer);
   }

   public void hideChildren() {
      Iterator<Actor> iterator = this.frontLayer.getChildren().iterator();

      while(iterator.hasNext()) {
         iterator.next().setVisible(false);
      }

   }

   public void setPanelContent(ChestAnimationActor content) {
      // Detaching first moves the content here from any other parent; the previous content is
      // removed so only one remains.
      content.remove();
      if(this.centerContent != null) {
         this.centerContent.remove();
         this.centerContent = null;
      }

      content.setPosition(240.0F, 400.0F, 1);
      this.backLayer.addActor(content);
      this.centerContent = content;
   }

   public void showChildren() {
      Iterator<Actor> iterator = this.frontLayer.getChildren().iterator();

      while(iterator.hasNext()) {
         iterator.next().setVisible(true);
      }

   }
}
