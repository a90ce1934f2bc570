package app.ui.popup2;

import app.popup.booster.PopupManager;

public class DismissablePopup extends Popup {
    public DismissablePopup(String str, int i, int i2, PopupStyle popupStyle) {
        super(str, i, i2, popupStyle);
    }

    public DismissablePopup(int i, int i2, PopupStyle popupStyle, String str, Object... objArr) {
        super(i, i2, popupStyle, str, objArr);
    }

    /**
     * Optional; null means no one is notified.
     */
    public DismissListener onHide;

    @Override
    public void onRelease() {
        this.notifyDismiss();
    }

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
