/*
 * Gates the beginners offer on player progress and stored flags. It becomes available from
 * cumulative level 5 until the purchased flag is set, and it is shown automatically at most twice.
 * The show count rises each time the popup built by createDelegate is dismissed, because the
 * manager registers itself as that popup's hide listener. resetState clears both stored keys.
 */
package app.race.event;

import app.chest.save.MatchGame;
import app.events.AdProvider;
import app.game.meta.BaseTask;
import app.popup.offer.BeginnerOffer;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.ui.popup2.DismissablePopup;
import com.badlogic.gdx.Preferences;

public class BeginnersOfferEventManager extends AdProvider implements DismissablePopup.DismissListener {

	/**
	 * Created lazily by getInstance on first use.
	 */
	public static BeginnersOfferEventManager instance;

	public static BeginnersOfferEventManager getInstance() {
		if (instance == null) {
			instance = new BeginnersOfferEventManager();
		}

		return instance;
	}

	@Override
	public int getPriority() {
		return 94;
	}

	@Override
	public void onSessionStart() {
	}

	@Override
	public boolean isAvailable() {
		// Stays available while unbought even after the show cap, so the button can remain once
		// automatic showing stops.
		return MatchGame.getSession().getCumulativeLevel() >= 5 && !MatchGame.getPrefs().getBoolean("BeginnersOfferEventManager_IS_BOUGHT", false);
	}

	@Override
	public boolean shouldShow(boolean force, int slot) {
		// The show count must be below 2: after two dismissals it is 2, and this returns false.
		return MatchGame.getSession().getCumulativeLevel() >= 5 && !MatchGame.getPrefs().getBoolean("BeginnersOfferEventManager_IS_BOUGHT", false) && MatchGame.getPrefs().getInteger("BeginnersOfferEventManager_NUM_SHOWES", 0) < 2;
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
		DismissablePopup popup = new BeginnerOffer();
		// Registering this manager means that dismissing this popup calls onDismissed and counts
		// as one show.
		popup.onHide = this;
		return popup;
	}

	@Override
	public void onDismissed() {
		Preferences context = MatchGame.getPrefs();
		// A missing key reads as 0, so the first dismissal stores 1.
		int num = MatchGame.getPrefs().getInteger("BeginnersOfferEventManager_NUM_SHOWES", 0);
		num++;

		Preferences prefs = context;
		prefs.putInteger("BeginnersOfferEventManager_NUM_SHOWES", num);
		prefs.flush();
	}

	@Override
	public OfferButton createAdView(SoundPlayerActor actor) {
		return new BeginnersOfferActor(actor);
	}

	@Override
	public void resetState() {
		// Both keys are removed before a single flush writes the changes out.
		Preferences prefs;

		prefs = MatchGame.getPrefs();
		prefs.remove("BeginnersOfferEventManager_NUM_SHOWES");

		prefs = MatchGame.getPrefs();
		prefs.remove("BeginnersOfferEventManager_IS_BOUGHT");

		prefs = MatchGame.getPrefs();
		prefs.flush();
	}
}
