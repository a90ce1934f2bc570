/*
 * Holds one tutorial banner's settings: its text keyed by string, a text id, placement options and
 * a scale, with defaults for the optional fields.
 */
package com.zentafen.three.game.engine.tutorial;

import java.util.HashMap;

public class TutorialBannerDef {
  public HashMap<String, String> text;
  public boolean isContinue;
  public String textId;
  public String upperRegion;

  public boolean isBoardRelative = false;

  public float textTopOff = 0;

  public int[] position = { };

  public float scale = 1.0f;
}
