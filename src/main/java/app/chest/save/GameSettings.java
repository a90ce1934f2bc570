package app.chest.save;

import app.game.GameConstants;
import app.game.MatchThreeGame;

import com.zentafen.three.game.engine.gameplay.load.WorldInfo;

import java.util.HashMap;

public class GameSettings {
	/**
	 * This also sets worldProvider. Its later declaration has no initializer; giving it one would
	 * replace this provider.
	 */
	public static WorldProvider defaultWorldProvider= worldProvider=new WorldProvider() {
		@Override
		public WorldInfo getWorldInfo(int level) {
			for (WorldInfo info : MatchThreeGame.instance.gameInfo.worlds) {
				if (info.containsCumulativeLevel(level)) {
					return info;
				}
			}
			// A level that no world contains falls back to worlds.peek().
			return MatchThreeGame.instance.gameInfo.worlds.peek();
		}

		@Override
		public int getWorldLevel(int cumulativeLevel) {
			return getWorldInfo(cumulativeLevel).toWorldLevel(cumulativeLevel);
		}

		@Override
		public int getMinLevel() {
			return 0;
		}

		@Override
		public int getMaxLevel() {
			return 0;
		}
	};

	public static WorldProvider worldProvider;

	public static interface WorldProvider {
		int getMinLevel();
		int getMaxLevel();
		WorldInfo getWorldInfo(int level);
		int getWorldLevel(int level);
	}

	public c.b.a.m context=c.b.a.f_2.a.j("match.3.game");

	public HashMap<String,Boolean> cache=new HashMap<>();

	public String getLevelsPathPrefix(){
		return ((c.b.a.q.a.r) context).a.getString("levels.prefix.path", GameConstants.mapFolder);
	}

	public boolean isSoundEnabled() {
		return ((c.b.a.q.a.r) context).a.getBoolean("sound.enabled",true);
	}

	/**
	 * Absent keys read as false and stay cached. setFlag keeps the cache in step with the stored
	 * values.
	 */
	public boolean getFlag(String flagName){
		if (cache.containsKey(flagName)){
			return cache.get(flagName);
		} else {
			boolean flag = ((c.b.a.q.a.r) context).a.getBoolean(flagName, false);
			cache.put(flagName, flag);
			return flag;
		}
	}

	public void setFlag(String flagName, boolean value){
		cache.put(flagName,value);
		c.b.a.q.a.r prefs=(c.b.a.q.a.r) context;
		prefs.b();
		prefs.b.putBoolean(flagName,value);
		prefs.c();
	}

	public boolean hintsEnabled;

	{
		// Runs after context and cache are set, because initializers run in textual order. Placed
		// above them, getFlag would fail.
		hintsEnabled=!getFlag("flag.hints.off");
	}
}
