/*
 * Callback that moves ChangeNamePopup's content vertically from a Float offset.
 */
package app.ui.popup2;

import app.game2.ScreenScale;
import app.network2.ValueCallback;

public final class PopupYAnimator implements ValueCallback {
    public final ChangeNamePopup target;

    @Override
    public final void invoke(Object arg) {
        ChangeNamePopup target = this.target;
        // With margin 0 and offset 300, the center goes to (800 - 300) / 2 + 300 = 550. An offset
        // of zero or less restores startY.
        Float progress = (Float) arg;
        // A positive offset centres the content in the area above it
        if (progress > 0f) target.content.setY((ScreenScale.verticalMargin() + 800 - progress) / 2f + progress, 1);

        else
            target.content.setY(target.startY, 1);
    }

    public PopupYAnimator(ChangeNamePopup target) {
        this.target = target;
    }
}
