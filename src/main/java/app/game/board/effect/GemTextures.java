/*
 * Static cache of regions from GameResetter.primaryAtlas; every field stays null until load runs
 * and sets loaded. getGemFrame maps a gem's color 0 to 6 to its own frame and any other value to
 * the colorless default.
 */
package app.game.board.effect;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.game.AssetNames;
import app.sound.playback.GameResetter;

/**
 * Atlas regions used to draw gems.
 *
 */
public class GemTextures
{
	public static boolean loaded = false;
  
	public static TextureRegion gemFrame0;
	public static TextureRegion gemFrame1;
	public static TextureRegion gemFrame2;
	public static TextureRegion gemFrame3;
	public static TextureRegion gemFrame4;
	public static TextureRegion gemFrame5;
	public static TextureRegion gemFrame6;
	public static TextureRegion gemFrameDefault;
	
	/**
	 * Out-of-range values fall back to the default, so getGemFrame(7) and getGemFrame(-1) both
	 * return gemFrameDefault.
	 */
	public static TextureRegion getGemFrame(int index)
	{
		switch (index) {
			case 0 :
				return gemFrame0;
			case 1 :
				return gemFrame1;
			case 2 :
				return gemFrame2;
			case 3 :
				return gemFrame3;
			case 4 :
				return gemFrame4;
			case 5 :
				return gemFrame5;
			case 6 :
				return gemFrame6;
			default :
				return gemFrameDefault;
		}
	}
  
	/**
	 * load never assigns these animations, so they hold only what other code sets.
	 */
	public static Animation glowTexture;
  public static Animation frameTexture;
	public static Animation maskTexture;
	public static Animation shadowTexture;
	
	public static TextureRegion spareFrame;
	public static TextureRegion spareFrameB;
	public static TextureRegion spareFrameC;
	
	public static TextureRegion bubbleExplodeFrames;
  
  public static TextureRegion coralFrame0;
  public static TextureRegion coralFrame1;
  public static TextureRegion coralFrame2;
  public static TextureRegion coralFrame3;
  public static TextureRegion coralFrame4;
  public static TextureRegion coralFrame5;
  public static TextureRegion coralFrame6;
  public static TextureRegion coralSingleFrame;
	
  /**
   * load reads it, so it must be set before load runs; a later change does not refresh the gem
   * frames.
   */
  public static String namePrefix = "";
	
	/**
	 * Looks up regions in GameResetter.primaryAtlas. The coral and gem names pass through
	 * AssetNames.withScaleSuffix, while bubble_explode is used as is.
	 */
	public static void load() {
    // loaded becomes true before any lookup, so a failing lookup still leaves the flag set.
    loaded = true;
    
		bubbleExplodeFrames = GameResetter.primaryAtlas.findRegion("bubble_explode", 0);
		
    // Coral frames 0 to 6 are indexed regions of the same name, while coralSingleFrame is looked
    // up without an index.
    coralFrame0 = GameResetter.primaryAtlas.findRegion(AssetNames.withScaleSuffix("coral_v2"), 0);
		coralFrame1 = GameResetter.primaryAtlas.findRegion(AssetNames.withScaleSuffix("coral_v2"), 1);
		coralFrame2 = GameResetter.primaryAtlas.findRegion(AssetNames.withScaleSuffix("coral_v2"), 2);
		coralFrame3 = GameResetter.primaryAtlas.findRegion(AssetNames.withScaleSuffix("coral_v2"), 3);
		coralFrame4 = GameResetter.primaryAtlas.findRegion(AssetNames.withScaleSuffix("coral_v2"), 4);
		coralFrame5 = GameResetter.primaryAtlas.findRegion(AssetNames.withScaleSuffix("coral_v2"), 5);
		coralFrame6 = GameResetter.primaryAtlas.findRegion(AssetNames.withScaleSuffix("coral_v2"), 6);
		coralSingleFrame = GameResetter.primaryAtlas.findRegion(AssetNames.withScaleSuffix("coral_v1"));

    // Gem frames are indexed by color under namePrefix + "gem" (the goal icons read the same
    // region, e.g. "gem_x10" at index 3); index 7 is the colorless default.
    String gemName = AssetNames.withScaleSuffix(namePrefix + "gem");
    gemFrame0 = GameResetter.primaryAtlas.findRegion(gemName, 0);
    gemFrame1 = GameResetter.primaryAtlas.findRegion(gemName, 1);
    gemFrame2 = GameResetter.primaryAtlas.findRegion(gemName, 2);
    gemFrame3 = GameResetter.primaryAtlas.findRegion(gemName, 3);
    gemFrame4 = GameResetter.primaryAtlas.findRegion(gemName, 4);
    gemFrame5 = GameResetter.primaryAtlas.findRegion(gemName, 5);
    gemFrame6 = GameResetter.primaryAtlas.findRegion(gemName, 6);
    gemFrameDefault = GameResetter.primaryAtlas.findRegion(gemName, 7);
	}
}
