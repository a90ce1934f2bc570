/*
 * Builds a blue button whose content follows the area-reward progress code from getState. In state
 * 0 (in progress) it shows a chest icon, a counter bar with a fill, title and progress labels and
 * a red badge counting missing items, and a click shows the chest reward. State 1 shows a new-era
 * label whose click advances the area, and state 2 shows a coming-soon label. reset rebuilds the
 * children only on first use or when the state code changes, then in state 0 refreshes the labels,
 * fill and badge on every call. finish drops the children and references so that the next reset
 * can rebuild.
 */
package app.ui.chest2;

import app.profile.util.StringUtils;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;

import app.chest.save.ChestConstants;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.effects.particle.ParticleGroup;
import app.effects.particle.ParticleSpawner;
import app.game.MatchThreeGame;
import app.ui.MaskedGroup;
import app.ui.action.ActionNode;
import app.ui.bar.ScaledButton;
import app.ui.chest.AreaRewardManager;
import app.ui.chest.ChestRegistry;
import app.ui.hud.widgets.AtlasImage;

/**
 * An ActionNode, so an owning screen can refresh it by calling reset, as HomeScreen does through
 * its resettables list.
 */
public class AreaButton extends ActionNode {
   public ScaledButton button;
   public AtlasImage chestIcon;
   public ScaledButton counterBar;
   public ScaledButton counterFill;
   public MaskedGroup titleLabel;
   public MaskedGroup progressLabel;
   public MaskedGroup countLabel;
   /**
    * Width of the fill at full progress: the counter bar width minus 2, which leaves a 1-unit
    * border because the fill starts 1 unit right of the bar.
    */
   public float fillWidth;
   /**
    * State code that the current children were built for; finish sets it back to 0.
    */
   public int state;
   public Group ticketGroup;
   /**
    * False until reset has built the children; finish clears it so the next reset rebuilds.
    */
   public boolean initialized = false;
   public int lockCount = 0;

   /**
    * initialized is still false here, so reset always builds the first layout.
    */
   public AreaButton() {
      this.reset();
   }

