/*
 * Wraps a RaceLosePopup so that running it dismisses that popup through PopupManager; run throws
 * NullPointerException if the target is null.
 */
package app.popup.booster;

import java.util.Objects;

public final class DismissRunnable implements Runnable {
    public final RaceLosePopup target;

    public DismissRunnable(RaceLosePopup target) {
        this.target = target;
    }

    @Override
    public final void run() {
        RaceLosePopup target = this.target;
        Objects.requireNonNull(target);
        PopupManager.getInstance().dismissPopup(target);
    }
}
