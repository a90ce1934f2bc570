package app.board.view;

import app.game.GameConstants;

public class Textures {

	static {
		// rowCount must be at least 1, or the array size is negative.
		gemRegions = new c.b.a.x.a_2[GameConstants.rowCount - 1];
		tileTextures = new c.b.a.s.q.v[GameConstants.rowCount - 1];
		gemIcons = new c.b.a.s.q.v[3];
		flashSprites = new c.b.a.s.q.a_2[3];
	}

	public static c.b.a.s.q.v[] gemTextures = new c.b.a.s.q.v[3];
	public static c.b.a.x.a_2<? extends c.b.a.s.q.v>[] gemRegions;
	public static c.b.a.s.q.v[] tileTextures;

	public static c.b.a.s.q.v hitTexture;

	public static c.b.a.x.a_2<? extends c.b.a.s.q.v> shineRegion;
	public static c.b.a.s.q.v shineTexture;

	public static c.b.a.x.a_2<? extends c.b.a.s.q.v> glowRegion;
	public static c.b.a.s.q.v glowTexture;
	public static c.b.a.s.q.a_2 flashSprite;
	public static c.b.a.s.q.a_2[] flashSprites;
	public static c.b.a.x.a_2<? extends c.b.a.s.q.v> sparkRegion;


	public static c.b.a.s.q.v[] gemIcons;
	public static c.b.a.s.q.v bombTexture;
	public static c.b.a.s.q.v lightningTexture;
	public static c.b.a.s.q.v starTexture;
	public static c.b.a.s.q.v flameTexture;
	public static c.b.a.s.q.v iceTexture;
	public static c.b.a.s.q.v lightTexture;
	public static c.b.a.s.q.v rockTexture;
	public static c.b.a.s.q.v crateTexture;
	public static c.b.a.s.q.v coinTexture;
	public static c.b.a.s.q.v keyTexture;

	public static c.b.a.s.q.v dotTexture;

	public static c.b.a.x.a_2<? extends c.b.a.s.q.v> sparkleRegion;
	public static c.b.a.x.a_2<? extends c.b.a.s.q.v> flameRegion;
	public static c.b.a.x.a_2<? extends c.b.a.s.q.v> iceRegion;
	public static c.b.a.x.a_2<? extends c.b.a.s.q.v> bombRegion;
	public static c.b.a.x.a_2<? extends c.b.a.s.q.v> lightningRegion;
	public static c.b.a.x.a_2<? extends c.b.a.s.q.v> starRegion;
	public static c.b.a.x.a_2<? extends c.b.a.s.q.v> coinRegion;
	public static c.b.a.x.a_2<? extends c.b.a.s.q.v> keyRegion;

	/**
	 * Types 1 and 4 map to index 1 and type 6 to index 2; all others, including 2, map to index 0.
	 */
	public static c.b.a.s.q.v getTexture(int type_or_length) {
		switch (type_or_length) {
			case 1: return gemTextures[1];
			case 2: return gemTextures[0];
			case 4: return gemTextures[1];
			case 6: return gemTextures[2];
			default: return gemTextures[0];
		}
	}
}
