package app.board.view;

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
   * 0 before the first hit, 1 after it; any later hit clears the cell.
   */
  public int state = 0;
  public boolean scaleApplied;
  public c.b.a.s.q.a_2 frames;
  public c.b.a.s.q.v texture;
  public float frameTime;
  public c.b.a.w.a.a_2 pulseAction;

  public RocketPulseEffect(Square cell) {
    this.cell = cell;
    texture = Textures.coinTexture;
    frames = Textures.flashSprite;
    frameTime = 0f;
  }

  @Override
  public void drawShadow(c.b.a.s.q.b_2 batch, float parentAlpha) {
    c.b.a.s.q.v region = texture;
    float x = cell.getX();
    float y = cell.getY();
    float size = GameConstants.cellSize;
    batch.j(region, x, y, size, size);
    // The piece is shrunk to 0.65 and lowered by 4 only once; release resets the flag.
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
  public void drawFrame(c.b.a.s.q.b_2 batch, float parentAlpha) {
    c.b.a.s.q.v firstFrame = (c.b.a.s.q.v) frames.a[0];
    // Every frame is drawn at the first frame's size less 3 by 5, offset half a unit down-left.
    float width = firstFrame.f - 3;
    float height = firstFrame.g - 5;
    switch (state) {
      case 0:
        float drawX = cell.getX() + -0.5f;
        float drawY = cell.getY() + -0.5f;
        batch.j(firstFrame, drawX, drawY, width, height);
        break;
      case 1:
        // Frames stop being drawn once frameTime passes frames.c_4; frameTime advances only in
        // state 1.
        if (frameTime < frames.c_4) {
          c.b.a.s.q.v frameRegion = (c.b.a.s.q.v) frames.a(frameTime);
          float frameX = cell.getX() + -0.5f;
          float frameY = cell.getY() + -0.5f;
          batch.j(frameRegion, frameX, frameY, width, height);
        }
        frameTime = frameTime + ((c.b.a.q.a.l) c.b.a.f_2.b).b();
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
        // The state moves to 1 even when no wobble is shown.
        if (GameConstants.soundEnabled && cell.piece != null) {
          var direction = -1.0f;
          if (c.b.a.u.g_2.n()) {
            direction = 1.0f;
          }
          // The tilt is 12 to one side, then 6 back, then 0.
          var angle = 12 * direction;
          var verticalOffset = 5f + c.b.a.u.g_2.i() * 2f;
          var rotationDuration = 0.4f + c.b.a.u.g_2.i() * 0.1f;
          SoundBank.playSound(89);
          var delay = c.b.a.f_2.V0(0.05f + c.b.a.u.g_2.i() * 0.02f);
          var startX = cell.getX();
          var startY = cell.getY() + -4f + verticalOffset;
          // With rotationDuration 0.4, step one lasts 0.2 s (up 0.1, down 0.1). The next two last
          // 0.1 s each, about 0.4 s after the delay.
          var upDuration = rotationDuration / 4f;
          var stageUp = c.b.a.f_2.O1(startX, startY, upDuration, c.b.a.u.f_2.t);
          var stageDown = c.b.a.f_2.O1(cell.getX(), cell.getY() + -4f, upDuration, c.b.a.u.f_2.s);
          var verticalMotion = c.b.a.f_2.i2(stageUp, stageDown);
          var rotateRight = c.b.a.f_2.d2(angle, rotationDuration / 2f, c.b.a.u.f_2.a);
          var verticalRightStep = c.b.a.f_2.R1(verticalMotion, rotateRight);
          var upLeftStart = c.b.a.f_2.O1(cell.getX(), cell.getY() + -4f + verticalOffset / 2f, rotationDuration / 8f, c.b.a.u.f_2.t);
          var downLeftEnd = c.b.a.f_2.O1(cell.getX(), cell.getY() + -4f, rotationDuration / 8f, c.b.a.u.f_2.s);
          var verticalLeftStart = c.b.a.f_2.i2(upLeftStart, downLeftEnd);
          var rotateLeft = c.b.a.f_2.d2(-angle / 2f, upDuration, c.b.a.u.f_2.t);
          var verticalLeftStep = c.b.a.f_2.R1(verticalLeftStart, rotateLeft);
          var settleHigh = c.b.a.f_2.O1(cell.getX(), cell.getY() + -4f + 2f,
              rotationDuration / 8f, c.b.a.u.f_2.t);
          var settleLow = c.b.a.f_2.O1(cell.getX(), cell.getY() + -4f,
              rotationDuration / 8f, c.b.a.u.f_2.s);
          var settleVertical = c.b.a.f_2.i2(settleHigh, settleLow);
          var settleRotate = c.b.a.f_2.d2(0.0f, rotationDuration / 4f, c.b.a.u.f_2.t);
          var settleStep = c.b.a.f_2.R1(settleVertical, settleRotate);
          // Kept so the second hit can stop the wobble if it is still running.
          c.b.a.w.a.r.r sequence = (c.b.a.w.a.r.r) (pulseAction =
              c.b.a.f_2.k2(delay, verticalRightStep, verticalLeftStep, settleStep));
          cell.piece.addAction(sequence);
        }
        break;
      default:
        if (cell.piece.getActions().j(pulseAction, true)) {
          cell.piece.removeAction(pulseAction);
        }
        pulseAction = null;
        SoundBank.playSound(76);
        // Clearing, dispatch 28 and 50 points happen whether or not effects are on.
        cell.setState(0);
        AnimationFactory.selectListener().dispatch(cell, 28, 0, true);
        ScoreRules.addTotal(50);
        if (GameConstants.soundEnabled) {
          if (cell.piece != null) {
            cell.piece.setOrigin(1);
            // Puts the piece back on the cell's y, undoing the 4-unit lowering.
            cell.piece.setY(cell.getY());
            var grow = c.b.a.f_2.h2(1.2f, 1.2f, 0.15f, c.b.a.u.f_2.a);
            var spinOut = c.b.a.f_2.d2(10, 0.15f, c.b.a.u.f_2.d);
            var growAndSpin = c.b.a.f_2.R1(grow, spinOut);
            var pop = c.b.a.f_2.h2(0.95f, 0.95f, 0.1f, c.b.a.u.f_2.a);
            var settle = c.b.a.f_2.h2(1, 1, 0.05f, c.b.a.u.f_2.a);
            var popAndSettle = c.b.a.f_2.i2(pop, settle);
            var spinBack = c.b.a.f_2.c2(-10, 0.15f, c.b.a.u.f_2.d);
            var spinBackAndSettle = c.b.a.f_2.R1(popAndSettle, spinBack);
            // Grows to 1.2 while spinning for 0.15 s, then pops to 0.95 and settles at 1 while
            // spinning back, about 0.3 s in all.
            var pieceAction = c.b.a.f_2.i2(growAndSpin, spinBackAndSettle);
            cell.piece.addAction(pieceAction);
          }
          var starRegion = Textures.starRegion;
          int repeat = 0;
          // Two passes over every star region, each within 12 to 48 of the cell corner.
          while (repeat < 2) {
            for (int i = 0; i < starRegion.c_4; i++) {
              c.b.a.s.q.v region = (c.b.a.s.q.v) starRegion.get(i);
              var start = cell.getX() + c.b.a.u.g_2.k(12, 48);
              var landing = cell.getY() + c.b.a.u.g_2.k(12, 48);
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
    // Back to the first-hit state so a reused element wobbles again before clearing.
    state = 0;
    scaleApplied = false;
    pulseAction = null;
  }
}
