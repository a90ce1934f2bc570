package app.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

public class ScreenScale {
   public static float horizontalMargin() {
      // Half the leftover space, in design units. With a width of 1080, a height of 2400 and scale
      // 2.25, horizontalMargin is 0 and verticalMargin is (2400 - 1800) / 2 / 2.25 ≈ 133.3.
      return (Gdx.graphics.getWidth() - scale() * 480) / 2.0F / scale();
   }

   public static float verticalMargin() {
      return (Gdx.graphics.getHeight() - scale() * 800) / 2.0F / scale();
   }

   public static float fitScale(float width, float height) {
      return Math.max(virtualHeight() / height, virtualWidth() / width);
   }

   public static float virtualWidth() {
      return horizontalMargin() * 2.0F + 480;
   }

   public static float virtualHeight() {
      return verticalMargin() * 2.0F + 800;
   }

   public static float aspectRatio() {
      return 1600.0F / 800;
   }

   public static float scale() {
      Graphics graphics = Gdx.graphics;
      // Compares height/width with 800/480. At 1080×2400 the ratio is 2.22 ≥ 1.67, so the scale is
      // 1080 / 480 = 2.25.
      float ratio = (float) graphics.getHeight() / graphics.getWidth();
      float height = 800;
      float width = 480;
      // fit the 480x800 design area inside the screen
      return ratio >= height / width ? graphics.getWidth() / width : graphics.getHeight() / height;
   }
}
