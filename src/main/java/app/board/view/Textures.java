/*
 * Static holder of the texture regions and animations used for gems, tiles, icons, effects and
 * particle shards. The static block only sizes four arrays, and every other field except
 * gemTextures starts null until assigned. getTexture maps a type or length code onto one of the
 * three gem textures.
 */
package app.board.view;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import app.game.GameConstants;

public class Textures {

	static {
		// One entry per row type less one: rowCount - 1 for both gem regions and tile textures.
		gemRegions = new Array[GameConstants.rowCount - 1];
		tileTextures = new TextureRegion[GameConstants.rowCount - 1];
		// Three gem icons and three flash animations, matching the three gem textures.
		gemIcons = new TextureRegion[3];
		flashSprites = new Animation[3];
	}

	public static TextureRegion[] gemTextures = new TextureRegion[3];
	public static Array<? extends TextureRegion>[] gemRegions;
	public static TextureRegion[] tileTextures;

	public static TextureRegion hitTexture;

	public static Array<? extends TextureRegion> shineRegion;
	public static TextureRegion shineTexture;

	public static Array<? extends TextureRegion> glowRegion;
	public static TextureRegion glowTexture;
	public static Animation flashSprite;
	public static Animation[] flashSprites;
	public static Array<? extends TextureRegion> sparkRegion;


	public static TextureRegion[] gemIcons;
	public static TextureRegion bombTexture;
	public static TextureRegion lightningTexture;
	public static TextureRegion starTexture;
	public static TextureRegion flameTexture;
	public static TextureRegion iceTexture;
	public static TextureRegion lightTexture;
	public static TextureRegion rockTexture;
	public static TextureRegion crateTexture;
	public static TextureRegion coinTexture;
	public static TextureRegion keyTexture;

	public static TextureRegion dotTexture;

	public static Array<? extends TextureRegion> sparkleRegion;
	public static Array<? extends TextureRegion> flameRegion;
	public static Array<? extends TextureRegion> iceRegion;
	public static Array<? extends TextureRegion> bombRegion;
	public static Array<? extends TextureRegion> lightningRegion;
	public static Array<? extends TextureRegion> starRegion;
	public static Array<? extends TextureRegion> coinRegion;
	public static Array<? extends TextureRegion> keyRegion;

	// Shards thrown when a square's cover breaks (Square.runStateAction): rock, light, the layered
	// covers 3-5 and crate. Null tables throw none.
	public static Array<? extends TextureRegion> rockParticles;
	public static Array<? extends TextureRegion> lightParticles;
	public static Array<? extends TextureRegion> layerParticles;
	public static Array<? extends TextureRegion> crateParticles;

	/**
	 * Codes 1 and 4 map to index 1, code 6 to index 2, and code 2 or any other value to index 0;
	 * for example, getTexture(5) gives gemTextures[0]. The result is null until that entry is set.
	 */
	public static TextureRegion getTexture(int type_or_length) {
		switch (type_or_length) {
			case 1: return gemTextures[1];
			case 2: return gemTextures[0];
			case 4: return gemTextures[1];
			case 6: return gemTextures[2];
			default: return gemTextures[0];
		}
	}
}
