/*
 * Builds the discount coupon offer button. Its looping coupon animation plays on a reserved track.
 * A hidden CountdownLabel follows the manager's active timer, and the label's text is copied into
 * the skeleton's coupon_timer slot attachment. The copy happens once at construction and again on
 * each act call whenever the text differs.
 */
package app.race.event;

import app.chest.save.ChestConstants;
import app.ui.chest2.CountdownLabel;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.profile.util.StringUtils;

public class DiscountCouponActor extends OfferButton {

	/**
	 * Animation track id reserved from the actor and used by refresh.
	 */
	public int coins;
	public CountdownLabel button;
	/**
	 * Attachment of the coupon_timer slot whose text act compares with the label's.
	 */
	public c.e.a.x.TextAttachment timer;

	@Override
	public String getTopRightName() {
		return "tr_coupon";
	}

	@Override
	public String getBottomLeftName() {
		return "bl_coupon";
	}

	@Override
	public String getButtonName() {
		return "icon_coupon";
	}

	public DiscountCouponActor(SoundPlayerActor actor) {
		super("pvp.discount.coupon", actor);
		StringUtils.onClick(this, DiscountCouponOpener.instance);

		this.coins = actor.nextId();
		this.refresh();
		CountdownLabel label;
		// The label counts down the manager's active timer and receives StatsSyncTask.instance,
		// which resets the main screen header's lower banner.
		this.addActor(label = new CountdownLabel(DiscountCouponEventManager.getInstance().activeTimer, "customize_popup_name_font", ChestConstants.colorCream, "main", StatsSyncTask.instance));
		this.button = label;
		// Hidden because its text is drawn through the skeleton attachment instead.
		this.button.setVisible(false);
		this.timer = (c.e.a.x.TextAttachment) this.context.skeleton.getAttachment("coupon_timer", "12:00:00$bitmap_18.txt");
		String text = this.button.getText();
		// Seeds the attachment with the current countdown text so it is correct before the first
		// act call.
		c.e.a.x.TextAttachment cl = (c.e.a.x.TextAttachment) this.context.skeleton.getAttachment("coupon_timer", "12:00:00$bitmap_18.txt");
		cl.setText(text);
	}

	@Override
	public void refresh() {
		this.context.animState.clearTrack(this.coins);
		this.context.animState.addAnimation(this.coins, "coupon", true, 0.0F);
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// Writes only when the text has changed.
		if (!this.timer.text.equals(this.button.getText())) {
			String text = this.button.getText();
			c.e.a.x.TextAttachment cl = (c.e.a.x.TextAttachment) this.context.skeleton.getAttachment("coupon_timer", "12:00:00$bitmap_18.txt");
			cl.setText(text);
		}

	}
}
