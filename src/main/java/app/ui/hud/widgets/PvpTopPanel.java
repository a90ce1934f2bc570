/*
 * Builds the PvP heads-up strip. A background bar sits 7 units above a horizontally centered
 * PvpPodium, with the coin icon and coin counter at its left, and the booster bar and countdown on
 * a row 24 units above its bottom. Named entries in children let reset find the background and
 * booster bar again. Three widgets share the BATCH_PVP_DRAW_LABEL key, which PvpLayoutPanel later
 * passes to MaskedGroup.drawGroup.
 */
package app.ui.hud.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.ui.action.ActionGroup;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;

public class PvpTopPanel extends ActionGroup {

	public PvpPodium targetPanel;

    public PvpTopPanel() {

        setTransform(false);
        setTouchable(Touchable.disabled);
		MatchGame chestSave = MatchGame.instance;
        c.b.a.s.q.GameTextureAtlas atlasFile = MatchThreeGame.findAtlasData("density_in_game_ui_atlas");
		AtlasImage panelBackground = new AtlasImage(atlasFile, "JR_pvp_top");

		Actor coinIcon = new AtlasImage(atlasFile, "JR_pvp_coin+");
        children.put("LABELS_CONT", panelBackground);
		BoosterBar targetBar = new BoosterBar(true, "BATCH_PVP_DRAW_LABEL");

		CountdownLabel countdown = new CountdownLabel("BATCH_PVP_DRAW_LABEL");
		// The icon width minus 4 both shifts the counter right of the icon and shrinks the
		// counter's 140-unit width, so a 40-wide icon gives an offset of 36 and a width of 104.
		float coinIconWidth = coinIcon.getWidth() - 4;
		ScoreCounter coinLabel = new ScoreCounter(140 - coinIconWidth, 46, "BATCH_PVP_DRAW_LABEL");

		this.targetPanel = new PvpPodium();

		children.put("TARGETS", targetBar);
		children.put("TIME_LABEL", countdown);
		children.put("COINS_LABEL", coinLabel);

		float x = 480 / 2.f;
		targetPanel.setX(x, Align.center);

		panelBackground.setPosition(x, targetPanel.getTop() + 7, Align.bottom);

		float y = panelBackground.getY() + 24;

		targetBar.setPosition(panelBackground.getX()+262.33F,y, Align.center);

		countdown.setPosition(panelBackground.getX()+430.33F,y);
		coinIcon.setPosition(panelBackground.getX(),y,Align.left);

		coinLabel.setPosition(panelBackground.getX()+coinIconWidth,panelBackground.getY());

		// Add order is draw order, so the background goes first and the podium and labels are
		// drawn over it.
		addActor(panelBackground);
		addActor(coinIcon);
		addActor(targetBar);
		addActor(targetPanel);
		addActor(countdown);
		addActor(coinLabel);

		// The height runs from the group origin to the background top, so it also covers the
		// podium below the bar.
		setSize(panelBackground.getWidth(), panelBackground.getTop());
    }

    @Override
    public void reset() {
        super.reset();
        this.targetPanel.reset();
        children.get("TARGETS").setPosition(children.get("LABELS_CONT").getX()+262.33F,children.get("LABELS_CONT").getY()+24, Align.center);
    }
}
