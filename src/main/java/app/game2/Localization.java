package app.game2;

import com.badlogic.gdx.graphics.g2d.DistanceFieldFont;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * The shader that labels draw their distance-field fonts with. MatchThreeGame disposes it and
 * clears shapeCache; the next getShader builds it again.
 */
public class Localization {
   public static ShaderProgram shapeCache;

   public static void init() {
      if (shapeCache == null) {
         shapeCache = DistanceFieldFont.createDistanceFieldShader();
      }
   }

   public static ShaderProgram getShader() {
      init();
      return shapeCache;
   }
}
