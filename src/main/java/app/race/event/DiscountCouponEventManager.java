/*
 * Runs the discount coupon cycle from cumulative level 11. The constructor restores the active and
 * wait timers from preferences unless the coupon was bought, then runs onSessionStart. When the
 * active timer has expired, onSessionStart starts and stores a fourteen-day wait timer. shouldShow
 * allows the offer only while no coupon is active and the wait timer is absent or due.
 * isCouponActive holds while the activated flag is set or the active timer runs.
 */
package app.race.event;

import app.chest.save.MatchGame;
import app.events.AdProvider;
import app.game.meta.BaseTask;
import app.game2.FutureTimer;
import app.popup.offer.DiscountCouponPopup;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.ui.popup2.DismissablePopup;
import com.badlogic.gdx.Preferences;

public class DiscountCouponEventManager extends AdProvider {

	public static DiscountCouponEventManager instance;

	/**
	 * Fourteen-day pause after a coupon expires; shouldShow stays false until it is due.
	 */
	public FutureTimer waitTimer;
	public FutureTimer activeTimer;
	/**
	 * When set, the coupon counts as active whatever the timer says.
	 */
	public boolean activated;

	public static DiscountCouponEventManager getInstance() {
		if (instance == null) {
			instance = new DiscountCouponEventManager();
		}

		return instance;
	}

	@Override
	public int getPriority() {
		return 92;
	}

	@Override
	public void onSessionStart() {
		// once the active coupon has expired, start the waiting period
		if (MatchGame.getSession().getCumulativeLevel() >= 11) {
			// Compares against the frame timer value that MatchGame provides.
			if (activeTimer != null && activeTimer.isDue(MatchGame.instance.getFrameTimer(500L))) {
				// 1000 × 3600 × 24 × 14 = 1,209,600,000 ms, computed in long arithmetic because of
				// 1000L.
				waitTimer = new FutureTimer(MatchGame.instance.getFrameTimer(500L), 1000L * 3600 * 24 * 14);
				activeTimer = null;

				Preferences context = MatchGame.getPrefs();
				String waitTimerText = waitTimer.toString();
				Preferences prefs = context;
				// Storing the wait timer and removing the active key together means a restart
				// restores the waiting state and not the expired coupon.
				prefs.putString("DiscountCouponEventManager_WAIT_TIMER_KEY", waitTimerText);
				prefs = MatchGame.getPrefs();
				prefs.remove("DiscountCouponEventManager_ACTIVE_TIMER_KEY");
				prefs.flush();
			}

		}
	}

	@Override
	public boolean isAvailable() {
		return this.isCouponActive();
	}

	@Override
	public boolean shouldShow(boolean force, int slot) {
		// Requires level 11 or more, no purchase, no active coupon, and either no wait timer or a
		// due one.
		return MatchGame.getSession().getCumulativeLevel() >= 11 && !MatchGame.getPrefs().getBoolean("DiscountCouponEventManager_IS_BOUGHT", false) && !this.isCouponActive() && (this.waitTimer == null || this.waitTimer.isDue(MatchGame.instance.getFrameTimer(500L)));
	}

	@Override
	public BaseTask createSlot(boolean force, int slot) {
		return null;
	}

	@Override
	public boolean isEligibleAt(boolean force, int slot) {
		return true;
	}

	@Override
	public boolean canPreload(boolean force, int slot) {
		return false;
	}

	@Override
	public DismissablePopup createDelegate() {
		return new DiscountCouponPopup();
	}

	@Override
	public OfferButton createAdView(SoundPlayerActor actor) {
		return new DiscountCouponActor(actor);
	}

	public DiscountCouponEventManager() {
		this.activated = false;
		// If the player is below level 11 when the singleton is first built, no stored timer is
		// read and onSessionStart is not called.
		if (MatchGame.getSession().getCumulativeLevel() >= 11) {

			Preferences prefs;
			// Once the coupon is bought neither timer is restored, so shouldShow and
			// isCouponActive depend only on flags from then on.
			if (!(prefs = MatchGame.getPrefs()).getBoolean("DiscountCouponEventManager_IS_BOUGHT", false)) {
				if (prefs.contains("DiscountCouponEventManager_ACTIVE_TIMER_KEY")) {
					this.activeTimer = FutureTimer.parse(prefs.getString("DiscountCouponEventManager_ACTIVE_TIMER_KEY", ""));
				}

				if (prefs.contains("DiscountCouponEventManager_WAIT_TIMER_KEY")) {
					this.waitTimer = FutureTimer.parse(prefs.getString("DiscountCouponEventManager_WAIT_TIMER_KEY", ""));
				}
			}

			// Checks straight away whether a restored active timer has already expired.
			this.onSessionStart();
		}
	}

	public boolean isCouponActive() {
		// && binds tighter than ||, so this is activated, or a non-null active timer that is not
		// yet due.
		return this.activated || this.activeTimer != null && !this.activeTimer.isDue(MatchGame.instance.getFrameTimer(500L));
	}

	/**
	 * Uses up the active coupon on a purchase: it stops being active at once. The purchase stores
	 * IS_BOUGHT, so no new coupon cycle starts.
	 */
	public void consume() {
		this.activated = false;
		this.activeTimer = null;
	}

	@Override
	public void resetState() {
		// The in-memory fields are cleared along with the three stored keys, so the next
		// shouldShow call behaves as for a new player at the same level.
		this.activated = false;
		this.waitTimer = null;
		this.activeTimer = null;
		Preferences prefs = MatchGame.getPrefs();
		prefs.remove("DiscountCouponEventManager_IS_BOUGHT");
		prefs = MatchGame.getPrefs();
		prefs.remove("DiscountCouponEventManager_WAIT_TIMER_KEY");
		prefs = MatchGame.getPrefs();
		prefs.remove("DiscountCouponEventManager_ACTIVE_TIMER_KEY");
		prefs = MatchGame.getPrefs();
		prefs.flush();
	}
}
