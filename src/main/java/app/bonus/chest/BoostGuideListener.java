/*
 * Runs when a reward animation step finishes on a LevelScreen. It activates that step in the game
 * world, adds a timed hint banner to the screen overlay and then invokes the callback. When
 * SkipGuide says to skip, one shared banner kept in guide.hand is built on first use and replayed
 * after a level-based delay. Otherwise, from level ChestConstants.minChain up, a new fast-forward
 * banner is built on each call and becomes the PulseEffect target. Both banners fade in over 0.3
 * s, stay 5 s, fade out over 0.5 s and then remove themselves.
 */
package app.bonus.chest;

import app.board.GameBoard;
import app.board.PlayScreen;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.popup.RewardAnimator;
import app.network2.Callback0;
import app.tutorial.PulseEffect;
import app.tutorial.SkipGuide;
import app.ui.bar.ScaledButton;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Activates the board step, shows the skip or fast-forward guide and invokes the callback.
 */
public final class BoostGuideListener implements RewardAnimator.Callback {
   public final LevelScreen screen;
   public final Callback0 callback;

   public BoostGuideListener(final LevelScreen screen, final Callback0 callback) {
      this.screen = screen;
      this.callback = callback;
   }

   @Override
   public final void onDone(final int step) {
      LevelScreen screen = this.screen;
      Callback0 callback = this.callback;
      // The step is activated before any banner is built or the callback runs.
      screen.gameWorld.tryActivate(step);
      if (SkipGuide.getInstance().shouldSkip()) {
         SkipGuide guide = SkipGuide.getInstance();
         if (guide.shouldSkip()) {
            // The skip banner is built only once and stored on the SkipGuide singleton; later
            // calls reuse it.
            if (guide.hand == null) {
               Group actor = new Group();
               actor.setTouchable(Touchable.disabled);
               actor.setTransform(false);
               Label label = MatchGame.createWidget("skip_text");
               MatchGame.fitWidth(label, 360.0F);
               NinePatch skin = new NinePatch(
                  MatchGame.loadTextureRegion("density_in_game_ui_atlas").findRegion("boost_guide_bg"), 88, 88, 65, 65
               );
               ScaledButton button = new ScaledButton(skin, label.getWidth() + 70.0F, label.getHeight() + 10.0F);
               button.setColor(1.0F, 1.0F, 1.0F, 0.95F);
               button.setPosition(-35.0F, -3.0F);
               label.setY(30.0F);
               actor.addActor(button);
               actor.addActor(label);
               actor.setOrigin(1);
               actor.setSize(label.getWidth(), label.getHeight());
               // Centres the banner around x = 240. For example, a label 200 wide gives x = 240 -
               // 100 = 140.
               float x = 240.0F - actor.getWidth() / 2.0F;
               // Places the banner's top edge 25 units below the board's y offset inside
               // PlayScreen.
               float y = PlayScreen.instance.getY() + GameBoard.getInstance().getY() - actor.getHeight() - 25.0F;
               actor.setPosition(x, y);
               actor.setColor(1.0F, 1.0F, 1.0F, 0.0F);
               // The banner starts hidden and transparent; the Actions.visible step in the
               // sequence reveals it.
               actor.setVisible(false);
               actor.setOrigin(1);
               guide.hand = actor;
            }

            int level = MatchGame.getSession().selectedLevel;
            // Because the shared banner may still hold a sequence from an earlier call, its
            // actions are cleared and its alpha reset before a new sequence starts.
            guide.hand.clearActions();
            guide.hand.setColor(1.0F, 1.0F, 1.0F, 0.0F);
            // The start delay is clamp((level - minChain) * 0.3, 0, 2). A level 3 above minChain
            // waits 0.9 s, a level at or below minChain waits 0 s, and 7 or more above is capped
            // at 2 s.
            guide.hand
               .addAction(
                  Actions.sequence(
                     new Action[] {
                        Actions.delay(MathUtils.clamp((float)(level - ChestConstants.minChain) * 0.3F, 0.0F, 2.0F)),
                        Actions.visible(true),
                        Actions.parallel(Actions.alpha(1.0F, 0.3F, Interpolation.smoother)),
                        Actions.delay(5.0F),
                        Actions.parallel(Actions.alpha(0.0F, 0.5F, Interpolation.smoother)),
                        Actions.removeActor()
                     }
                  )
               );
            // removeActor ends the sequence, so the reused banner has to be added to the overlay
            // again on each call.
            LevelScreen.getInstance().overlay.addActor(guide.hand);
         }
      } else {
         PulseEffect pulse = PulseEffect.getInstance();
         // Levels below minChain get no fast-forward banner, but the step and callback still run.
         if (MatchGame.getSession().selectedLevel >= ChestConstants.minChain) {
            Group actor = new Group();
            Label label = MatchGame.createWidget("fast_forward_text");
            MatchGame.fitWidth(label, 360.0F);
            NinePatch skin = new NinePatch(
               MatchGame.loadTextureRegion("density_in_game_ui_atlas").findRegion("boost_guide_bg"), 88, 88, 65, 65
            );
            ScaledButton button = new ScaledButton(skin, label.getWidth() + 80.0F, label.getHeight() + 10.0F);
            button.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            button.setPosition(-40.0F, -4.0F);
            label.setY(30.0F);
            actor.addActor(button);
            actor.addActor(label);
            actor.setOrigin(1);
            actor.setSize(label.getWidth(), label.getHeight());
            float x = 240.0F - actor.getWidth() / 2.0F;
            float y = PlayScreen.instance.getY() + GameBoard.getInstance().getY() - actor.getHeight();
            actor.setPosition(x, y);
            actor.setColor(1.0F, 1.0F, 1.0F, 0.0F);
            actor.setScale(1.2F);
            actor.setOrigin(1);
            Interpolation interpolation = Interpolation.smoother;
            actor.addAction(
               Actions.sequence(
                  Actions.parallel(Actions.alpha(1.0F, 0.3F, interpolation)),
                  Actions.delay(5.0F),
                  Actions.parallel(Actions.alpha(0.0F, 0.5F, interpolation)),
                  Actions.removeActor()
               )
            );
            LevelScreen.getInstance().overlay.addActor(actor);
            // Each new fast-forward banner replaces the previous PulseEffect target.
            pulse.target = actor;
         }
      }

      // The callback runs in every branch, right after the banner actions are queued rather than
      // when they finish.
      callback.invoke();
   }
}
