/*
 * Plain holder pairing a friend's name with an integer score.
 */
package app.ui.menus.friends;

public class FriendScore {
	public String friendName;
	public int score;
}
