/*
 * Pairs a contestant with an Integer score stored in a RankedItem, orders entries by that score
 * from low to high, and writes the contestant and score under keys i and s.
 */
package app.race.contestant;

import app.network2.JsonBuilder;
import app.network2.RankedItem;

/**
 * Represents a contestant entry with its score in a competition ranking.
 */
public class RankedEntry implements JsonBuilder.JsonWritable, Comparable {
	public RankedItem<Integer, Contestant> entry;

	public RankedEntry(Contestant contestant, Integer score) {
		// The score lives in the item's rank field, which getScore and setScore read and write.
		this.entry = new RankedItem<>(contestant, score);
	}

	public Contestant getContestant() {
		return this.entry.item;
	}

	public Integer getScore() {
		return this.entry.rank;
	}

	@Override
	public int compareTo(Object other) {
		RankedEntry otherEntry = (RankedEntry) other;
		// A null argument compares as smaller, so this entry ranks after it.
		if (otherEntry != null) {
			Integer playerScores = this.entry.rank;
			return playerScores.compareTo(otherEntry.entry.rank);
		} else {
			return 1;
		}
	}

	public void setScore(int score) {
		this.entry.rank = score;
	}

	@Override
	public void fillFields(JsonBuilder json) {
		json.writeObject("i", this.getContestant());
		json.writeValue("s", this.getScore());
	}
}
