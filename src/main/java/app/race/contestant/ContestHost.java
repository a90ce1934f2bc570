package app.race.contestant;

/**
 * Marker interface for the race contest a bot contestant belongs to.
 *
 * @see BotContestant
 * @see RaceContest
 */
public interface ContestHost {
}
