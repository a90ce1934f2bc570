/*
 * Shared callback that does nothing, for callers that need a Callback0 but no reaction.
 */
package app.bonus.chest.load;

import app.network2.Callback0;

public final class NoOpCallback implements Callback0 {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public final void invoke() {
    }
}
