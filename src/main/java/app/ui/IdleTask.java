/*
 * Shared Runnable whose run only reads Defaults.ZERO into a local, so it has no effect.
 */
package app.ui;

public final class IdleTask implements Runnable {
    public static final IdleTask INSTANCE = new IdleTask();

    @Override
    public final void run() {
        int n = Defaults.ZERO;
    }
}
