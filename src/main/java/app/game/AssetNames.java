package app.game;

import app.sound.playback.GameResetter;
import c.b.a.s.q.GameTextureAtlas;
import app.game2.ScreenScale;

public class AssetNames {

	public static final String[] particleNames = {"glowing_circle", "trail", "spark3", "star_particle", "target"};
	public static final String[] inGameGroups = {"in_game_books", "in_game_effects", "in_game_matches"};
	public static final String[] resourceGroups = {"particles", "common", "border"};
	public static final String[] atlasNames = {"in_game_atlas", "hammer_anim_atlas", "powerup_anim_atlas", "victory_atlas", "density_in_game_ui_atlas"};

	/**
	 * Uses the smaller of screen scale and the atlas's getScale(); with no atlas, only screen scale
	 * counts.
	 */
	public static String getScaleSuffix()
	{
		float scale = ScreenScale.scale();
		GameTextureAtlas atlas = GameResetter.primaryAtlas;
		// For example, scale 2.5 with getScale() at 1.6 gives 1.6, so the suffix is _x15.
		float effectiveScale = Math.min(scale, atlas != null ? atlas.getScale() : 1.0F);

		// Checked from the largest threshold down; below 1.5 the result is always _x10.
		if (effectiveScale >= 2.0F)
		{
			return "_x20";
		}
		if (effectiveScale >= 1.5F)
		{
			return "_x15";
		}
		return "_x10";
	}

	public static String withScaleSuffix(String baseName)
	{
		return baseName + getScaleSuffix();
	}
}
