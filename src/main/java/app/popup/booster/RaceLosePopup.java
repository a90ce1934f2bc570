/*
 * Builds the race standings popup. Each race entry gets a row on a 380 by 400 panel with a medal,
 * rank, avatar, name and score. The player's row uses the lighter container, and the first-place
 * row gets finish-line and prize decorations. Below the list sits a description that depends on
 * whether the contest is finished. An exit button at the right edge dismisses the popup, and
 * marking the popup finished also finishes the race when one is present.
 */
package app.popup.booster;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.profile.util.StringUtils;
import app.race.RaceContest;
import app.race.RaceHandler;
import app.race.contestant.PlayerContestant;
import app.race.contestant.RankedEntry;
import app.ui.MaskedGroup;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;
import app.ui.popup.RibbonTitlePopup;
import app.ui.popup2.DismissablePopup;
import app.ui.popup2.Popup.PopupStyles;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.LinkedList;
import com.badlogic.gdx.graphics.g2d.NinePatch;

public class RaceLosePopup 
extends DismissablePopup
{
   /**
    * Container patches for the player's row and for every other row, reloaded on each
    * buildContent.
    */
   public NinePatch containerRegion;
   public NinePatch darkContainerRegion;


   public RaceLosePopup()
   {
      super("race_win_popup_title", 6, 6, PopupStyles.popupUpper); 
   }


   @Override
   public void buildContent(Group content)
   {
      final RaceContest contest = RaceHandler.getOrStartRace(); 
      content.clearChildren();

      final Actor ribbon = new RibbonTitlePopup();
      final Group listGroup = new Group();
      final LinkedList<Actor> objectList = new LinkedList<>();
      final LinkedList<Actor> actorList = new LinkedList<>();
      NinePatch region2 = MatchThreeGame.findAtlasData("contests_atlas").createPatch("turquoise_popup");
      this.containerRegion = MatchThreeGame.findAtlasData("contests_atlas").createPatch("turquoise_container_with_frame");
      this.darkContainerRegion = MatchThreeGame.findAtlasData("contests_atlas").createPatch("dark_turquoise_container_with_frame");
      final Actor background = new ScaledButton(region2, 38 * 10.0F, 400);
      // Holds the y of the next row's top edge. It starts 25 below the panel's top, at 375 for the
      // 400-high panel, and after each row it moves to 10 below that row.
      float xPos = background.getHeight() - 25.0F;     
      final ArrayList contestantWrappers = RaceHandler.getOrStartRace().entries;


      // entries are ordered from last to first place, so walk them backwards
      for (int i = contestantWrappers.size() - 1; i >= 0; --i)
      {
         final RankedEntry contestantWrapper = (RankedEntry)contestantWrappers.get(i);
         // Rank comes from the index alone. With five entries, indices 4 down to 0 give ranks 1 to
         // 5. With three entries, the first row built is index 2, rank 3, and no row gets rank 1
         // or the finish-line decorations.
         final int rank = 5 - i;
         NinePatch reg = this.darkContainerRegion;

         // This is an exact class comparison, so only a contestant whose class is PlayerContestant
         // itself gets the lighter container.
         if (contestantWrapper.getContestant().getClass() == PlayerContestant.class)
         {
            reg = this.containerRegion;
         }

         final Actor container = new ScaledButton(reg, 360.0F, 0);

         Object medalActor;
         // Ranks 1 to 3 get gold, silver and bronze medals; any other value, including 0 or a
         // negative, gets the plain medal.
         switch (rank)
         {
         case 1:
            medalActor = new AtlasImage("contests_atlas", "golden_medal");
            break;
         case 2:
            medalActor = new AtlasImage("contests_atlas", "silver_medal");
            break;
         case 3:
            medalActor = new AtlasImage("contests_atlas", "bronze_medal");
            break;
         default:
            medalActor = new AtlasImage("contests_atlas", "simple_medal");
         }

         final Actor medal = (Actor)medalActor;
         final AtlasImage avatar = new AtlasImage(MatchThreeGame.findAtlas("avatars"), contestantWrapper.getContestant().getAvatarName());
         avatar.setScaleFactor(0.37777779F);
         final MaskedGroup name = 
               MatchGame.createTextLabel(contestantWrapper.getContestant().getName(), MatchGame.getText("race_lose_popup_racer_name"), ChestConstants.colorCream, "PopupAbs");
         // The score text is formatted from the entry's score together with the fixed value 15.
         final Actor scoreLabel = 
               MatchGame.createTextLabel(MatchGame.format("race_lose_popup_racer_score", contestantWrapper.getScore(), 15), 
                     MatchGame.getText("race_lose_popup_racer_score"), 
                     ChestConstants.colorCream, 
                     "PopupAbs");
         final Actor posLabel = 
               MatchGame.createTextLabel(String.valueOf(rank), MatchGame.getText("race_lose_popup_racer_rank"), ChestConstants.colorCream, "PopupAbs");

         // Each row is a 360-wide container inset 10 from the panel's left. The medal, avatar and
         // the name/score pair sit 18, 57 and 88 from its left edge, on its middle line, with the
         // name above that line and the score below it.
         container.setPosition(10, xPos, Align.topLeft);
         medal.setPosition(container.getX() + 18.0F, container.getY(Align.center), Align.center);
         posLabel.setPosition(medal.getX(Align.center) - 1.5F, medal.getY(Align.center) + 2.0F, Align.center);
         avatar.setPosition(container.getX() + 57, container.getY(Align.center), Align.center);
         name.setPosition(container.getX() + 88, container.getY(Align.center), Align.bottomLeft);
         scoreLabel.setPosition(container.getX() + 88, container.getY(Align.center), Align.topLeft);
         
         // Avatars are kept in their own list, which is added to the group before every other row
         // actor, so they draw beneath the containers and labels.
         objectList.addLast(avatar);
         actorList.addLast(container);
         actorList.addLast(medal);
         actorList.addLast(posLabel);
         actorList.addLast(name);
         actorList.addLast(scoreLabel);

         if (rank == 1)
         {
            final Actor finishLine = new AtlasImage("contests_atlas", "finish_line_for_container");
            final Actor coins = new AtlasImage("contests_atlas", "small_pile_coins");
            final Actor coinsAmount = 
                  MatchGame.createTextLabel(String.valueOf(100), MatchGame.getText("race_lose_popup_prize_coins_amount"), ChestConstants.colorCream, "PopupAbs");
            final Actor flags = new AtlasImage("contests_atlas", "small_flags");
            final Actor finishMedal = new AtlasImage("contests_atlas", "finish_icon");
            final Actor flagsLabel = MatchGame.createImageLabel("race_lose_popup_prize", ChestConstants.colorCream, "PopupAbs");
            final Actor medalLabel = MatchGame.createImageLabel("race_lose_popup_finish", ChestConstants.colorCream, "PopupAbs");
            
            // Prize decorations hang off the right end of the leader's row. The coin pile sits at
            // the container's right edge, and the finish line ends where the coins begin and
            // reaches up to the row's top. The medal, flags and their labels are stacked above
            // these.
            coins.setPosition(container.getRight(), container.getY(Align.center), Align.right);
            finishLine.setPosition(coins.getX(), xPos, Align.topRight);
            coinsAmount.setPosition(coins.getX() + 48, coins.getY() + 11.5F, Align.center);
            
            finishMedal.setPosition(finishLine.getX(Align.center), finishLine.getTop() - 10, Align.bottom);
            flags.setPosition(coinsAmount.getX(Align.center), container.getTop() + 25, Align.bottom);
            medalLabel.setPosition(finishMedal.getX(Align.center), finishMedal.getTop() - 2.0F, Align.top);
            flagsLabel.setPosition(flags.getX(Align.center), container.getTop(), Align.bottom);
            
            actorList.addLast(coins);
            actorList.addLast(finishLine);
            actorList.addLast(coinsAmount);
            actorList.addLast(flags);
            actorList.addLast(finishMedal);
            actorList.addLast(medalLabel);
            actorList.addLast(flagsLabel);
            
            // shrink the leader's name so it does not overlap the finish line
            if (name.getRight() > finishLine.getX())
            {
               // The name is moved to the origin while fitWidth scales it to the room before the
               // finish line minus 5, then it is put back. For example, a name at x 98 with the
               // line at 250 is fitted to 147. Removing it and adding it again puts it last in
               // actorList, so it draws above the decorations.
               final float x = name.getX();
               final float y = name.getY();
               name.setPosition(0, 0);
               actorList.remove(name);
               MatchGame.fitWidth(name, finishLine.getX() - x - 5.0F);
               name.setPosition(x, y);
               actorList.addLast(name);
            }
         }

         xPos = container.getY() - 10.0F;
      }
      
      listGroup.addActor(background);
      
      for (Actor actor : objectList)
      {
         listGroup.addActor(actor);
      }
      for (Actor actor : actorList)
      {
         listGroup.addActor(actor);
      }

      listGroup.setSize(38 * 10.0F, 400);
      
      final MaskedGroup description;
      // A finished contest shows fixed text. Otherwise the text is formatted from level + 15 - 1,
      // so level 1 gives 15.
      if (contest.isFinished())
      {
         description = MatchGame.createImageLabel("race_lose_popup_description", ChestConstants.colorCream, "PopupAbs");
      }
      else
      {
         description = MatchGame.createTextLabel(MatchGame.format("race_start_popup_description_format", contest.level + 15 - 1), MatchGame.getText("race_start_popup_description_format"), ChestConstants.colorCream, "PopupAbs");
      }
      description.setAlignment(Align.center);
      content.addActor(ribbon);
      content.addActor(listGroup);
      content.addActor(description);
      listGroup.setX(ribbon.getWidth() / 2.0F, Align.center);
      // The gap above the list and the ribbon's offset depend on the state: when finished they are
      // 35 and 15 below the text's top, otherwise 30 and 3 above it.
      if (contest.isFinished())
      {
         description.setPosition(ribbon.getWidth() / 2.0F, listGroup.getTop() + 35, Align.bottom);
         ribbon.setY(description.getTop() - 15);
      }
      else
      {
         description.setPosition(ribbon.getWidth() / 2.0F, listGroup.getTop() + 30, Align.bottom);
         ribbon.setY(description.getTop() + 3);
      }

      content.setSize(ribbon.getWidth(), ribbon.getTop());
      // Content must be positioned before the exit button is placed, because the button's x
      // subtracts content's x to turn the parent-space position 470 into content-local
      // coordinates.
      AbstractPopup.positionInScreen(content);
      content.setOrigin(Align.center);
      AtlasImage exitButton = new AtlasImage("contests_atlas", "exit_btn");
      exitButton.setPosition(-content.getX() + 480 - 10.0F, ribbon.getTop() - 20.0F, Align.topRight);
      content.addActor(exitButton);
      
      StringUtils.onClick(exitButton, new DismissRunnable(this));
   }
   
   
   @Override
   public void draw(Batch batch, float parentAlpha)
   {
      // The "PopupAbs" group, the key every label here was created with, is drawn after the popup
      // itself.
      super.draw(batch, parentAlpha);
      MaskedGroup.drawGroup(batch, "PopupAbs");
   }

   
   @Override
   public void markFinished()
   {
      // After the base handling runs, finishRace is called only when getOrStartRace returns a
      // contest.
      super.markFinished();
      final RaceContest contest = RaceHandler.getOrStartRace();
      if (contest != null)
      {
         RaceHandler.finishRace();
      }
   }

}
