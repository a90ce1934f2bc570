/*
 * Screen-wide layout that holds the upper panel and a bottom panel, which is a MetaBottomPanel
 * when PvP is active and a BottomPanel otherwise. Both are stored in children under UPPER_PANEL
 * and BOTTOM_PANEL, which HomeScreen reads to place its widgets. reset moves the bottom panel to
 * its recomputed Y over 0.1 s.
 */
package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.booster.BoosterUtil;
import app.game2.GameServices;
import app.game2.ScreenScale;
import app.ui.action.ActionGroup;

public class PanelLayout extends ActionGroup {
   public UpperPanel upperPanel;
   public ActionGroup lowerPanel;
   public static float barHeight;

   public PanelLayout() {
      this.setTransform(false);
      float topMargin = ScreenScale.verticalMargin();
      this.upperPanel = new UpperPanel();
      this.lowerPanel = BoosterUtil.isPvpActive() ? new MetaBottomPanel() : new BottomPanel();
      // The upper panel's top is raised above the design height by the margin plus barHeight (80)
      // minus the top cutout.
      float topCutout = barHeight - GameServices.getTopCutout();
      this.upperPanel.setPosition(ChestConstants.designWidth / 2.0F - this.upperPanel.getWidth() / 2.0F, ChestConstants.designHeight + topMargin - this.upperPanel.getHeight() + topCutout);
      this.lowerPanel.setPosition(ChestConstants.designWidth / 2.0F - this.lowerPanel.getWidth() / 2.0F, this.getBottomPanelY());
      this.children.put("UPPER_PANEL", this.upperPanel);
      this.children.put("BOTTOM_PANEL", this.lowerPanel);
      this.addActor(this.upperPanel);
      this.addActor(this.lowerPanel);
   }

   /**
    * 184 with PvP and 133 without; the bottom Y depends on this height.
    */
   public static float getBottomPanelHeight() {
      return BoosterUtil.isPvpActive() ? 184.0F : 133.0F;
   }

   @Override
   public void reset() {
      super.reset();
      this.lowerPanel.addAction(Actions.moveTo(this.lowerPanel.getX(), this.getBottomPanelY(), 0.1F));
   }

   public float getBottomPanelY() {
      float margin = -ScreenScale.verticalMargin();
      float bottom = GameServices.getBottomInset() + margin;
      float statusBar = GameServices.getStatusBarInset();
      // On a phone with an adaptive banner, the status bar inset is added. For example, with
      // bottom 0, height 133 and inset 50, the Y is −83; otherwise the Y is bottom minus the full
      // height.
      return !MatchGame.getSession().isTablet() && MatchGame.getSession().adaptiveBanner ? (statusBar > getBottomPanelHeight() ? statusBar - getBottomPanelHeight() + bottom : bottom - (getBottomPanelHeight() - statusBar)) : bottom - getBottomPanelHeight();
   }

   static {
      barHeight = 80.0F;
   }
}
