/*
 * A popup that reports its closing to an optional DismissListener. A release only notifies the
 * listener; closeOnExit notifies it, runs onDismissing, and then asks PopupManager to dismiss the
 * popup.
 */
package app.ui.popup2;

import app.popup.booster.PopupManager;

public class DismissablePopup extends Popup {
    public DismissablePopup(String translationKey, int levelIndex, int backgroundIndex, PopupStyle popupStyle) {
        super(translationKey, levelIndex, backgroundIndex, popupStyle);
    }

    public DismissablePopup(int levelIndex, int backgroundIndex, PopupStyle popupStyle, String templateKey, Object... args) {
        super(levelIndex, backgroundIndex, popupStyle, templateKey, args);
    }

    /**
     * Optional; while null, notifyDismiss does nothing.
     */
    public DismissListener onHide;

    @Override
    public void onRelease() {
        this.notifyDismiss();
    }

    /**
     * The listener is told first, before onDismissing and before the dismiss request.
     */
    @Override
    public void closeOnExit() {
        this.notifyDismiss();
        this.onDismissing();
        PopupManager.getInstance().dismissPopup(this);
    }

    public void notifyDismiss() {
        if (this.onHide != null) {
            this.onHide.onDismissed();
        }

    }

    public interface DismissListener {
        void onDismissed();
    }
}
