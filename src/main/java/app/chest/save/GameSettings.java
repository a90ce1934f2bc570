/*
 * Wraps the "match.3.game" libGDX preferences with a read-through cache for boolean flags, and
 * holds a static world provider that maps cumulative level numbers to worlds.
 */
package app.chest.save;

import app.game.GameConstants;
import app.game.MatchThreeGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import com.zentafen.three.game.engine.gameplay.load.WorldInfo;

import java.util.HashMap;

public class GameSettings {
	/**
	 * Assigns one instance to both static fields; the later declaration of worldProvider has no
	 * initializer, so it keeps this value. getWorldForLevel returns the first world that contains
	 * the level, or the one from peek() when none does.
	 */
	public static WorldProvider defaultWorldProvider= worldProvider=new WorldProvider() {
		@Override
		public WorldInfo getWorldForLevel(int level) {
			for (WorldInfo info : MatchThreeGame.instance.gameInfo.worlds) {
				if (info.containsCumulativeLevel(level)) {
					return info;
				}
			}
			return MatchThreeGame.instance.gameInfo.worlds.peek();
		}

		@Override
		public int toWorldLevel(int cumulativeLevel) {
			return getWorldForLevel(cumulativeLevel).toWorldLevel(cumulativeLevel);
		}

		@Override
		public int getCumulativeLevel() {
			return 0;
		}

		@Override
		public int getSelectedLevel() {
			return 0;
		}
	};

	public static WorldProvider worldProvider;

	public static interface WorldProvider {
		int getCumulativeLevel();
		int getSelectedLevel();
		WorldInfo getWorldForLevel(int level);
		int toWorldLevel(int level);
	}

	public Preferences preferences=Gdx.app.getPreferences("match.3.game");

	/**
	 * Flag values by name; once a flag is read or set through this object it is served from here,
	 * so later direct preference writes are not seen.
	 */
	public HashMap<String,Boolean> cache=new HashMap<>();

	public String getPathPrefix(){
		return preferences.getString("levels.prefix.path", GameConstants.mapFolder);
	}

	public boolean isSoundEnabled() {
		return preferences.getBoolean("sound.enabled",true);
	}

	public boolean hasFlag(String flagName){
		if (cache.containsKey(flagName)){
			return cache.get(flagName);
		} else {
			// A missing key is cached as false.
			boolean flag = preferences.getBoolean(flagName, false);
			cache.put(flagName, flag);
			return flag;
		}
	}

	public void setFlag(String flagName, boolean value){
		cache.put(flagName,value);
		preferences.putBoolean(flagName,value).flush();
	}

	public boolean hintsEnabled;

	{
		// Runs after preferences and cache are set, because initializers run in textual order.
		// Placed above them, hasFlag would fail.
		hintsEnabled=!hasFlag("flag.hints.off");
	}
}
