/*
 * Cell element drawn with a key texture that bounces when swiped, but only while pending reward 16
 * is positive. A swipe restarts a 0.3 s bounce timer and plays a sound. It then passes the cell to
 * EffectSpawner.lineEffect, or, if that is absent and the cell state is 16, notifies the animation
 * listener. update turns the timer into a sine-shaped lift and squeeze.
 */
package app.board.view;

import com.badlogic.gdx.graphics.g2d.Batch;
import app.game.GameConstants;
import app.game.animation.listener.AnimationFactory;
import app.game.play.session.GameState;
import app.sound.playback.SoundBank;
import game.ui.effects.EffectSpawner;

/**
 * Transient effect displayed on a board cell when triggered.
 */
public class WobbleEffect extends BoardElement implements InputHandler, Renderer {
  public float yOffset;
  public float bounceWidth;
  public float timer = 0.3f;

  public WobbleEffect(Square ownerCell) {
    cell = ownerCell;
  }

  @Override
  public void drawShadow(Batch batch, float parentAlpha) {
  }

  @Override
  public void drawFrame(Batch batch, float parentAlpha) {
    var texture = Textures.keyTexture;
    float x = cell.getX() - bounceWidth / 2;
    float y = cell.getY() + yOffset;
    float width = GameConstants.cellSize + bounceWidth;
    float height = GameConstants.cellSize;
    batch.draw(texture, x, y, width, height);
  }

  @Override
  public void onSwipe(int touchId, int other) {
    if (GameState.itemUses.containsKey(16)) {
      int amount = GameState.pendingRewards.get(16);
      if (amount > 0) {
        // The timer restarts only once the previous bounce has finished, so repeated swipes do not
        // cut a bounce short.
        if (this.timer >= 0.3f) {
          this.timer = 0;
        }
        SoundBank.playSound(82);
        var callback = EffectSpawner.lineEffect;
        if (callback == null) {
          if (cell.state == 16) {
            AnimationFactory.selectListener().onMoveStart(null, 16, 0, true);
          }
        } else {
          callback.accept(cell);
        }
      }
    }
  }

  @Override
  public void update(float delta) {
    if (timer < 0.3f) {
      // At timer 0.15 the sine is 1, lifting the texture 12 units and narrowing it by 12, 6 on
      // each side. At 0 and 0.3 both values are zero.
      float amplitude = (float) Math.sin(timer / 0.3f * Math.PI);
      yOffset = 12 * amplitude;
      bounceWidth = -12 * amplitude;
    } else {
      timer = 0.3f;
      yOffset = 0;
      bounceWidth = 0;
    }
    // The timer advances after it is used, so the first update after a restart still draws the
    // rest pose.
    timer += delta;
  }

  @Override
  public void release() {
    timer = 0.3f;
    yOffset = 0;
    bounceWidth = 0;
    super.release();
  }
}
