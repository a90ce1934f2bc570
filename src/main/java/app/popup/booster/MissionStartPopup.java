/*
 * Builds the popup that announces a mission. It shows a ribbon title, a chest behind a trimmed
 * shine, an event bar with the first step's target and a timer box with the tier's duration. Below
 * these sit a description and a play button. The mission type picks both the tier table and the
 * colour and asset set. Every actor is then placed upward from the play button, so each position
 * depends on one placed before it. Pressing play runs ClosePopupTask, which replaces this popup
 * with a BoostPopup.
 */
package app.popup.booster;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.mission.action.MissionProgress;
import app.ui.bar.ScaledButton;
import app.ui.chest2.CountdownTimerLabel;
import app.ui.hud.widgets.AtlasImage;
import app.ui.popup.ShineBeam;
import app.ui.popup2.DismissablePopup;
import app.ui.popup2.Popup.PopupStyles;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.NinePatch;

public class MissionStartPopup 
extends DismissablePopup
{
   public int missionType;
   
   
   public MissionStartPopup(int missionType)
   {
      super("mission_start_popup_title", 3, 3, PopupStyles.popupUpper); 
      
      this.missionType = missionType;
      // Content is cleared here, and buildContent also clears children and listeners itself, so a
      // second build starts from scratch instead of stacking duplicates.
      content.clear();
      
      buildContent(content);
   }

   
   @Override
   public void buildContent(Group actActor)
   {
      actActor.clearChildren();
      actActor.clearListeners();
      
      // Type 1 reads tiersByLevel and every other type reads tiersByLevelAlt, while the branch
      // below tests for 0. So type 0 gets the Alt table with violet assets, type 1 the main table
      // with magenta assets, and a type such as 2 the Alt table with magenta assets.
      final MissionProgress.Tier missionLevels = (missionType == 1 ? MissionProgress.tiersByLevel : MissionProgress.tiersByLevelAlt).get(-1);
      final String defStr;
      Color color;
      String desc;
      String missionTitle;
      String asset;
      String collectKey;
      
      if (missionType == 0)
      {
         color = ChestConstants.colorPurple;
         missionTitle = "violet_ribbon";
         asset = "event_lightening";
         desc = "violet_event_bar";
         defStr = "violet_timer_bar";
         collectKey = "mission_start_popup_collect_lightening";
      }
      else { 
         color = ChestConstants.colorCrimson;
         missionTitle = "magenta_ribbon";
         asset = "event_blue_jam";
         desc = "magenta_event_bar";
         defStr = "magenta_timer_bar";
         collectKey = "mission_start_popup_collect_blue_gem";
      }
      
      
      final Actor ribbon = new AtlasImage("popups_atlas", missionTitle);
      final NinePatch atlasRegion = MatchGame.loadTextureRegion("popups_atlas").createPatch(desc);
      final NinePatch timerBar = MatchGame.loadTextureRegion("popups_atlas").createPatch(defStr);
      final Actor eventIcon = new AtlasImage("popups_atlas", asset);
      final Actor timeIcon = new AtlasImage("popups_atlas", "event_time");
      final Actor chest = new AtlasImage("popups_atlas", "event_chest");
      final ShineBeam shine = new ShineBeam("shine_beam", 1.3F);
      
      int count;
      // Detaching every ray first lets the next loop re-add only the chosen ones.
      for (count = 0; count < shine.rays.length; ++count)
      {
         shine.rays[count].remove();
      }

      // keep only the rays pointing into the upper half
      for (count = 0; count < shine.rays.length; ++count)
      {
         float ang = shine.rays[count].getRotation(); 
         // In degrees, 45 and 300 pass while 180 fails; the first test has no lower bound, so any
         // negative rotation passes too.
         if (ang <= 90 || ang >= 270 && ang <= 360)
            shine.addActor(shine.rays[count]);
      }
      
      shine.setOrigin(Align.center);
      // The widths chain: the event bar is 80% of the chest width and the timer box 60% of the
      // bar, so a 200-wide chest gives 160 and 96.
      final Actor eventBar = new ScaledButton(atlasRegion, chest.getWidth() * 0.8F, 0);
      final Actor timerBox = new ScaledButton(timerBar, eventBar.getWidth() * 0.6F, 0);
      final Actor playButton = createFontButton("mission_start_popup_play_btn", 220.0F, new ClosePopupTask(this));
      final Actor description = MatchGame.createTextLabel(MatchGame.format("mission_start_popup_description_format", MatchGame.getDisplayText(collectKey)), 
            MatchGame.getText("mission_start_popup_description_format"), ChestConstants.colorCream, "PopupAbs");
      // The target shown is the lower bound of the tier's first step.
      final Actor targetLabel = MatchGame.createTextLabel(String.valueOf(missionLevels.steps[0].lowerBound), MatchGame.getText("mission_start_popup_target_font"), color, "PopupAbs");
      final Label titleLabel = createTitleLabel();
      
      titleLabel.setAlignment(Align.left);
      MatchGame.fitWidth(titleLabel, 290.0F);
      MatchGame.instance.getFrameTimer(500L);
      
      
      StringBuilder builder = new StringBuilder();
      CountdownTimerLabel.formatTimeLeft(builder, missionLevels.durationMs, "  ");

      final Actor timeLabel = MatchGame.createTextLabel(builder, MatchGame.getText("mission_start_popup_target_font"), ChestConstants.colorCream, "PopupAbs");

      final float centerX = ribbon.getWidth() / 2.0F;
      // Layout runs bottom-up: description 50 above the button, event bar 5 above the description,
      // chest 20 above the bar, ribbon 20 above the chest. Each call reads edges set by earlier
      // ones, so their order matters.
      playButton.setX(centerX, Align.top);
      description.setPosition(centerX, playButton.getTop() + 50, Align.bottom);
      eventBar.setPosition(centerX, description.getTop() + 5, Align.bottom);
      timerBox.setPosition(eventBar.getRight() - 10.0F, eventBar.getY(Align.center), Align.right);
      eventIcon.setPosition(eventBar.getX() + 20, eventBar.getY(Align.center), Align.left);
      
      float iconRight;
      float barEdge;
      iconRight = eventIcon.getRight();
      barEdge = timerBox.getX();
      // Centres the target between the event icon's right edge and the timer box's left edge; for
      // example, 100 and 200 give 150.
      targetLabel.setPosition((barEdge + iconRight) / 2.0F, eventBar.getY(Align.center), Align.center);
      timeIcon.setPosition(timerBox.getX() + 20, timerBox.getY(Align.center), Align.left);
      iconRight = timeIcon.getRight();
      barEdge = timerBox.getRight();
      // The same midpoint rule inside the timer box, moved 6 left and 2 up.
      timeLabel.setPosition((barEdge + iconRight) / 2.0F - 6.0F, timerBox.getY(Align.center) + 2.0F, Align.center);
      chest.setPosition(centerX, eventBar.getTop() + 20, Align.bottom);
      shine.setPosition(chest.getX(Align.center) - 10, chest.getY(Align.center) - 20, Align.center);
      ribbon.setY(chest.getTop() + 20, Align.bottom);
      titleLabel.setPosition(ribbon.getX(Align.center), ribbon.getY() + 78.0F, Align.center);
      
      // Add order is draw order: the shine is drawn behind the chest, and the title, added last,
      // is drawn over the ribbon.
      actActor.addActor(ribbon);
      actActor.addActor(shine);
      actActor.addActor(chest);
      actActor.addActor(eventBar);
      actActor.addActor(eventIcon);
      actActor.addActor(timerBox);
      actActor.addActor(timeLabel);
      actActor.addActor(timeIcon);
      actActor.addActor(targetLabel);
      actActor.addActor(description);
      actActor.addActor(playButton);
      actActor.addActor(titleLabel);
      
      actActor.setSize(ribbon.getRight(), ribbon.getTop());
      actActor.setOrigin(Align.center);
      // The group takes the ribbon's top-right corner as its size and is centred at (240, 400),
      // the middle of a 480 by 800 frame.
      actActor.setPosition(480 / 2.0F, 800 / 2.0F, Align.center);
   }
}
