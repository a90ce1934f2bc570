/*
 * Describes one world's levels and maps between 1-based level numbers inside the world and
 * cumulative numbers across all worlds, using cumulativeStart as set by GameInfo.fromJson.
 */
package com.zentafen.three.game.engine.gameplay.load;

import com.badlogic.gdx.utils.Array;

public class WorldInfo {
  public String name;
  public Array<Integer> levels;
  public int index;
  public int cumulativeStart;

  /**
   * Covers the half-open range (cumulativeStart, cumulativeStart + size]. With start 10 and 15
   * levels, levels 11 to 25 are accepted and level 10 belongs to the previous world.
   */
  public boolean containsCumulativeLevel(int level) {
    return level > cumulativeStart && level <= cumulativeStart + levels.size;
  }

  /**
   * Does no range check, so a worldLevel past the world's size yields a number inside a later
   * world.
   */
  public int toCumulativeLevel(int worldLevel) {
    return cumulativeStart + worldLevel;
  }

  /**
   * Returns -1 for numbers outside this world. For example, with start 10, level 12 maps to 2.
   */
  public int toWorldLevel(int cumulativeLevel) {
    return containsCumulativeLevel(cumulativeLevel) ? (cumulativeLevel - cumulativeStart) : -1;
  }

  /** Overriding equals() to compare two world infos
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof WorldInfo)) {
      return false;
    }
    WorldInfo wi = (WorldInfo) o;
    // Equality looks only at index, name and the number of levels. Two worlds whose level lists
    // differ in their values but match in length compare equal.
    if (wi.index != this.index) {
      return false;
    }
    if (!wi.name.equals(this.name)) {
      return false;
    }
    if (wi.levels.size != this.levels.size) {
      return false;
    }

    return true;
  }
}
