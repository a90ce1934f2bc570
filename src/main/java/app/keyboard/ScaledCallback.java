/*
 * Converts a pixel value to scaled units before forwarding it, dividing by ScreenScale.scale() and
 * then subtracting ScreenScale.verticalMargin(); the value passed in must be a Float.
 */
package app.keyboard;

import app.game2.ScreenScale;
import app.network2.ValueCallback;

public final class ScaledCallback implements ValueCallback {

    public final ValueCallback delegate;

    public ScaledCallback(ValueCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void invoke(Object value) {
        Float f = (Float) value;
        delegate.invoke(f / ScreenScale.scale() - ScreenScale.verticalMargin());
    }
}
