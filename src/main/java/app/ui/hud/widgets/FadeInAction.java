/*
 * Ready callback that reveals the bottom panel's ad button by making it transparent and visible
 * and fading it in over 0.2 seconds, then clears AdGate's listener.
 */
package app.ui.hud.widgets;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.game2.AdGate;

public final class FadeInAction implements AdGate.ReadyCallback {
  public final BottomPanel hud;

  @Override
  public final void onReady() {
    hud.adButton.setColor(1f, 1f, 1f, 0f);
    hud.adButton.setVisible(true);
    hud.adButton.addAction(Actions.fadeIn(0.2f));
    AdGate.readyListener = null;
  }

  public FadeInAction(BottomPanel hud) {
    this.hud = hud;
  }
}
