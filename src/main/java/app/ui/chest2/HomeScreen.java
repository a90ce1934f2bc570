/*
 * Home screen panel with two layouts, chosen by the session flag flag.animated.background. With
 * the flag, it shows an optional mission progress bar, the event banner, a PlayLevelButton and an
 * AreaButton side by side, and the current area's chest animation as panel content. Without the
 * flag, it shows a chest bar, the event banner, a scaled background image and a centred
 * PlayButton. Each widget that needs refreshing goes into resettables, and reset updates the
 * mission bar and then calls reset on every entry in insertion order. Both banners act only while
 * the panel is active.
 */
package app.ui.chest2;

import app.profile.util.StringUtils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.events.MissionQueueHandler;
import app.game2.GameServices;
import app.ui.action.ActionNode;
import app.ui.chest.AreaRewardManager;
import app.ui.chest.ChestAnimationActor;
import app.ui.chest.ChestRegistry;

import java.util.LinkedList;

public class HomeScreen extends RewardPanel {
   public ChestBar upperBanner;
   public EventPanelGroup lowerBanner;
   public ChestStateView mainPanel;
   public AreaButton areaButton;
   public LinkedList<ActionNode> resettables = new LinkedList<>();
   public MissionProgressBar animatedBackground;

   public HomeScreen() {
      // At construction the mission bar needs only an existing mission; reset later also requires
      // that the mission cannot be claimed yet.
      if (MatchGame.getSession().hasFlag("flag.animated.background")) {
         if (MissionQueueHandler.getInstance().hasMission()) {
            this.addAnimatedBackground();
         }
      } else {
         this.upperBanner = new ChestBar() {
            @Override
            public void act(float delta) {
               if (HomeScreen.this.active) {
                  super.act(delta);
               }

            }
         };
         // Centred horizontally and placed 10 units below the upper panel's Y.
         // MainScreen.instance.bottomBar must already hold "UPPER_PANEL".
         this.upperBanner.setPosition(this.frontLayer.getWidth() / 2.0F - this.upperBanner.getWidth() / 2.0F, MainScreen.instance.bottomBar.children.get("UPPER_PANEL").getY() - this.upperBanner.getHeight() - 10.0F);
         this.frontLayer.addActor(this.upperBanner);
         this.resettables.addLast(this.upperBanner);
      }

      this.lowerBanner = new EventPanelGroup() {
         @Override
         public void act(float delta) {
            if (HomeScreen.this.active) {
               super.act(delta);
            }

         }
      };
      this.resettables.addLast(this.lowerBanner);
      this.frontLayer.addActor(this.lowerBanner);
      if (MatchGame.getSession().hasFlag("flag.animated.background")) {
         this.mainPanel = new PlayLevelButton();
         this.areaButton = new AreaButton();
         // The layout assumes a width of 480 and splits the leftover width into equal thirds. For
         // example, a 200-wide panel and a 220-wide button leave 60, which places the panel at X
         // 20 and the button's right edge (align 20) at 460.
         float totalWidth = 480.0F;
         float gapSpace = totalWidth - this.mainPanel.getWidth() - this.areaButton.getWidth();
         float yy = MainScreen.instance.bottomBar.children.get("BOTTOM_PANEL").getTop() + 30.0F;
         this.mainPanel.setPosition(gapSpace / 3.0F, yy);
         this.areaButton.setPosition(480.0F - gapSpace / 3.0F, yy, 20);
         ChestAnimationActor actor = ChestRegistry.getInstance().slotSpecs[AreaRewardManager.getInstance().getCurrentAreaIndex()].getActor();

         // Each item's tracks are cleared and its idle animation is queued without looping, so
         // earlier animations do not carry over.
         for(int i = 0; i < actor.itemActors.size(); ++i) {
            actor.itemActors.get(i).animState.clearTracks();
            actor.itemActors.get(i).animState.addAnimation(0, actor.getIdleAnim(), false, 0.0F);
         }

         for(int i = 0; i < actor.getGroupCount(); ++i) {
            if (actor.itemFlags.get(i)) {
               actor.playSlot(actor.outSlots[i], 0.0F);
            }
         }

         this.setPanelContent(actor);
         this.frontLayer.addActor(this.mainPanel);
         this.frontLayer.addActor(this.areaButton);
         this.resettables.addLast(this.mainPanel);
         this.resettables.addLast(this.areaButton);
      } else {
         Texture bgTexture = MatchGame.loadTextureNullable("main_bg.jpg");
         bgTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
         Image bg = new Image(new TextureRegion(bgTexture));
         float statusBarHeight = GameServices.getStatusBarInset();
         // The background fills the band from the bottom panel's top minus the status bar inset
         // and 10, up to 35 above the upper panel's Y.
         float topLimit = MainScreen.instance.bottomBar.children.get("UPPER_PANEL").getY() + 35.0F;
         float bottomLimit = MainScreen.instance.bottomBar.children.get("BOTTOM_PANEL").getTop() - statusBarHeight + -10.0F;
         float availableHeight = topLimit - bottomLimit;
         float scaleY = availableHeight / bg.getHeight();
         float scaleX = this.getWidth() / bg.getWidth();
         // The larger scale is used so the image covers both the band and the width. For example,
         // a 500-high band over a 400 × 1000 image on a 480-wide panel gives scaleY 0.5 and scaleX
         // 1.2, so 1.2 is used.
         float scale = Math.max(scaleY, scaleX);
         StringUtils.scaleSize(bg, scale, bg.getWidth() * scale);
         // The image is centred on X 240 and vertically in the band, so any overflow is split
         // evenly on both sides.
         bg.setX(240.0F - bg.getWidth() / 2.0F);
         bg.setY(bottomLimit + availableHeight / 2.0F - bg.getHeight() / 2.0F);
         this.backLayer.addActor(bg);
         this.mainPanel = new PlayButton();
         this.mainPanel.setPosition(this.frontLayer.getWidth() / 2.0F - this.mainPanel.getWidth() / 2.0F, MainScreen.instance.bottomBar.children.get("BOTTOM_PANEL").getTop() + 30.0F);
         this.frontLayer.addActor(this.mainPanel);
         this.resettables.addLast(this.mainPanel);
      }

   }

