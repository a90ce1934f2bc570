/*
 * Shared animations and regions that the arrow, highlight and beam effects read. Nothing here
 * assigns them, so they must be set before any spawner runs. Only regionPool is null-checked by
 * its reader.
 */
package game.board.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
public class EffectAssets {
   public static Animation mainAtlas;
   public static Animation arrowAtlas;
   public static Array<? extends TextureRegion> regionPool;
   public static TextureRegion baseRegion;
   public static float arrowDuration;
}
