/*
 * Builds two preference keys from a tournament id, then reads the stored status and any stored
 * start timeout. Neither value read is kept.
 */
package app.tournament;

import app.chest.save.MatchGame;
import com.badlogic.gdx.Preferences;
import app.game2.FutureTimer;

public abstract class Tournament
{
	public String statusPrefKey;
	public String startTimeoutPrefKey;

	public Tournament(String id)
	{
		this.statusPrefKey = "TOURNAMENT_MANAGER_STATUS_PREF_KEY_" + id;
		this.startTimeoutPrefKey = "TOURNAMENT_START_TIMEOUT_PREF_KEY_" + id;
		MatchGame.getPrefs().getInteger(this.statusPrefKey, 0);
		String timeoutStringValue = MatchGame.getPrefs().getString(this.startTimeoutPrefKey, (String) null);
		// FutureTimer.parse runs only when a timeout string was stored.
		if(null != timeoutStringValue)
		{
			FutureTimer.parse(timeoutStringValue);
		}
	}
}
