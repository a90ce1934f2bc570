/*
 * Lays out a bottom bar of a background image and a row of three or four buttons; the optional
 * button exists only if the save service is enabled when the panel is built. The constructor fills
 * panelItems in display order, and reset later spreads that same list across the bar between a
 * fixed left anchor and a fixed right anchor.
 */
package app.ui.chest2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.ui.action.ActionGroup;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.save.SaveManager;

import java.util.ArrayList;

public class BottomPanel extends ActionGroup {
	public BottomPanel() {
		this.setTransform(false);
		AtlasImage panel_bg = new AtlasImage("meta_atlas", "bottom_panel");

		profilePanel = new SettingsButton();
		menuButtons = new CrownButton();
		homeButton = new HomeButton();
		panelItems = new ArrayList<Actor>();
		panelItems.add(profilePanel);
		if (SaveManager.isSaveServiceEnable()) {
			saveButton = new FriendsButton();
			panelItems.add(saveButton);
		}
		panelItems.add(menuButtons);
		panelItems.add(homeButton);

		setSize(panel_bg.getWidth(), panel_bg.getHeight());

		children.put("bottom_panel", panel_bg);
		children.put("home", homeButton);

		// The background is added before the buttons so it draws beneath them.
		addActor(panel_bg);
		for (Actor actor : panelItems) {
			addActor(actor);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	@Override
	public void reset() {
		float buttonsY = getHeight() - 58.5f;
		float leftStart = 105f - profilePanel.getWidth() / 2;
		float rightStart = getWidth() - homeButton.getWidth() - 15f + homeButton.getWidth() / 2;
		float buttonsNum = panelItems.size();
		// Example: width 720, 100-pixel buttons and four items give leftStart 55, rightStart 655
		// and padding 40, so left edges fall at 95, 235, 375 and 515; the gap is computed from the
		// home button's width for every item.
		float padding = (rightStart - leftStart - homeButton.getWidth() * buttonsNum) / (buttonsNum + 1);
		float pos = leftStart + padding;
		for (Actor actor : panelItems) {
			actor.setX(pos, Align.left);
			actor.setY(buttonsY, Align.center);
			pos = actor.getWidth() + pos + padding;
		}
	}

	public SettingsButton profilePanel;
	public HomeButton homeButton;
	public FriendsButton saveButton;
	public CrownButton menuButtons;
	public ArrayList<Actor> panelItems;
}
