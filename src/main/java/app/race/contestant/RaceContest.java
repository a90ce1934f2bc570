/*
 * Holds a race's timer, clock and entry list, finds the player's entry and rank among the entries,
 * and serializes the contest for SaveContestTask to write.
 */
package app.race.contestant;

import app.game2.FutureTimer;
import app.game2.TimeSignature;
import app.network2.JsonBuilder;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class RaceContest implements ContestHost {
	public FutureTimer timer;
	public TimeSignature clock;
	public ArrayList<RankedEntry> entries = new ArrayList();

	/**
	 * Matches by exact class equality, so a subclass of PlayerContestant is not found; returns
	 * null when there is no match.
	 */
	public RankedEntry findPlayerEntry() {
		for (RankedEntry entry : this.entries) {
			if (entry.getContestant().getClass() == PlayerContestant.class) {
				return entry;
			}
		}

		return null;
	}

	/**
	 * Returns size minus the player's index. With three entries and the player last the rank is 1;
	 * with the player first it is 3. An absent player also returns the size, and an empty list
	 * returns 0.
	 */
	public int getPlayerRank() {

		int rank = this.entries.size();
		Iterator iter = this.entries.iterator();

		if (!iter.hasNext()) {
			return this.entries.size();
		}

		while (((RankedEntry) iter.next()).getContestant().getClass() != PlayerContestant.class) {

			if (iter.hasNext()) {
				--rank;
			} else {
				return this.entries.size();
			}
		}

		return rank;
	}

	public String toJson() {
		// Works only on an app.race.RaceContest, and timer and clock must be non-null.
		app.race.RaceContest contest = (app.race.RaceContest) this;
		JsonBuilder json = new JsonBuilder();
		json.writeValue("a", contest.timer.toString());
		json.writeValue("b", contest.clock.toString());
		// Each entry writes itself through RankedEntry.fillFields under key e.
		json.writeObjectList("e", contest.entries);
		json.writeValue("c", contest.level);
		return json.finish();
	}
}
