/*
 * Builds the offer button for the beginners offer: clicking it runs BeginnersOfferOpener, and
 * refresh restarts a looping mega_coins animation on the track this button reserved.
 */
package app.race.event;

import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.profile.util.StringUtils;

public class BeginnersOfferActor extends OfferButton {
	public int coins;

	@Override
	public String getTopRightName() {
		return "tr_mega_coins";
	}

	@Override
	public String getBottomLeftName() {
		return "bl_mega_coins";
	}

	@Override
	public String getButtonName() {
		return "icon_mega_coins";
	}

	public BeginnersOfferActor(SoundPlayerActor actor) {
		super("beginners_offer", actor);
		// Clicking runs the shared opener, which shows a new BeginnerOffer popup.
		StringUtils.onClick(this, BeginnersOfferOpener.instance);
		// Reserves an animation track id from the actor, so refresh touches only this button's
		// track.
		this.coins = actor.nextId();
		this.refresh();
	}

	@Override
	public void refresh() {
		// Clearing first keeps repeated refreshes from stacking queued animations on the track.
		this.context.animState.clearTrack(this.coins);
		this.context.animState.addAnimation(this.coins, "mega_coins", true, 0.0F);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}
}
