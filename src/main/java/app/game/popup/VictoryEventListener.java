/*
 * Follows the overlay's Spine animation state by name. Starting "victory" sets phase 2 and
 * starting "victory_exit" sets phase 3. When "victory_exit" completes, the dimmer fades out over
 * 0.2 s and the overlay finishes 0.5 s later.
 */
package app.game.popup;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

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
  public void complete(AnimationState.TrackEntry entry) {
    if (entry.getAnimation().getName().equals("victory_exit")) {
      // Fade out the dimmer and finish
      overlay.dimmer.addAction(Actions.alpha(0.0F, 0.2F));
      // The 0.5 s wait outlasts the 0.2 s dimmer fade, so the fade is done before finish removes
      // the overlay.
      overlay.addAction(Actions.delay(0.5F,
          Actions.run(() -> overlay.finish())));
    }
  }

  @Override
  public void start(AnimationState.TrackEntry entry) {
    if (entry.getAnimation().getName().equals("victory_exit")) {
      overlay.phase = 3;
    }
    if (entry.getAnimation().getName().equals("victory")) {
      overlay.phase = 2;
    }
  }
}
