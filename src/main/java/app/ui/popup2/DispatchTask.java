/*
 * Shared instance whose run asks libGDX to exit the application.
 */
package app.ui.popup2;

import com.badlogic.gdx.Gdx;

public final class DispatchTask implements Runnable {
    public static final DispatchTask INSTANCE = new DispatchTask();

    @Override
    public final void run() {
        Gdx.app.exit();
    }
}
