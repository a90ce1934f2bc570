/*
 * Callback that, once AdGate reports ready, clears AdGate's static listener and then adds the
 * stored actor to the daily bonus group.
 */
package app.dailybonus.ui;

import app.game2.AdGate;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class AddActorTask implements AdGate.ReadyCallback {
  public final DailyBonusGroup group;
  public final Group actor;

  @Override
  public final void onReady() {
    AdGate.readyListener = null;
    group.addActor(actor);
  }

  public AddActorTask(DailyBonusGroup hud, Group actor) {
    this.group = hud;
    this.actor = actor;
  }
}
