/*
 * Action step that marks an ItemPopup busy, so its tap handler ignores later taps.
 */
package app.game.popup;

public final class FlagSetter implements Runnable {
    final ItemPopup popup;

    FlagSetter(ItemPopup item) {
        this.popup = item;
    }

    @Override
    public void run() {
        this.popup.busy = true;
    }
}