   @Override
   public void reset() {
      // A rebuild happens only when nothing is built yet or the progress state has changed;
      // otherwise only the state-0 refresh further down runs.
      if (!this.initialized || this.state != this.getState()) {
         // Removes the previous children first, so the new layout is not drawn on top of the old
         // one.
         this.finish();
         NinePatch reg = MatchThreeGame.findAtlasData("meta_atlas").createPatch("n_blue_btn");
         this.button = new ScaledButton(reg, 220.0F, 90.0F);
         this.addActor(this.button);
         this.setSize(this.button.getWidth(), this.button.getHeight());
         this.state = this.getState();
         Actor distributeLabel;
         String distributeText;
         if (this.state == 0) {
            this.chestIcon = new AtlasImage("meta_atlas", "chestClosed_red_small");
            this.chestIcon.setOrigin(4);
            this.chestIcon.setScale(0.75F);
            // The icon's right edge (align 16) sits 10 units inside the button's right edge.
            this.chestIcon.setX(this.button.getWidth() - 10.0F, 16);
            this.chestIcon.setY(17.0F);
            NinePatch origin = MatchThreeGame.findAtlasData("meta_atlas").createPatch("btn_counter_bar");
            // The bar's width is the icon's centre X minus 20, and its right edge is placed at
            // that centre, so the bar starts at X 20 and ends under the middle of the icon.
            this.counterBar = new ScaledButton(origin, this.chestIcon.getX(1) - 20.0F, 22.0F);
            this.counterBar.setY(this.chestIcon.getY() + 8.0F);
            this.counterBar.setX(this.chestIcon.getX(1), 16);
            NinePatch reg2 = MatchThreeGame.findAtlasData("meta_atlas").createPatch("btn_counter_fill_bar");
            this.fillWidth = this.counterBar.getWidth() - 2.0F;
            // The fill starts at zero width; the refresh below sets its width from progress.
            this.counterFill = new ScaledButton(reg2, 0.0F, 20.0F);
            this.counterFill.setX(this.counterBar.getX() + 1.0F);
            this.counterFill.setY(this.counterBar.getY() + 0.5F);
            this.addActor(this.counterBar);
            this.addActor(this.counterFill);
            this.addActor(this.chestIcon);
            this.addActor(this.titleLabel = MatchGame.createTextLabel(MatchGame.format("area_btn_title", AreaRewardManager.getInstance().getCurrentAreaIndex() + 1), MatchGame.getText("area_btn_title"), ChestConstants.colorCream, "main"));
            this.addActor(this.progressLabel = MatchGame.createTextLabel(MatchGame.format("area_btn_progress", 0, 0), MatchGame.getText("area_btn_progress"), ChestConstants.colorCream, "main"));
            this.updateTicketCounter();
            StringUtils.onClick(this, "Area_btn", ShowChestRewardTask.INSTANCE);
         } else if (this.state == 2) {
            // finish does not remove listeners, so the old click handler is cleared before the new
            // one is attached.
            this.clearListeners();
            StringUtils.onClick(this, "Area_btn", ComingSoonAlertRunnable.INSTANCE);
            distributeText = "area_btn_coming_soon";
            distributeLabel = MatchGame.createTextLabel(MatchGame.getDisplayText(distributeText), MatchGame.getText(distributeText), ChestConstants.colorCream, "main");
            distributeLabel.setPosition(this.button.getWidth() / 2.0F, this.button.getHeight() / 2.0F, 1);
            this.addActor(distributeLabel);
         } else {
            this.clearListeners();
            StringUtils.onClick(this, "Area_btn", new AreaAdvanceTask(this));
            distributeText = "area_btn_new_era";
            distributeLabel = MatchGame.createTextLabel(MatchGame.getDisplayText(distributeText), MatchGame.getText(distributeText), ChestConstants.colorCream, "main");
            distributeLabel.setPosition(this.button.getWidth() / 2.0F, this.button.getHeight() / 2.0F, 1);
            this.addActor(distributeLabel);
         }

         this.initialized = true;
      }

      float chestMidX;
      if (this.state == 0) {
         chestMidX = this.chestIcon.getX();
         // Labels are centred at the midpoint between the icon's left edge and the bar's left
         // edge, shifted 15 to the right.
         chestMidX = (chestMidX + this.counterBar.getX()) / 2.0F + 15.0F;
         this.titleLabel.setText(MatchGame.format("area_btn_title", AreaRewardManager.getInstance().getCurrentAreaIndex() + 1));
         this.titleLabel.layout();
         this.titleLabel.setX(chestMidX, 1);
         this.titleLabel.setY(this.counterBar.getTop());
         // The fill is unlocked count divided by stage index; for example, 3 of 6 with fillWidth
         // 128 gives a fill width of 64.
         int total = AreaRewardManager.getInstance().getStageIndex();
         int current = AreaRewardManager.getInstance().getUnlockedCount();
         this.progressLabel.setText(MatchGame.format("area_btn_progress", current, total));
         // With nothing unlocked, the fill is hidden instead of being sized to zero, and the
         // division is skipped.
         if (current == 0) {
            this.counterFill.setVisible(false);
         } else {
            this.counterFill.setVisible(true);
            this.counterFill.setWidth(this.fillWidth * ((float)current / (float)total));
         }

         this.progressLabel.layout();
         this.progressLabel.setX(chestMidX, 1);
         // The progress label's centre is aligned with the vertical centre of the counter bar.
         this.progressLabel.setY(this.counterBar.getY(1), 1);
         this.updateTicketCounter();
      }

   }

   @Override
   public void finish() {
      this.clearChildren();
      this.clearActions();
      this.initialized = false;
      this.titleLabel = this.progressLabel = this.countLabel = null;
      this.ticketGroup = null;
      this.button = null;
      this.chestIcon = null;
      this.state = 0;
   }