   public void addAnimatedBackground() {
      // An existing bar is only reset; otherwise a new one is placed 10 units below the upper
      // panel and registered for reset.
      if (this.animatedBackground != null) {
         this.animatedBackground.reset();
      } else {
         this.animatedBackground = new MissionProgressBar();
         this.animatedBackground.setPosition(this.frontLayer.getWidth() / 2.0F - this.animatedBackground.getWidth() / 2.0F, MainScreen.instance.bottomBar.children.get("UPPER_PANEL").getY() - this.animatedBackground.getHeight() - 10.0F);
         this.frontLayer.addActor(this.animatedBackground);
         this.resettables.addLast(this.animatedBackground);
      }

   }

   @Override
   public void draw(Batch batch, float parentAlpha) {
      // keeps the batch state that children may change while drawing
      int prevSrc = batch.getBlendSrcFunc();
      int prevDst = batch.getBlendDstFunc();
      super.draw(batch, parentAlpha);
      batch.setBlendFunction(prevSrc, prevDst);
   }

   @Override
   public void reset() {
      // The mission bar stays only while a mission exists and has not run out. It is
      // removed from resettables before the loop below, because removing it during the for-each
      // would throw.
      if (MatchGame.getSession().hasFlag("flag.animated.background")) {
         if (this.animatedBackground == null && MissionQueueHandler.getInstance().hasMission() && !MissionQueueHandler.getInstance().queue.canClaim()) {
            this.addAnimatedBackground();
         }

         if (this.animatedBackground != null && (!MissionQueueHandler.getInstance().hasMission() || MissionQueueHandler.getInstance().queue.canClaim())) {
            if (this.animatedBackground != null) {
               this.resettables.remove(this.animatedBackground);
               this.animatedBackground.remove();
            }

            this.animatedBackground = null;
         }
      }

      // This runs after the mission-bar update, so a bar added above is reset in the same call.
      for (ActionNode node : this.resettables) {
         node.reset();
      }

   }
}
