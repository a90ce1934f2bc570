/*
 * Builds a rename popup: a text field inside a username bar, a description under the bar, and two
 * button groups that share one position. One group uses a non-active patch, and the other uses an
 * action patch with a submit handler. The constructor hooks a PopupYAnimator into
 * KeyboardHeightHolder, and onDismissing hides the on-screen keyboard and clears that hook, so the
 * two calls pair up over the popup's life. On each frame act strips whitespace from the typed name
 * and, from its length and the confirmed flag, may post SwapPanelTask or ActorSwapRunnable to the
 * render thread. markFinished runs the caller's close callback after the base class has finished.
 */
package app.ui.popup2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.game.MatchThreeGame;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.keyboard.KeyboardHeightHolder;
import app.keyboard.ScaledCallback;
import app.network2.Callback0;
import app.profile.BadWordFilter;
import app.profile.util.StringUtils;
import app.ui.MaskedGroup;
import app.ui.bar.ScaledButton;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class ChangeNamePopup extends Popup
{
	public TextField nameField;
	/**
	 * Centre Y of the content group, read when the content is built and kept in a public field.
	 */
	public float startY;
	public Callback0 onClose;
	public BadWordFilter filter;
	public Group cancelButton;
	public Group confirmButton;
	/**
	 * Read by act together with the name length to choose which task to post; act itself never
	 * changes it.
	 */
	public boolean confirmed;
	public int waitCount;

	public ChangeNamePopup(Callback0 callback)
	{
		super("change_name_popup_title", 2, 2, PopupStyles.popupUpper);
		onClose = callback;
		filter = new BadWordFilter();
		// The height callback is registered for as long as the popup lives; onDismissing replaces
		// it with null.
		ScaledCallback runnableScaledCallback = new ScaledCallback(new PopupYAnimator(this));
		KeyboardHeightHolder.instance.onHeightChanged(runnableScaledCallback);
	}


	@Override
	public void buildContent(Group actionActor)
	{
		super.buildContent(actionActor);

		startY = actionActor.getY(Align.center);

		MaskedGroup descriptionLabel = MatchGame.createImageLabel("change_name_popup_description_text", ChestConstants.colorDarkBrown, "PopupAbs");

		// The username bar is 70% of the content width and is centred 200 below the content's top
		// edge.
		ScaledButton nickNameHolder = new ScaledButton(MatchThreeGame.findAtlasData("popups_atlas").createPatch("username_bar"), actionActor.getWidth()*0.7f, 0);

		TextField.TextFieldStyle nameStyle = new TextField.TextFieldStyle();
		nameStyle.font = MatchGame.getLayoutByKey("change_name_popup_description_text").texture;
		nameStyle.fontColor = ChestConstants.colorDarkBrown;
		nameField = new TextField("", nameStyle);
		nickNameHolder.setX(actionActor.getWidth()/2f, Align.center);
		nickNameHolder.setY(actionActor.getHeight() - 200, Align.center);
		// The field is 36 narrower than the bar and starts 18 in from the bar's left edge, which
		// leaves an 18 inset on each side; a 420 wide bar gives a 384 wide field.
		nameField.setSize(nickNameHolder.getWidth() - 36, 100);
		// The TextField itself caps input at 20 characters.
		nameField.setMaxLength(20);
		nameField.setX(nickNameHolder.getX(Align.left) + 18, Align.left);
		nameField.setY(nickNameHolder.getY(Align.center), Align.center);
		actionActor.addActor(nickNameHolder);
		actionActor.addActor(nameField);

		descriptionLabel.setAlignment(Align.center);
		// The description hangs 10 below the bar's bottom edge, centred under the bar.
		descriptionLabel.setY(nickNameHolder.getY(Align.bottom) - 10, Align.top);
		descriptionLabel.setX(nickNameHolder.getX(Align.center), Align.center);
		actionActor.addActor(descriptionLabel);

		// Each button background is 40% of the content width.
		float requiredSpace = actionActor.getWidth()*.4f;
		Group actionButtonItem = new Group();
		NinePatch cancelButton = MatchThreeGame.findAtlasData("popups_atlas").createPatch("non_active_btn");
		Label cancelBtnLabel = MatchGame.createWidget("change_name_popup_btn");
		ScaledButton cancelBtnBackground = new ScaledButton(cancelButton, requiredSpace, 0);
		cancelBtnBackground.setY(0, Align.bottom);
		cancelBtnBackground.setX(0, Align.left);
		cancelBtnLabel.setAlignment(Align.center);
		cancelBtnLabel.setX(cancelBtnBackground.getWidth()/2f, Align.center);
		// The label is set off from the background's vertical middle by dp(-15), the same offset
		// the confirm label uses.
		cancelBtnLabel.setY(cancelBtnBackground.getHeight()/2f - StringUtils.dp(-15), Align.center);

		actionButtonItem.addActor(cancelBtnBackground);
		actionButtonItem.addActor(cancelBtnLabel);
		actionButtonItem.setSize(cancelBtnBackground.getWidth(), cancelBtnBackground.getHeight());

		// The local NinePatch named cancelButton shadows this field, which is why the group is
		// stored through this.
		this.cancelButton = actionButtonItem;

		Group acceptButtonItem = new Group();
		NinePatch acceptButton = MatchThreeGame.findAtlasData("popups_atlas").createPatch("action_button");
		Label acceptBtnLabel = MatchGame.createWidget("change_name_popup_btn");
		ScaledButton acceptBtnBackground = new ScaledButton(acceptButton, requiredSpace, 0);
		acceptBtnBackground.setY(0, Align.bottom);
		acceptBtnBackground.setX(0, Align.left);
		acceptBtnLabel.setAlignment(Align.center);
		acceptBtnLabel.setX(acceptBtnBackground.getWidth()/2f, Align.center);
		acceptBtnLabel.setY(acceptBtnBackground.getHeight()/2f - StringUtils.dp(-15), Align.center);
		acceptButtonItem.addActor(acceptBtnBackground);
		acceptButtonItem.addActor(acceptBtnLabel);

		acceptButtonItem.setSize(acceptBtnBackground.getWidth(), acceptBtnBackground.getHeight());

		// Cleared before the confirm group gets its click handler, so a rebuilt popup starts again
		// from zero.
		waitCount = 0;
		StringUtils.onClick(acceptButtonItem, "change_name_popup_btn", new NameChangeSubmitTask(this));
		this.confirmButton = acceptButtonItem;

		// Both groups get the same centred position at y dp(-5), so whichever one is in the
		// content shows in one spot; only the cancel group is added here.
		this.cancelButton.setY(StringUtils.dp(-5));
		this.cancelButton.setX(actionActor.getWidth()/2f, Align.center);

		confirmButton.setY(StringUtils.dp(-5));
		confirmButton.setX(actionActor.getWidth()/2f, Align.center);

		actionActor.addActor(this.cancelButton);

	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		// the confirm button is offered once the name without whitespace is longer than two characters
		String name = nameField.getText().replaceAll("[\\s]", "");
		// The task is posted on every frame while its condition holds, so it keeps being queued
		// until confirmed changes.
		if(name.length()>2&&!confirmed)
		{
			Gdx.app.postRunnable(new SwapPanelTask(this));
		}
		else if(name.length() <= 2&&confirmed)
		{
			Gdx.app.postRunnable(new ActorSwapRunnable(this));
		}
	}

	@Override
	public void markFinished()
	{
		// The base finish runs before the optional close callback.
		super.markFinished();
		if (onClose != null) {
			onClose.invoke();
		}
	}

	@Override
	public void onDismissing()
	{
		// Hides the keyboard and replaces the callback registered in the constructor with null.
		Gdx.input.setOnscreenKeyboardVisible(false);
		KeyboardHeightHolder.instance.onHeightChanged(null);
	}
}
