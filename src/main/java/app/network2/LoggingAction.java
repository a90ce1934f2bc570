/*
 * A scene2d action that calls SoundManager.play with 100 on its first act and finishes at once.
 */
package app.network2;

import app.audio.SoundManager;
import com.badlogic.gdx.scenes.scene2d.Action;

public class LoggingAction extends Action {

  public LoggingAction(Callback0 callback) {
    super();
  }

  @Override
  public boolean act(float delta) {

    SoundManager.play(100);

    return true;// done
  }

}
