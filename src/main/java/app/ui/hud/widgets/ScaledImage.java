/*
 * Atlas image looked up under the locale-suffixed region name and shrunk on dense screens: scale
 * 0.5 at screen scale 2 or more, 0.75 at 1.5 or more, otherwise 1.
 */
package app.ui.hud.widgets;

import c.b.a.s.q.GameTextureAtlas;

import app.chest.save.AssetLoader;
import app.game2.ScreenScale;

public class ScaledImage extends ScaledRegionActor {
  public ScaledImage(GameTextureAtlas atlas, String name, int id) {
    super(atlas, AssetLoader.withLocaleSuffix(name), 1f, id);

    scale = 1f;
    if (ScreenScale.scale() >= 2f) {
      scale = 0.5f;
    } else if (ScreenScale.scale() >= 1.5f) {
      scale = 0.75f;
    }

    image.setBounds(0f, 0f, image.getWidth() * scale, image.getHeight() * scale);
    setSize(image.getWidth(), image.getHeight());
  }
}
