/*
 * Shows a chest message: an image from bonuses_atlas named by title2, a centred description, and a
 * continue button that runs CloseTask2, with the inherited exit button taken away.
 */
package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.ui.ViewportGroup;
import app.ui.hud.widgets.AtlasSprite;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class ChestPopup extends PopupBase
{
	public String title2;
	public String description;

	public ChestPopup(String title, String title2, String description)
	{
		super(title, 3);
		this.title2 = title2;
		this.description = description;
		// Built here, after title2 and description are stored, because buildContent reads both of
		// them.
		this.buildContent(content);
	}

	@Override
	public void buildContent(Group actionActor)
	{
		buildBackground(content);

		AtlasSprite restoredChest = new AtlasSprite("bonuses_atlas", this.title2);
		restoredChest.setY(actionActor.getHeight() - restoredChest.getHeight() - 115);
		restoredChest.setX(actionActor.getWidth()/ 2f - (restoredChest.getWidth()/2f) + 0);
		// Origin 1 is Align.center, so the 0.85 scale shrinks the image around its middle.
		restoredChest.setOrigin(1);
		restoredChest.setScale(.85f);

		ViewportGroup newActor1 = MatchGame.createImageWidget(this.description, MatchGame.getText("chest_popup_desc"), ChestConstants.colorDarkBrown);
		newActor1.setAlignment(Align.center);
		// Validating and laying out first gives the real width that is then used to centre the
		// label.
		newActor1.validate();
		newActor1.layout();
		newActor1.setX(actionActor.getWidth()/2f - newActor1.getWidth()/2f + (0));
		newActor1.setY(actionActor.getHeight() - 425);

		Actor continueButton = this.createDefaultButton(MatchGame.getDisplayText("chest_popup_continue_btn"), new CloseTask2(this));
		continueButton.setX(actionActor.getWidth()/2f - continueButton.getWidth()/2f);

		// Removes the inherited close button, which leaves the continue button to close the popup.
		exitButton.remove();

		actionActor.addActor(restoredChest);
		actionActor.addActor(newActor1);
		actionActor.addActor(continueButton);
	}
}
