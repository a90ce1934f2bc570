package app.race.contestant;

import app.network2.JsonBuilder;

/**
 * Represents a participant in a competition.
 * <p>
 * Provides the unique identifier, the display name and the avatar
 * image region name of both the player and bot contestants.
 * </p>
 *
 * @see PlayerContestant
 * @see BotContestant
 */
public interface Contestant extends JsonBuilder.JsonWritable {

	/**
	 * For the player this is always the literal "Player"; a bot returns the id it was built with.
	 */
	String getId();

	String getName();

	String getAvatarName();
}
