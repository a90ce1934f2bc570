package app.race.event;

import app.chest.save.MatchGame;
import app.events.AdProvider;
import app.game.meta.BaseTask;
import app.popup.offer.BeginnerOffer;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.ui.popup2.DismissablePopup;
import c.b.a.q.a.r;

public class BeginnersOfferEventManager extends AdProvider implements DismissablePopup.DismissListener {

	public static BeginnersOfferEventManager instance;

	public static BeginnersOfferEventManager getInstance() {
		if (instance == null) {
			instance = new BeginnersOfferEventManager();
		}

		return instance;
	}

	@Override
	public int getEventId() {
		return 94;
	}

	@Override
	public void onSessionStart() {
	}

	/**
	 * Available from level 5 until the offer is bought.
	 */
	@Override
	public boolean isAvailable() {
		return MatchGame.getSession().getLevel() >= 5 && !((r) MatchGame.getPrefs()).a.getBoolean("BeginnersOfferEventManager_IS_BOUGHT", false);
	}

	/**
	 * Also capped at two automatic showings, counted by onDismissed.
	 */
	@Override
	public boolean shouldShow(boolean force, int slot) {
		return MatchGame.getSession().getLevel() >= 5 && !((r) MatchGame.getPrefs()).a.getBoolean("BeginnersOfferEventManager_IS_BOUGHT", false) && ((r) MatchGame.getPrefs()).a.getInt("BeginnersOfferEventManager_NUM_SHOWES", 0) < 2;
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
		// Registering this as onHide is what makes a dismissal count toward the two-showing cap.
		DismissablePopup popup = new BeginnerOffer();
		popup.onHide = this;
		return popup;
	}

	/**
	 * A missing key reads as 0, so the first dismissal stores 1.
	 */
	@Override
	public void onDismissed() {
		c.b.a.m context = MatchGame.getPrefs();
		int num = ((r) MatchGame.getPrefs()).a.getInt("BeginnersOfferEventManager_NUM_SHOWES", 0);
		num++;

		r prefs = (r) context;
		prefs.b();
		prefs.b.putInt("BeginnersOfferEventManager_NUM_SHOWES", num);
		prefs.c();
	}

	@Override
	public OfferButton createAdView(SoundPlayerActor actor) {
		return new BeginnersOfferActor(actor);
	}

	/**
	 * Once removed, both keys read as their defaults, so the offer qualifies again from level 5.
	 */
	@Override
	public void resetState() {
		r prefs;

		prefs = (r) MatchGame.getPrefs();
		prefs.b();
		prefs.b.remove("BeginnersOfferEventManager_NUM_SHOWES");

		prefs = (r) MatchGame.getPrefs();
		prefs.b();
		prefs.b.remove("BeginnersOfferEventManager_IS_BOUGHT");

		prefs = (r) MatchGame.getPrefs();
		prefs.c();
	}
}
