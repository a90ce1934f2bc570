/*
 * Builds a touch-ignoring "out of moves" banner that has the same layout numbers as the lose
 * banner: a localized label over a nine-patch background. The group takes the label's size, with
 * its origin at the center.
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
 * Banner displayed when the player runs out of moves.
 */
public class OutOfMovesBanner extends PausableAction {
  public float displayScale;

  public OutOfMovesBanner() {
    displayScale = 1.0f;
    setTouchable(Touchable.disabled);

    Actor label = GameServices.createLocalizedLabel("out_of_moves");

    TextureAtlas.AtlasRegion bgRegion = MatchGame.loadTextureRegion("density_in_game_ui_atlas").findRegion("boost_guide_bg");
    NinePatch bgPatch = new NinePatch(bgRegion, 88, 88, 65, 65);
    // A 300-wide label gets a 344-wide background, centered by the x of -22.
    float bgWidth = label.getWidth() + 44;
    // The background is 24 shorter than the label, placed 7 up, while the label itself sits 30 up.
    float bgHeight = label.getHeight() + -24;
    Actor bg = new ScaledButton(bgPatch, bgWidth, bgHeight);
    bg.setColor(1f, 1f, 1f, 1f);
    bg.setPosition(-22, 7);
    label.setY(30);

    addActor(bg);
    addActor(label);
    setSize(label.getWidth(), label.getHeight());
    // Alignment value 1 places the origin at the center.
    setOrigin(1);
  }
}
