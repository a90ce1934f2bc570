/*
 * Describes one tutorial step as arrays of cell coordinates for the visible cells and the expected
 * move, banners to show, and an optional Runnable. All fields default to empty arrays or null.
 */
package com.zentafen.three.game.engine.tutorial;

public class TutorialMoveDef {
  public int[][] visibleCells = new int[0][0];
  public int[][] expectedMove = new int[0][0];
  public TutorialBannerDef[] tutorials = {};
  public Runnable runnable = null;
}
