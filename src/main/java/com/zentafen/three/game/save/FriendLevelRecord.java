/*
 * Holds one friend's result on a single level: a score, a star count and the friend's id. Records
 * sort by score.
 */
package com.zentafen.three.game.save;

public class FriendLevelRecord implements Comparable<FriendLevelRecord> {
  private int score;
  private byte stars;
  private String friendId;

  public FriendLevelRecord() {
    // Intentionally left blank
  }

  public String getFriendId() {
    return friendId;
  }

  public int getScore() {
    return score;
  }

  public byte getStars() {
    return stars;
  }

  public void setFriendId(String friendId) {
    this.friendId = friendId;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public void setStars(byte stars) {
    this.stars = stars;
  }

  /**
   * Stars arrive as an int and are narrowed to a byte, so only values from -128 to 127 keep their
   * value.
   */
  public FriendLevelRecord(int stars, int score, String friendId) {
    this.score = score;
    this.stars = (byte) stars;
    this.friendId = friendId;
  }

  @Override
  public int compareTo(FriendLevelRecord other) {
    // The sign of the score difference gives ascending order, so the lowest score comes first
    // after sorting.
    return score - other.score;
  }
}
