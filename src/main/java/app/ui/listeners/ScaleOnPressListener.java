package app.ui.listeners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Array;

public class ScaleOnPressListener extends InputListener {
  public float startScaleX = 1.0f, startScaleY = 1.0f;
  public boolean pressed = false;
  public Array<Action> savedActions = new Array<Action>();

  @Override
  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    // Touches arriving while already pressed are refused, so only the first pointer counts.
    if (pressed)
      return false;
    pressed = true;
    Actor actor = event.getListenerActor();

    actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
    startScaleX = actor.getScaleX();
    startScaleY = actor.getScaleY();
    // Shrinks around the centred origin, e.g. scale 2 becomes 1.9.
    actor.setScale(startScaleX * 0.95f, startScaleY * 0.95f);

    // Running actions are parked so they can't alter the pressed scale until touchUp restores
    // them; clearActions would free pooled ones, so the list is only emptied.
    savedActions.addAll(actor.getActions());
    actor.getActions().clear();

    return true;
  }

  @Override
  public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    pressed = false;
    event.getListenerActor().setScale(startScaleX, startScaleY);

    // restore saved actions, if any
    for (Action action : savedActions)
      event.getListenerActor().addAction(action);

    savedActions.clear();
  }
}
