package app.game.board.effect;

import app.game.AssetNames;
import app.sound.playback.GameResetter;
import app.atlas.a_2;
import app.atlas.v;

/**
 * Atlas regions used to draw gems.
 *
 */
public class GemTextures
{
	public static boolean isLoaded = false;
  
	public static v gemFrame0;
	public static v gemFrame1;
	public static v gemFrame2;
	public static v gemFrame3;
	public static v gemFrame4;
	public static v gemFrame5;
	public static v gemFrame6;
	public static v gemFrameDefault;
	
	/**
	 * Indices 0 to 6 map to their own frame. Any other value, negative included, gets
	 * gemFrameDefault.
	 */
	public static v getGemFrame(int index)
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
  
	public static a_2 glowTexture;
  public static a_2 frameTexture;
	public static a_2 maskTexture;
	public static a_2 shadowTexture;
	
	public static v spareFrame;
	public static v spareFrameB;
	public static v spareFrameC;
	
	public static v bubbleExplodeFrames;
  
  public static v coralFrame0;
  public static v coralFrame1;
  public static v coralFrame2;
  public static v coralFrame3;
  public static v coralFrame4;
  public static v coralFrame5;
  public static v coralFrame6;
  public static v coralSingleFrame;
	
  public static String namePrefix = "";
	
	/**
	 * Looks up regions in GameResetter.primaryAtlas. The coral names pass through
	 * AssetNames.withScaleSuffix, while bubble_explode is used as is.
	 */
	public static void load() {
    isLoaded = true;
    
		bubbleExplodeFrames = GameResetter.primaryAtlas.findRegion("bubble_explode", 0);
		
    // coral_v2 is read as seven indexed frames, 0 to 6, and coral_v1 as one region with no index.
    coralFrame0 = GameResetter.primaryAtlas.findRegion(AssetNames.withScaleSuffix("coral_v2"), 0);
		coralFrame1 = GameResetter.primaryAtlas.findRegion(AssetNames.withScaleSuffix("coral_v2"), 1);
		coralFrame2 = GameResetter.primaryAtlas.findRegion(AssetNames.withScaleSuffix("coral_v2"), 2);
		coralFrame3 = GameResetter.primaryAtlas.findRegion(AssetNames.withScaleSuffix("coral_v2"), 3);
		coralFrame4 = GameResetter.primaryAtlas.findRegion(AssetNames.withScaleSuffix("coral_v2"), 4);
		coralFrame5 = GameResetter.primaryAtlas.findRegion(AssetNames.withScaleSuffix("coral_v2"), 5);
		coralFrame6 = GameResetter.primaryAtlas.findRegion(AssetNames.withScaleSuffix("coral_v2"), 6);
		coralSingleFrame = GameResetter.primaryAtlas.findRegion(AssetNames.withScaleSuffix("coral_v1"));
	}
}
