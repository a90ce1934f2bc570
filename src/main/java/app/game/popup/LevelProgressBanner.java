/*
 * Builds a two-part banner, a "level" label and a "complete" label, each in its own
 * non-transforming group over a nine-patch background cut from the same atlas region. Each
 * background is sized from its label's scaled width plus 60 pixels of padding. The banner and both
 * groups ignore touches. The constructor only builds and lays out the actors; it starts no motion.
 */
package app.game.popup;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.chest.save.MatchGame;
import app.ui.action.PausableAction;
import app.ui.bar.ScaledButton;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Banner with a "level" label and a "complete" label, each drawn over a
 * nine-patch background.
 */
public class LevelProgressBanner extends PausableAction {
  public Label levelLabel;

  /**
   * Set once in the constructor to the unscaled widths of both labels plus a 10-pixel gap.
   */
  public float labelSpacing;

  public Label completeLabel;

  public Group content;

  public Group completeContent;

  public LevelProgressBanner() {
    setTouchable(Touchable.disabled);

    content = new Group();
    content.setTransform(false);
    content.setTouchable(Touchable.disabled);

    levelLabel = MatchGame.createLabel("level", "in_game_font");
    // The pivot is the right edge at mid-height, while the complete label pivots on its left edge,
    // so each label's 0.8 scale is anchored on a different side.
    levelLabel.setOrigin(levelLabel.getWidth(), levelLabel.getHeight() / 2);
    levelLabel.setScale(0.8f);

    TextureAtlas.AtlasRegion bgRegion = MatchGame.loadTextureRegion("density_in_game_ui_atlas").findRegion("boost_guide_bg");

    // In the libGDX order left, right, top, bottom, the 88 and 65 pixel borders are never
    // stretched; only the middle grows to fill the size.
    NinePatch bgPatch = new NinePatch(bgRegion, 88, 88, 65, 65);
    // For a label 200 wide this gives 200 × 0.8 + 60 = 220. The height uses getScaleX, which
    // matches the Y scale because setScale set both to 0.8.
    float bgWidth = levelLabel.getWidth() * levelLabel.getScaleX() + 60;
    float bgHeight = levelLabel.getHeight() * levelLabel.getScaleX() + 0;

    ScaledButton bg = new ScaledButton(bgPatch, bgWidth, bgHeight);

    bg.setPosition(-5, -17);

    // The background is added before the label so that it draws behind it.
    content.addActor(bg);
    content.addActor(levelLabel);
    // The group takes the label's unscaled size, not the larger background's.
    content.setSize(levelLabel.getWidth(), levelLabel.getHeight());

    addActor(content);

    completeContent = new Group();
    completeContent.setTransform(false);
    completeContent.setTouchable(Touchable.disabled);

    completeLabel = MatchGame.createLabel("complete", "in_game_font");
    completeLabel.setOrigin(0, levelLabel.getHeight() / 2);
    completeLabel.setScale(0.8f);

    // Each background gets its own NinePatch.
    bgPatch = new NinePatch(bgRegion, 88, 88, 65, 65);
    bgWidth = completeLabel.getWidth() * completeLabel.getScaleX() + 60;
    bgHeight = completeLabel.getHeight() * completeLabel.getScaleX() + 0;

    bg = new ScaledButton(bgPatch, bgWidth, bgHeight);
    // Shifted 30 left rather than 5, to match the complete label's left-edge pivot.
    bg.setPosition(-30, -17);

    completeContent.addActor(bg);
    completeContent.addActor(completeLabel);
    completeContent.setSize(completeLabel.getWidth(), completeLabel.getHeight());

    addActor(completeContent);

    labelSpacing = levelLabel.getWidth() + completeLabel.getWidth() + 10;

    float bannerHeight = levelLabel.getHeight();
  }
}
