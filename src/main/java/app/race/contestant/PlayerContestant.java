package app.race.contestant;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.network2.JsonBuilder;
import app.profile.util.StringUtils;
import com.badlogic.gdx.Preferences;

public class PlayerContestant implements Contestant {
	public PlayerContestant() {
	}

	@Override
	public String getId() {
		return "Player";
	}

	@Override
	public String getName() {
		return StringUtils.getPlayerName();
	}

	@Override
	public String getAvatarName() {
		return loadAvatar();
	}

	/**
	 * Reads the stored avatar region. If the avatars atlas has no region of that name, it rewrites
	 * the stored key to avatar_39_general and returns that value.
	 */
	public static String loadAvatar() {
		String avatar = MatchGame.getPrefs().getString("USER_AVATAR_PIC_REGION_KEY", "avatar_39_general");
		MatchThreeGame.findAtlas("avatars").findRegions(avatar);
		if (MatchThreeGame.findAtlas("avatars").findRegions(avatar).size == 0) {
			Preferences prefs = MatchGame.getPrefs();
			prefs.putString("USER_AVATAR_PIC_REGION_KEY", "avatar_39_general");
			prefs.flush();
			avatar = "avatar_39_general";
		}

		return avatar;
	}

	/**
	 * Only the class name is saved; the name and avatar are looked up again when needed.
	 */
	@Override
	public void fillFields(JsonBuilder json) {
		json.writeValue("c", PlayerContestant.class.getSimpleName());
	}
}
