/*
 * Wraps a ValueCallback and an int so that running it later invokes the callback with that int,
 * boxed as an Integer.
 */
package app.ui.popup2;

import app.network2.ValueCallback;

public final class CallbackIntRunner implements Runnable {
    public final ValueCallback callback;
    public final int value;

    @Override
    public final void run() {
        callback.invoke(value);
    }

    public CallbackIntRunner(ValueCallback callback, int value) {
        this.callback = callback;
        this.value = value;
    }
}
