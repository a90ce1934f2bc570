/*
 * Places the PvP top panel and PvpBoard on the design canvas, with both centered horizontally. The
 * board's top edge follows the bottom inset, the margin and the ad state, and the top panel hangs
 * just under the top cutout. Layout repeats on reset. draw then renders the BATCH_PVP_DRAW_LABEL
 * group that the top panel's widgets share.
 */
package app.ui.pvp.layout;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game2.GameServices;
import app.game2.ScreenScale;
import app.ui.MaskedGroup;
import app.ui.hud.widgets.PvpBoard;
import app.ui.hud.widgets.PvpTopPanel;
import com.badlogic.gdx.utils.Align;

public class PvpLayoutPanel extends LayoutPanel {
	public PvpTopPanel topPanel;
	public PvpBoard bottomPanel;

	public PvpLayoutPanel() {

		setTransform(false);
		this.topPanel = new PvpTopPanel();
		this.bottomPanel = new PvpBoard();

		layoutActors();

		children.put("UPPER_PANEL", this.topPanel);
		children.put("BOTTOM_PANEL", this.bottomPanel);

		addActor(this.topPanel);
		addActor(this.bottomPanel);
	}

	public void layoutActors() {

		float bottomInset = ScreenScale.verticalMargin();
		float bottomCutout = GameServices.getBottomInset();

		float bottomY = bottomCutout+(-bottomInset);
		bottomY+=76;
		float topCutout = GameServices.getTopCutout();

		float statusBarInset = GameServices.getStatusBarInset();
		// With ads shown, the board moves up by the whole status bar inset.
		if(!MatchGame.getSession().isAdsFree()){
			bottomY+=statusBarInset;
		}

		// Align.topLeft makes bottomY the board's top edge, not its bottom.
		this.bottomPanel.setPosition((ChestConstants.designWidth / 2.0F) - (this.bottomPanel.getWidth() / 2.0F), bottomY,Align.topLeft);

		topCutout = GameServices.getTopCutout();
		// The top panel's top sits 5 units below designHeight plus the margin minus the cutout:
		// with a zero margin, a cutout of 40 and a height of 200, y is designHeight - 245.
		this.topPanel.setPosition((ChestConstants.designWidth / 2.0F) - (this.topPanel.getWidth() / 2.0F), ((ChestConstants.designHeight + bottomInset) - topCutout - this.topPanel.getHeight())-5, Align.bottomLeft);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		super.draw(batch, parentAlpha);
		MaskedGroup.drawGroup(batch, "BATCH_PVP_DRAW_LABEL");
	}

	@Override
	public void reset() {
		super.reset();
		layoutActors();
	}
}
