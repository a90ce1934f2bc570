package app.game.meta;

import app.bonus.chest.MainScreen;
import app.ui.hud.widgets.AtlasImage;
import app.core.f_2;

public class FullLivesTask extends BaseTask {
  public boolean shown = false;
  @Override
  public void finish2() {
    AtlasImage image = new AtlasImage("meta_atlas", "full_lives");
    image.setOrigin(1);
    image.setScale(0);
    image.setPosition(240, 400, 1);
    image.addAction(f_2.k2(f_2.g2(1f, 1f, 0.1f), f_2.V0(0.1f), f_2.R1(f_2.L1(0, 40f, 1.0f),
      f_2.b1(1.0f)), f_2.a2()));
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