   // 2: last area fully unlocked, 1: current area fully unlocked, 0: in progress
   public final int getState() {
      AreaRewardManager reward = AreaRewardManager.getInstance();
      // Coming soon needs three conditions together: the current area is the last slot in
      // ChestRegistry, every stage is unlocked, and the chest has already been given.
      boolean coming_soon = reward.getCurrentAreaIndex() == ChestRegistry.getInstance().slotSpecs.length - 1 && reward.getStageIndex() == reward.getUnlockedCount() && reward.hasGivenChest();
      if (coming_soon) {
         return 2;
      } else {
         return AreaRewardManager.getInstance().getStageIndex() == AreaRewardManager.getInstance().getUnlockedCount() && AreaRewardManager.getInstance().hasGivenChest() ? 1 : 0;
      }
   }

   public void playShakeAnimation() {
      // The particle group comes from a shared pool sized 100 and is reset before use.
      ParticleGroup particles = (ParticleGroup) Pools.get(ParticleGroup.class, 100).obtain();
      particles.reset();
      particles.relative = true;
      int padding = 68;
      float zoomOut = 0.93F;
      float innerWidth = this.getWidth() - (float)padding;
      // For a width of 220, innerWidth is 152, the first offset is 220 × 0.035 = 7.7, the second
      // is 72 × 0.035 + 10 = 12.52, and the last two values are 141.36 and 31.62.
      ParticleSpawner.Rect2 parts = new ParticleSpawner.Rect2(((float)padding + innerWidth) * (1.0F - zoomOut) / 2.0F, ((float)padding + 4.0F) * (1.0F - zoomOut) / 2.0F + 10.0F, 3.72F, innerWidth * zoomOut, zoomOut * (float)34);
      // Touch is disabled first, then a 0.2 s smoother squash to scale 1.15 × 0.8 runs, and last
      // ShowMissionRunnable receives the particles and the rectangle.
      this.addAction(Actions.sequence(Actions.run(new DisableTouchTask(this)), Actions.scaleTo(1.15F, 0.8F, 0.2F, Interpolation.smoother), Actions.run(new ShowMissionRunnable(this, particles, parts))));
   }

   public final void updateTicketCounter() {
      AreaRewardManager area = AreaRewardManager.getInstance();
      ItemWallet.getItemAmount("GOLD_TICKETS_ID");
      int missing = area.getMissingVisibleItemCount();
      // The badge exists only while items are missing. At zero it is removed and both references
      // are nulled, so the next non-zero count builds a fresh badge.
      if (missing == 0) {
         if (this.ticketGroup != null) {
            this.ticketGroup.remove();
            this.ticketGroup = null;
            this.countLabel = null;
         }
      } else {
         if (this.ticketGroup == null) {
            this.ticketGroup = new Group();
            AtlasImage bottomBar = new AtlasImage("meta_atlas", "red_counter");
            this.countLabel = MatchGame.createTextLabel(String.valueOf(missing), MatchGame.getText("area_btn_num_of_items_to_be_unlocked"), ChestConstants.colorCream, "main");
            this.countLabel.setPosition(bottomBar.getWidth() / 2.0F, bottomBar.getHeight() / 2.0F, 1);
            this.ticketGroup.addActor(bottomBar);
            this.ticketGroup.addActor(this.countLabel);
            this.ticketGroup.setSize(bottomBar.getWidth(), bottomBar.getHeight());
            // The badge's top-right corner (align 18) is pinned to the button's top-right corner.
            this.ticketGroup.setPosition(this.button.getRight(), this.button.getTop(), 18);
            this.addActor(this.ticketGroup);
         } else {
            // For an existing badge only the text changes, and the label is re-centred after
            // layout because its width may change.
            this.countLabel.setText(String.valueOf(missing));
            this.countLabel.layout();
            this.countLabel.setPosition(this.ticketGroup.getWidth() / 2.0F, this.ticketGroup.getHeight() / 2.0F, 1);
         }

      }
   }
}
