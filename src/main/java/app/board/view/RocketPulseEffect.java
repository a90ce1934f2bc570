/*
 * Two-hit cell obstacle drawn as a background texture with a flash animation on top. The first
 * swipe moves state from 0 to 1 and, with sound on and a piece present, queues a wobble on the
 * piece. The next swipe cancels that wobble if it is still attached, clears the cell and adds 50
 * points. With sound on, it also pops the piece and scatters stars. drawShadow shrinks and lowers
 * the piece the first time one is present, and release resets the per-use fields.
 */
package app.board.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import app.board.effect.Particle;
import app.game.GameConstants;
import app.game.animation.listener.AnimationFactory;
import app.scoring.ScoreRules;
import app.sound.playback.SoundBank;

/**
 * Cell whose piece wobbles on the first hit and is cleared on the next one.
 */
public class RocketPulseEffect extends BoardElement implements InputHandler, Renderer {
  /**
   * 0 before any hit and 1 after the first. onSwipe treats any value other than 0 as the clearing
   * hit.
   */
  public int state = 0;
  /**
   * Makes drawShadow apply the 0.65 scale and offset once; release clears it.
   */
  public boolean scaleApplied;
  public Animation frames;
  public TextureRegion texture;
  public float frameTime;
  /**
   * Kept so the second swipe can remove the wobble if it is still attached to the piece.
   */
  public Action pulseAction;

  public RocketPulseEffect(Square cell) {
    this.cell = cell;
    texture = Textures.coinTexture;
    frames = Textures.flashSprite;
    frameTime = 0f;
  }

  @Override
  public void drawShadow(Batch batch, float parentAlpha) {
    TextureRegion region = texture;
    float x = cell.getX();
    float y = cell.getY();
    float size = GameConstants.cellSize;
    batch.draw(region, x, y, size, size);
    // Origin and alignment 1 are libGDX's Align.center, so the piece shrinks about its middle and
    // is centred horizontally on the cell. It is then lowered 4 units, which is the resting height
    // the wobble returns to.
    if (cell.piece != null && !scaleApplied) {
      scaleApplied = true;
      cell.piece.setOrigin(1);
      cell.piece.setScale(0.65f);
      Square square = cell;
      square.piece.setX(square.getX(1), 1);
      Square square2 = cell;
      float offsetY = -4f;
      square2.piece.setY(square2.getY() + offsetY);
    }
  }

  @Override
  public void drawFrame(Batch batch, float parentAlpha) {
    TextureRegion firstFrame = (TextureRegion) frames.getKeyFrames()[0];
    // Drawn 3 units narrower and 5 shorter than the first frame, shifted half a unit left and
    // down.
    float width = firstFrame.getRegionWidth() - 3;
    float height = firstFrame.getRegionHeight() - 5;
    switch (state) {
      case 0:
        float drawX = cell.getX() + -0.5f;
        float drawY = cell.getY() + -0.5f;
        batch.draw(firstFrame, drawX, drawY, width, height);
        break;
      case 1:
        // Frames stop being drawn once frameTime passes frames.getAnimationDuration(); frameTime advances only in
        // state 1.
        if (frameTime < frames.getAnimationDuration()) {
          TextureRegion frameRegion = (TextureRegion) frames.getKeyFrame(frameTime);
          float frameX = cell.getX() + -0.5f;
          float frameY = cell.getY() + -0.5f;
          batch.draw(frameRegion, frameX, frameY, width, height);
        }
        // drawFrame gets no delta, so the global frame delta advances the animation once per drawn
        // frame.
        frameTime = frameTime + Gdx.graphics.getDeltaTime();
        break;
      default:
        break;
    }
  }

