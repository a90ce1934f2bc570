/*
 * Pops a full-lives image in at (240, 400) by its center: it scales from 0 to 1 in 0.1 s, holds
 * for 0.1 s, then rises 40 units while fading for 1 s and removes itself. The task is complete as
 * soon as the image is added.
 */
package app.game.meta;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.bonus.chest.MainScreen;
import app.ui.hud.widgets.AtlasImage;

public class FullLivesTask extends BaseTask {
  public boolean shown = false;
  @Override
  public void finish2() {
    AtlasImage image = new AtlasImage("meta_atlas", "full_lives");
    image.setOrigin(1);
    image.setScale(0);
    image.setPosition(240, 400, 1);
    image.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.1f), Actions.delay(0.1f), Actions.parallel(Actions.moveBy(0, 40f, 1.0f),
      Actions.fadeOut(1.0f)), Actions.removeActor()));
    MainScreen.instance.overlay.addActor(image);
    shown = true;
  }

  @Override
  public boolean isComplete() {
    return shown;
  }

  public void reset() {
    shown = false;
  }

  @Override
  public int getPriority() {
    return 12;
  }
}
