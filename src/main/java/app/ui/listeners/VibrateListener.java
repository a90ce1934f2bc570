/*
 * A click listener that passes its duration to SoundManager.play on every click; the duration is
 * 16 unless the constructor sets another value.
 */
package app.ui.listeners;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import app.audio.SoundManager;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class VibrateListener extends ClickListener {

  public int duration = 16;

  public VibrateListener() {
  }

  public VibrateListener(int duration) {
    this.duration = duration;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    SoundManager.play(duration);
  }

}