  @Override
  public void onSwipe(int touchId, int other) {
    switch (state) {
      case 0:
        state = 1;
        if (GameConstants.soundEnabled && cell.piece != null) {
          // Random sign, so the first tilt is +12 or -12 degrees.
          var direction = -1.0f;
          if (MathUtils.randomBoolean()) {
            direction = 1.0f;
          }
          var angle = 12 * direction;
          // Example with offset 6 and duration 0.44: after a 0.05 to 0.07 s delay, the piece rises
          // 6 and falls back, 0.11 s each way, while tilting to 12 degrees over 0.22 s. It then
          // hops 3 in two 0.055 s steps while tilting to -6 over 0.11 s. It ends with a 2-unit hop
          // and a return to 0 degrees over 0.11 s.
          var verticalOffset = 5f + MathUtils.random() * 2f;
          var rotationDuration = 0.4f + MathUtils.random() * 0.1f;
          SoundBank.playSound(89);
          var delay = Actions.delay(0.05f + MathUtils.random() * 0.02f);
          var startX = cell.getX();
          var startY = cell.getY() + -4f + verticalOffset;
          var upDuration = rotationDuration / 4f;
          var stageUp = Actions.moveTo(startX, startY, upDuration, Interpolation.pow4Out);
          var stageDown = Actions.moveTo(cell.getX(), cell.getY() + -4f, upDuration, Interpolation.pow4In);
          var verticalMotion = Actions.sequence(stageUp, stageDown);
          var rotateRight = Actions.rotateTo(angle, rotationDuration / 2f, Interpolation.linear);
          var verticalRightStep = Actions.parallel(verticalMotion, rotateRight);
          var upLeftStart = Actions.moveTo(cell.getX(), cell.getY() + -4f + verticalOffset / 2f, rotationDuration / 8f, Interpolation.pow4Out);
          var downLeftEnd = Actions.moveTo(cell.getX(), cell.getY() + -4f, rotationDuration / 8f, Interpolation.pow4In);
          var verticalLeftStart = Actions.sequence(upLeftStart, downLeftEnd);
          var rotateLeft = Actions.rotateTo(-angle / 2f, upDuration, Interpolation.pow4Out);
          var verticalLeftStep = Actions.parallel(verticalLeftStart, rotateLeft);
          var settleHigh = Actions.moveTo(cell.getX(), cell.getY() + -4f + 2f,
              rotationDuration / 8f, Interpolation.pow4Out);
          var settleLow = Actions.moveTo(cell.getX(), cell.getY() + -4f,
              rotationDuration / 8f, Interpolation.pow4In);
          var settleVertical = Actions.sequence(settleHigh, settleLow);
          var settleRotate = Actions.rotateTo(0.0f, rotationDuration / 4f, Interpolation.pow4Out);
          var settleStep = Actions.parallel(settleVertical, settleRotate);
          SequenceAction sequence = (SequenceAction) (pulseAction =
              Actions.sequence(delay, verticalRightStep, verticalLeftStep, settleStep));
          cell.piece.addAction(sequence);
        }
        break;
      default:
        // The wobble is removed only if it is still attached, so it cannot fight the pop animation
        // added below.
        if (cell.piece != null && cell.piece.getActions().contains(pulseAction, true)) {
          cell.piece.removeAction(pulseAction);
        }
        pulseAction = null;
        SoundBank.playSound(76);
        cell.setState(0);
        AnimationFactory.selectListener().onMoveStart(cell, 28, 0, true);
        ScoreRules.addTotal(50);
        if (GameConstants.soundEnabled) {
          if (cell.piece != null) {
            cell.piece.setOrigin(1);
            // Resetting y undoes the -4 resting offset. The 0.3 s pop scales to 1.2 and turns 10
            // degrees in 0.15 s, then goes to 0.95 and back to 1 while turning back by 10 degrees.
            cell.piece.setY(cell.getY());
            var grow = Actions.scaleTo(1.2f, 1.2f, 0.15f, Interpolation.linear);
            var spinOut = Actions.rotateTo(10, 0.15f, Interpolation.smoother);
            var growAndSpin = Actions.parallel(grow, spinOut);
            var pop = Actions.scaleTo(0.95f, 0.95f, 0.1f, Interpolation.linear);
            var settle = Actions.scaleTo(1, 1, 0.05f, Interpolation.linear);
            var popAndSettle = Actions.sequence(pop, settle);
            var spinBack = Actions.rotateBy(-10, 0.15f, Interpolation.smoother);
            var spinBackAndSettle = Actions.parallel(popAndSettle, spinBack);
            var pieceAction = Actions.sequence(growAndSpin, spinBackAndSettle);
            cell.piece.addAction(pieceAction);
          }
          var starRegion = Textures.starRegion;
          int repeat = 0;
          // Each star region spawns twice, at random whole-number offsets of 12 to 48 from the
          // cell corner.
          while (repeat < 2) {
            for (int i = 0; i < starRegion.size; i++) {
              TextureRegion region = (TextureRegion) starRegion.get(i);
              var start = cell.getX() + MathUtils.random(12, 48);
              var landing = cell.getY() + MathUtils.random(12, 48);
              Particle.spawn(region, start, landing);
            }
            repeat++;
          }
        }
        break;
    }
  }

  @Override
  public void release() {
    super.release();
    state = 0;
    scaleApplied = false;
    pulseAction = null;
  }
}
