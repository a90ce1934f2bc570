/*
 * Declares the hooks a save participant implements: reading from a string-keyed map of
 * SaveDataValue entries, writing into one with a slot time, and resetting to a given level.
 */
package com.zentafen.three.game.save;

import java.util.Map;

public interface ISaveDataProcessor {
  public void readSave(Map<String, SaveDataValue> save);

  public void writeSave(Map<String, SaveDataValue> save, long slotTime);

  void defaultToLevel(int level);
}
