/*
 * Defers a call: run() passes the stored int, boxed as an Integer, to the stored ValueCallback.
 */
package app.ui.popup2;

import app.network2.ValueCallback;

public final class CallbackIntTask implements Runnable {
    public final ValueCallback callback;
    public final int value;

    @Override
    public final void run() {
        callback.invoke(value);
    }

    public CallbackIntTask(ValueCallback callback, int value) {
        this.callback = callback;
        this.value = value;
    }
}
