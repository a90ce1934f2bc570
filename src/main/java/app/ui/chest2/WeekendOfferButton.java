/*
 * Weekend offer button that gives OfferTimerButton its skin names, countdown text and idle
 * animation. getTimerLabel creates the text builder from WeekendOfferHandler's remaining time, and
 * formatRemaining reformats that same builder about once a second, so getTimerLabel has to run
 * first. refresh queues the looping idle animation, and refresh2 opens WeekendOfferPopup through
 * PopupManager.
 */
package app.ui.chest2;

import app.profile.util.StringUtils;

import app.offers.handlers.WeekendOfferHandler;
import app.popup.booster.PopupManager;
import app.ui.popup2.WeekendOfferPopup;

public class WeekendOfferButton extends OfferTimerButton {

	/**
	 * Starting at 1 makes the first formatRemaining call reformat the text at once.
	 */
	public float timer = 1f;
	public StringBuilder text;

	@Override
	public StringBuilder formatRemaining(float delta) {
		// Subtracting 1 keeps the leftover time, so the text updates about once per second of
		// frame time.
		if(timer >= 1f) {
			timer -= 1f;
			CountdownTimerLabel.formatTimeLeft(text, WeekendOfferHandler.getInstance().getTimeRemaining(),"  ");
		}
		timer += delta;
		return text;
	}

	@Override
	public StringBuilder getTimerLabel() {
		StringUtils.appendTime(text = new StringBuilder(), WeekendOfferHandler.getInstance().getTimeRemaining());
		return text;
	}

	@Override
	public String getCenterName() {
		return "btngreen_offer_text";
	}

	@Override
	public String getLeftName() {
		return "06_left_text";
	}

	@Override
	public String getRightName() {
		return "06_right_text";
	}

	@Override
	public String getDiscountName() {
		return "tag_weekend_offer";
	}

	@Override
	public String getBottomLeftName() {
		return "06_botom_left";
	}

	@Override
	public String getButtonName() {
		return "06_btn_weekend";
	}

	@Override
	public String getTopRightName() {
		return "06_top_right";
	}

	public WeekendOfferButton(final SoundPlayerActor context) {
		super("133%\nMore", "weekend_offer", context);

		refresh();
	}

	@Override
	public void refresh() {

		// The id from nextId is used as the Spine track index, and the idle animation loops on
		// that track with no delay.
		int winState = context.nextId();
		// default idle
		context.animState.addAnimation(winState, "06_btn_weekend_idle", true, 0f);
	}

	@Override
	public void refresh2() {
		PopupManager.getInstance().showPopup(new WeekendOfferPopup());
	}
}
