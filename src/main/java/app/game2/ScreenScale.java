package app.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

public class ScreenScale {
   public static float offsetX() {
      // Half the leftover space, in design units. With d 1080, e 2400 and scale 2.25, offsetX is 0
      // and offsetY is (2400 - 1800) / 2 / 2.25 ≈ 133.3.
      return (((c.b.a.q.a.l) Gdx.graphics).d - scale() * 480) / 2.0F / scale();
   }

   public static float offsetY() {
      return (((c.b.a.q.a.l) Gdx.graphics).e - scale() * 800) / 2.0F / scale();
   }

   public static float coverScale(float width, float height) {
      return Math.max(worldHeight() / height, worldWidth() / width);
   }

   public static float worldWidth() {
      return offsetX() * 2.0F + 480;
   }

   public static float worldHeight() {
      return offsetY() * 2.0F + 800;
   }

   public static float aspectRatio() {
      return 1600.0F / 800;
   }

   public static float scale() {
      Graphics graphics = Gdx.graphics;
      // Compares e/d with 800/480. At 1080×2400 the ratio is 2.22 ≥ 1.67, so the scale is 1080 /
      // 480 = 2.25.
      float ratio = (float) ((c.b.a.q.a.l) graphics).e / ((c.b.a.q.a.l) graphics).d;
      float height = 800;
      float width = 480;
      // fit the 480x800 design area inside the screen
      return ratio >= height / width ? ((c.b.a.q.a.l) graphics).d / width : ((c.b.a.q.a.l) graphics).e / height;
   }
}
