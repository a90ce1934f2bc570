/*
 * Lazily creates one shared manager whose list starts with a RushStarsTournament, which is also
 * the current tournament.
 */
package app.tournament;

import java.util.LinkedList;

public class TournamentManager
{
	public static TournamentManager instance;

	public LinkedList<Tournament> tournaments = new LinkedList<Tournament>();
	public Tournament current;

	public TournamentManager()
	{
		this.current = new RushStarsTournament();
		this.tournaments.add(this.current);
	}

	/**
	 * Synchronized so that concurrent first calls build only one manager.
	 */
	public static synchronized TournamentManager getInstance()
	{
		if(null == instance)
		{
			instance = new TournamentManager();
		}
		return instance;
	}
}
