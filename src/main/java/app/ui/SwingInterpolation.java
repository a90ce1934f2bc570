/*
 * Ease-in-out curve whose halves are cubics that pull back by their own bias.
 */
package app.ui;

import com.badlogic.gdx.math.Interpolation;

public class SwingInterpolation extends Interpolation {
	public final float factor1;
	public final float factor2;

	public SwingInterpolation (float bias1, float bias2) {
		// Biases are doubled; e.g. bias1 0.5 gives factor1 1, and the curve dips below 0 for a
		// under 0.25.
		factor1 = bias1 * 2f;
		factor2 = bias2 * 2f;
	}

	@Override
	public float apply (float a) {
		// Both halves meet at 0.5 and the curve maps 0 to 0 and 1 to 1.
		if (a <= 0.5f) {
			a *= 2f;
			return (a * a * (a * (1 + factor1) - factor1)) / 2f;
		}
		a--;
		a *= 2f;
		return (a * a * (a * (1 + factor2) + factor2)) / 2f + 1;
	}
}
