/*
 * Tiles empty avatar frames in 98-pixel steps until they cover the screen's virtual height, then
 * centers a gold text image near the top with a LoginButton 10 pixels below it.
 */
package app.ui.menus.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game2.ScreenScale;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.utils.Align;

public class ConnectBarPanel extends ActionNode {
	public ConnectBarPanel() {
		float height = ScreenScale.virtualHeight();
		float pos = 0;
		// Example: a height of 500 places six tiles at 0 through 490, for a width of 588.
		while (pos < height) {
			Actor friendsBottomEmpty = new AtlasImage("popups_cont_atlas", "friend_avatar_bottom_empty");
			friendsBottomEmpty.setX(pos, Align.left);
			friendsBottomEmpty.setY(0, Align.bottom);
			addActor(friendsBottomEmpty);
			pos += 98;
		}
		setSize(pos, 254);
		Actor label = MatchGame.createImageWidget("connect_bar_text", ChestConstants.colorGold);
		label.setX(getWidth() / 2, Align.center);
		label.setY(234, Align.top);
		addActor(label);

		// Passing false makes the button stack its disconnected popup instead of replacing the
		// current one.
		Actor button = new LoginButton(false);
		button.setX(getWidth() / 2, Align.center);
		button.setY(label.getY(Align.bottom) - 10, Align.top);

		addActor(button);
	}
}
