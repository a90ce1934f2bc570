/*
 * A Tournament whose preference keys end in rush_stars_tournament.
 */
package app.tournament;

public class RushStarsTournament extends Tournament
{
	public RushStarsTournament()
	{
		super("rush_stars_tournament");
	}
}
