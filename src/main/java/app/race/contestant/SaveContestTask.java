/*
 * Writes the contest's JSON to the local file RaceContestData.json when run.
 */
package app.race.contestant;


import java.util.Objects;

public final class SaveContestTask implements Runnable {
	public final RaceContest contest;

	public SaveContestTask(RaceContest contest) {
		this.contest = contest;
	}

	@Override
	public final void run() {
		RaceContest raceContest = this.contest;
		// A null contest throws here, outside the try, so that case is not swallowed.
		Objects.requireNonNull(raceContest);

		try {
			String json = raceContest.toJson();
			// The false argument replaces any previous file content instead of appending.
			com.badlogic.gdx.Gdx.files.local("RaceContestData.json").writeString(json, false);
		} catch (Throwable e) {
			// Any failure, including a failed cast in toJson, is only printed and the save is
			// skipped.
			e.printStackTrace();
		}

	}
}
