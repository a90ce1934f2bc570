package app.ui.hud.widgets;

import app.game2.AdGate;

public final class FadeInAction implements AdGate.ReadyCallback {
  public final BottomPanel hud;

  @Override
  public final void onReady() {
    // Visible at alpha 0 before the action is added, so the fade starts from transparent.
    hud.overlay.setColor(1f, 1f, 1f, 0f);
    hud.overlay.setVisible(true);
    hud.overlay.addAction(c.b.a.f_2.Z0(0.2f));
    AdGate.pendingCallback = null;
  }

  public FadeInAction(BottomPanel hud) {
    this.hud = hud;
  }
}
