/*
 * Base for a blue nine-patch button showing two fixed icons and a label, sized to fit its
 * contents. A click runs fireListeners, which calls every registered Callback0 in list order.
 * Subclasses override fireListeners and add their own steps after the listeners run.
 */
package app.ui.menus.popup;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.network2.Callback0;
import app.profile.util.StringUtils;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import java.util.LinkedList;

public abstract class ActionButton extends Group {
	public ActionButton(String string) {
		MatchGame matchGame = MatchGame.instance;
		NinePatch bd = MatchThreeGame.findAtlasData("popups_atlas").createPatch("blue_btn");
		listeners = new LinkedList<Callback0>();

		Actor lbl = MatchGame.createWidget(string);

		Actor fbElement = new AtlasImage("popups_atlas", "facebook_element");

		Actor slashElement = new AtlasImage("popups_atlas", "facebook_slash_element");

		// Width is the label plus both icons, plus a 30-pixel margin on each side and two 5-pixel
		// gaps; for example 200 + 40 + 10 + 70 = 320.
		float dp = lbl.getWidth() + fbElement.getWidth() + slashElement.getWidth() + 60 + 10;

		Actor btn = new ScaledButton(bd, dp, 0);
		fbElement.setX(30);
		slashElement.setX(fbElement.getX() + fbElement.getWidth() + 5);
		lbl.setX(slashElement.getX() + slashElement.getWidth() + 5);

		fbElement.setY(btn.getHeight() / 2, Align.center);
		slashElement.setY(btn.getHeight() / 2, Align.center);
		lbl.setY(btn.getHeight() / 2 - StringUtils.dp(-15f), Align.center);
		addActor(btn);
		addActor(lbl);
		addActor(fbElement);
		addActor(slashElement);

		setSize(btn.getWidth(), btn.getHeight());

		// The method reference dispatches dynamically, so a click runs a subclass's override of
		// fireListeners.
		StringUtils.onClick(this, string, this::fireListeners);

		setY(StringUtils.dp(-5f));
	}

	public void fireListeners() {
		for (Callback0 l : listeners) {
			l.invoke();
		}
	}

	public LinkedList<Callback0> listeners;
}
