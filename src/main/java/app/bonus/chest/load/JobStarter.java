/*
 * Shared stateless value callback: a true Boolean argument starts loading job 10, and false does
 * nothing.
 */
package app.bonus.chest.load;

import app.network2.ValueCallback;

import com.zentafen.three.game.screens.load.LoadingProgressScreen2;

public final class JobStarter implements ValueCallback {
    public static final JobStarter INSTANCE = new JobStarter();

    @Override
    public final void invoke(final Object value) {
        if ((Boolean) value) {
            LoadingProgressScreen2.startJob(10);
        }
    }
}
