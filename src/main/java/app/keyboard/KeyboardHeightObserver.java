/*
 * Measures the soft keyboard height on each global layout of a view and reports it in pixels to a
 * single registered callback. The constructor attaches the layout listener; onHeightChanged stores
 * the callback that later reports go to. determineKeyboardHeight compares the libGDX screen height
 * with the bottom of the window's visible frame and records the result per orientation before
 * dispatching it.
 */
package app.keyboard;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.network2.ValueCallback;

import com.badlogic.gdx.Gdx;

public class KeyboardHeightObserver implements KeyboardHeightHolder.HeightListener {
    public ValueCallback<Float> callback;
    public View view;
    public Activity activity;
    public int portraitHeight;
    public int landscapeHeight;

    public KeyboardHeightObserver(Activity activity, View view) {
        this.activity = activity;
        this.view     = view;

        this.view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(KeyboardHeightObserver.this.view != null) {
                    KeyboardHeightObserver.this.determineKeyboardHeight();
                }
            }
        });
    }

    @Override
    public void onHeightChanged(ValueCallback<Float> callback) {
        // Replaces any earlier callback; only one receiver is kept.
        this.callback = callback;
    }

    private void determineKeyboardHeight() {
        // determine keyboard height
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int orientation = activity.getResources().getConfiguration().orientation;

        final int screenH = Gdx.graphics.getHeight();

        // With a 1920-pixel screen and a visible frame ending at 1200, the keyboard height is 720;
        // a frame reaching the bottom gives 0.
        int visibleDiff = screenH - rect.bottom;
        if(visibleDiff == 0) {
            dispatchHeight(0);
        }
        else if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Nonzero heights are also remembered per orientation, portrait here and landscape in
            // the branch below.
            portraitHeight = visibleDiff;
            dispatchHeight(visibleDiff);
        }
        else {
            landscapeHeight = visibleDiff;
            dispatchHeight(visibleDiff);
        }
    }

    public final void dispatchHeight(int height) {
        // Heights measured before a callback is registered are dropped.
        if(callback != null)
            callback.invoke((float)height);
    }
}
