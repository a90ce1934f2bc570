/*
 * Static slot for a HeightListener, set at class load to a listener that ignores its callback
 * until another is assigned to instance.
 */
package app.keyboard;

import app.network2.ValueCallback;

public class KeyboardHeightHolder {

    public static HeightListener instance;

    public static HeightListener noOp = instance = new HeightListener() {
        @Override
        public void onHeightChanged(ValueCallback<Float> callback) {
        }
    };

    public interface HeightListener {
        void onHeightChanged(ValueCallback<Float> callback);
    }
}
