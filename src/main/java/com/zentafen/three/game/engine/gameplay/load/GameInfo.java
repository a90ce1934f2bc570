/*
 * Loads the game's world and level layout from JSON and offers lookups between worlds. After
 * parsing, fromJson gives each world a cumulativeStart equal to the number of levels in all
 * earlier worlds. For example, worlds with 10 and 15 levels get starts 0 and 10, so level 1 of the
 * second world is cumulative level 11. getNextWorld and getPrevWorld find a neighbour by reference
 * identity in the worlds array.
 */
package com.zentafen.three.game.engine.gameplay.load;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

public class GameInfo {
  public Array<WorldInfo> worlds;

  public static GameInfo fromJson(String data) {
    GameInfo engine = new Json(JsonWriter.OutputType.json).fromJson(GameInfo.class, data);

    // Fill up the world cumulative start value
    int totalLevelOffset = 0;
    for (int worldIndex = 0; worldIndex < engine.worlds.size; ++worldIndex) {
      if (engine.worlds.get(worldIndex).levels == null || engine.worlds.get(worldIndex).levels.size == 0) {
        throw new GdxRuntimeException(new StringBuilder("world size must be bigger than 0 and not null, world: ")
            .append(engine.worlds.get(worldIndex).name)
            .toString());
      }
      // NOTE! Level numbering starts from index 1!!
      engine.worlds.get(worldIndex).cumulativeStart = totalLevelOffset;
      // Advancing the offset after assigning it gives each world the count of the levels before
      // it, not including its own.
      totalLevelOffset += engine.worlds.get(worldIndex).levels.size;
    }

    return engine;
  }

  /**
   * A world is matched with ==, not equals, so only instances taken from this GameInfo are found.
   * If the world is missing or is the last one, nextIndex stays at worlds.size and null is
   * returned.
   */
  public WorldInfo getNextWorld(WorldInfo prevWorldInfo) {
    int nextIndex = worlds.size;
    for (int i = 0; i < worlds.size; ++i) {
      if (worlds.get(i) == prevWorldInfo) {
        nextIndex = i + 1;
        break;
      }
    }
    if (nextIndex == worlds.size) return null;
    return worlds.get(nextIndex);
  }

  /**
   * If the world is the first one, or is not found, the index is -1 and null is returned.
   */
  public WorldInfo getPrevWorld(WorldInfo prevWorldInfo) {
    int nextIndex = -1;

    for (int i = 0; i < worlds.size; ++i) {
      if (worlds.get(i) == prevWorldInfo) {
        nextIndex = i - 1;
        break;
      }
    }
    if (nextIndex == -1) return null;
    return worlds.get(nextIndex);
  }

  /**
   * Sums the level counts on every call instead of caching them. The result equals the last
   * world's cumulativeStart plus its level count.
   */
  public int getTotalLevels() {
    int total = 0;
    for (WorldInfo world : worlds) {
      total += world.levels.size;
    }
    return total;
  }

  @Override
  public String toString() {
    return new Json(JsonWriter.OutputType.json).toJson(this);
  }
}
