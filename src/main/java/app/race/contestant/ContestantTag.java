/*
 * Ignores both constructor arguments and holds no state.
 */
package app.race.contestant;

public class ContestantTag {
	public ContestantTag(String name, int index) {
	}
}
