/*
 * Builds a touch-ignoring "no more matches" banner: a localized label over a nine-patch background
 * that is 80% opaque. The group takes the label's size, with its origin at the center, and records
 * a display scale of 0.9.
 */
package app.game.popup;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.chest.save.MatchGame;
import app.game2.GameServices;
import app.ui.action.PausableAction;
import app.ui.bar.ScaledButton;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Banner displayed when there are no more matches available.
 */
public class NoMoreMatchesBanner extends PausableAction {
  public float displayScale;

  public NoMoreMatchesBanner() {
    displayScale = 0.9F;
    setTouchable(Touchable.disabled);

    Actor label = GameServices.createLocalizedLabel("no_more_matches");

    TextureAtlas.AtlasRegion bgRegion = MatchGame.loadTextureRegion("density_in_game_ui_atlas").findRegion("boost_guide_bg");
    NinePatch bgPatch = new NinePatch(bgRegion, 88, 88, 65, 65);
    // A 300-wide label gets a 400-wide background, and the x of -50 leaves 50 pixels on each side.
    float bgWidth = label.getWidth() + 100;
    float bgHeight = label.getHeight() + 0;
    Actor bg = new ScaledButton(bgPatch, bgWidth, bgHeight);
    // An alpha of 0.8 lets some of the board show through, unlike the fully opaque lose and
    // out-of-moves backgrounds.
    bg.setColor(1f, 1f, 1f, 0.8f);
    bg.setPosition(-50, -5);
    label.setY(30);

    addActor(bg);
    addActor(label);
    setSize(label.getWidth(), label.getHeight());
    // Alignment value 1 centers the origin, so any scaling happens around the middle.
    setOrigin(1);
  }
}
