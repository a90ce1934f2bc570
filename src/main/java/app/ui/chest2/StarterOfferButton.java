/*
 * A starter-offer variant of the offer-timer button: it queues a looping idle animation, opens the
 * starter offer popup on interaction, and supplies fixed asset names and a localized label in
 * place of a countdown.
 */
package app.ui.chest2;

import app.chest.save.MatchGame;
import app.popup.booster.PopupManager;
import app.ui.popup2.StarterOfferPopup;

public class StarterOfferButton extends OfferTimerButton {
	// Initialization -----------------------------------------------------

	public StarterOfferButton(SoundPlayerActor context) {
		super("333%\nMore", "starter_offer", context);
		refresh();
	}

	// Building -----------------------------------------------------------

	@Override
	public void refresh() {
		// This runs from the constructor after super has set context; each call takes a fresh
		// track id from context and queues the idle loop on it with no delay.
		int boneId = context.nextId();
		context.animState.addAnimation(boneId, "04_btn_starter_idle", true, 0.0f);
	}

	// GUI Interaction ----------------------------------------------------

	@Override
	public void refresh2() {
		PopupManager.getInstance().showPopup(new StarterOfferPopup());
	}

	// Internals ----------------------------------------------------------

	@Override
	public StringBuilder formatRemaining(float f) {
		return buttonText;
	}

	@Override
	public StringBuilder getTimerLabel() {
		buttonText = new StringBuilder();
		buttonText.append(MatchGame.getDisplayText("starter_offer_btn_txt"));
		return buttonText;
	}

	public StringBuilder buttonText;

	// Animations ---------------------------------------------------------

	@Override
	public String getCenterName() {
		return "btngreen_starter_text";
	}

	@Override
	public String getLeftName() {
		return "04_left_text";
	}

	@Override
	public String getRightName() {
		return "04_right_text";
	}

	@Override
	public String getDiscountName() {
		return "tag_starter_offer";
	}

	@Override
	public String getBottomLeftName() {
		return "04_botom_left";
	}

	@Override
	public String getButtonName() {
		return "04_btn_starter";
	}

	@Override
	public String getTopRightName() {
		return "04_top_right";
	}

}
