/*
 * Layout defaults for subclasses to override: size 50, offset and spacing 0.
 */
package app.game2;

public abstract class LayoutDefaults {
   public float getDefaultSize() {
      return 50.0F;
   }

   public float getDefaultOffset() {
      return 0.0F;
   }

   public float getDefaultSpacing() {
      return 0.0F;
   }
}
