package app.game.popup;

import com.esotericsoftware.spine.AnimationState;

/**
 * Animation listener for victory animation phases.
 */
public class VictoryEventListener extends AnimationState.AnimationStateAdapter {
  public final VictoryOverlay overlay;

  public VictoryEventListener(VictoryOverlay overlay) {
    this.overlay = overlay;
  }

  @Override
  public void m(AnimationState.TrackEntry entry) {
    if (entry.b.a.equals("victory_exit")) {
      // Fade out the dimmer and finish
      overlay.dimmer.addAction(c.b.a.f_2.R(0.0F, 0.2F));
      overlay.addAction(c.b.a.f_2.W0(0.5F,
          c.b.a.f_2.e2(() -> overlay.finish())));
    }
  }

  @Override
  public void v(AnimationState.TrackEntry entry) {
    if (entry.b.a.equals("victory_exit")) {
      // In phase 3, requestExit only sets its flag; only phase 2 replaces the running victory
      // animation.
      overlay.phase = 3;
    }
    if (entry.b.a.equals("victory")) {
      overlay.phase = 2;
    }
  }
}
