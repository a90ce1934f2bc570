/*
 * Runnable that launches the bar attached to a CheckBehavior's cell. It adds 1000 points and
 * starts a SweepEffect from the cell's column, using the given duration and acceleration. With
 * soundEnabled, it also sends a FlyingText carrying the bar across the play area, trailed by smoke
 * and flame particles, and schedules CleanupTask for halfway through. Without sound, the same
 * cleanup steps run at once.
 */
package app.board.view;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.board.GameBoard;
import app.board.PlayScreen;
import app.board.effect.SweepEffect;
import app.effects.particle.ParticleAssets;
import app.game.GameConstants;
import app.game.animation.listener.AnimationFactory;
import app.game2.ScreenScale;
import app.pathing.FlyingText;
import app.scoring.ScoreRules;
import app.sound.playback.SoundBank;

public final class RocketLaunchTask
    implements Runnable {
  public final CheckBehavior target;
  public final double duration;
  public final float gravity;
  public final float targetY;
  public final float horizontalPosition;

  public RocketLaunchTask(CheckBehavior checkBehavior, double duration, float gravity, float targetY,
      float horizontalPosition) {
    this.target = checkBehavior;
    this.duration = duration;
    this.gravity = gravity;
    this.targetY = targetY;
    this.horizontalPosition = horizontalPosition;
  }

  @Override
  public final void run() {
    CheckBehavior ref = this.target;
    ScoreRules.addTotal(1000);
    var columnX = BoardGrid.columnToWorld(ref.cell.column);
    // The sweep starts at the world position of row + 2, lowered by 7 units.
    var pixelY = -7f + BoardGrid.rowToWorld(ref.cell.row + 2);
    var sweepX = columnX;
    var sweepY = pixelY;
    var sweep = Actions.action(SweepEffect.class);
    sweep.origin = null;
    sweep.offsetX = sweepX;
    sweep.offsetY = sweepY;
    sweep.rows = 0;
    sweep.cols = 1;
    sweep.ignoredCells = null;
    GameBoard.getInstance().addAction(sweep);
    sweep.velocity = 0f;
    sweep.duration = (float) duration;
    sweep.acceleration = gravity;
    if (GameConstants.soundEnabled) {
      SoundBank.playSound(120);
      var flyingText = new FlyingText();
      flyingText.labelActor = ref.bar;
      var barPosition = flyingText.labelActor.group.getX();
      var barBaseline = ref.cell.getY();
      var barY = barBaseline + GameBoard.getInstance().getY();
      var originColumn = ref.cell.column;
      var levelTop = PlayScreen.instance.getTop();
      var levelBottom = PlayScreen.instance.getY();
      // The flight area covers the play screen's full height, and a width of 480 plus one
      // horizontal margin on each side, starting one margin left of zero.
      flyingText.position.set(-ScreenScale.horizontalMargin(), levelBottom,
          ScreenScale.horizontalMargin() * 2f + 480, levelTop - levelBottom);
      // The same horizontalPosition value seeds both velocityY and startVelocity.
      flyingText.velocityY = horizontalPosition;
      flyingText.gravity = gravity;
      flyingText.startVelocity = horizontalPosition;
      var width = ref.bar.group.getWidth();
      var height = ref.bar.group.getHeight();
      // The bar's width and height become the FlyingText's spin and labelHeight, which then size
      // the actor.
      flyingText.spin = width;
      flyingText.labelHeight = height;
      flyingText.posX = barPosition;
      flyingText.posY = barY;
      flyingText.startY = barY;
      flyingText.endY = targetY;
      flyingText.setColor(1f, 1f, 1f, 1f);
      flyingText.setPosition(0f, 0f);
      flyingText.setSize(flyingText.spin, flyingText.labelHeight);
      if (GameConstants.soundEnabled) {
        flyingText.topEffect = (ParticleEffectPool.PooledEffect) ParticleAssets.smoke.obtain();
        flyingText.bottomEffect = (ParticleEffectPool.PooledEffect) ParticleAssets.flame.obtain();
        flyingText.shadowEffect = flyingText.labelActor.spine.scene.findBone("rocket_front_particle");
        flyingText.glowEffect = flyingText.labelActor.spine.scene.findBone("rocket_back_particle");
        var bottom = flyingText.bottomEffect;
        // The flame starts at the bar position offset by the front particle bone's local X/Y.
        bottom.setPosition(flyingText.posX + flyingText.shadowEffect.getX(), flyingText.posY + flyingText.shadowEffect.getY());
      }
      PlayScreen.instance.addToColumn(flyingText, 1);
      // The FlyingText now holds the bar actor, so the CheckBehavior lets go of it.
      ref.bar = null;
      // Cleanup waits half the flight, for example 0.6 seconds when duration is 1.2.
      ref.cell.addAction(Actions.delay((float) duration / 2, Actions.run(new CleanupTask(ref))));
    } else {
      // Same steps as CleanupTask, done immediately because there is no flight to wait for.
      ref.cell.setLocked(false);
      ref.cell.setState(0);
      ref.next.cell.setState(0);
      AnimationFactory.selectListener().onMoveStart(ref.cell, 31, 0, true);
      ref.next.cell = null;
      ref.next.next = null;
      ref.next = null;
      ref.cell = null;
    }
  }
}
