/*
 * Eases from 0 to 1 with a back-style curve: the first half dips below 0 by an amount set by
 * overshootIn, and the second half runs past 1 by an amount set by overshootOut.
 */
package app.ui.effects;

import com.badlogic.gdx.math.Interpolation;

public class BackInOutInterpolation
  extends Interpolation
{
  public final float overshootIn;
  public final float overshootOut;
  
  @SuppressWarnings("WeakerAccess")
  public BackInOutInterpolation(float overshootIn, float overshootOut)
  {
    this.overshootIn = overshootIn * 2f;
    this.overshootOut = overshootOut * 2f;
  }
  
  @Override
  public float apply(float a)
  {
    if ((a /= 0.5f) <= 1) {
      return 0.5f * (a * a * (((overshootIn + 1) * a) - overshootIn));
    } else {
      return 0.5f * ((a -= 2) * a * (((overshootOut + 1) * a) + overshootOut) + 2);
    }
  }
}
