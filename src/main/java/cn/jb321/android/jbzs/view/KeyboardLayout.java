/*
 * Frame layout that decides whether the soft keyboard is open by comparing the window's visible
 * frame with the display height on every global layout pass, and reports the result to an optional
 * listener. The listener is registered in the three-argument constructor, and the two-argument one
 * delegates to it. The context must be an Activity, because the visible frame is read through its
 * window.
 */
package cn.jb321.android.jbzs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class KeyboardLayout extends FrameLayout {
    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener());
    }

    private boolean keyboardShown;

    private KeyboardListener keyboardListener;

    /**
     * Keeps the last height measured while the keyboard was shown; it is not reset when the
     * keyboard hides.
     */
    private int keyboardHeight = 0;

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public KeyboardListener getKeyboardListener() {
        return keyboardListener;
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public interface KeyboardListener {
        void onKeyboardChanged(boolean shown, int keyboardHeight);
    }

    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Cached after the first lookup, so the display height stays fixed from then on, even if
         * the screen rotates.
         */
        int screenHeight = 0;
        private int getScreenHeight() {
            if (screenHeight > 0) {
                return screenHeight;
            }
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            return screenHeight = wm.getDefaultDisplay().getHeight();
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            ((Activity)getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getScreenHeight();
            // The gap below the visible frame; for example, a 1920 px display with a frame bottom
            // of 1100 gives 820.
            int displatHeight = screenHeight - r.bottom;
            boolean show;
            // the keyboard counts as shown once it covers more than a quarter of the screen
            if (Math.abs(displatHeight) > screenHeight / 4) {
                // With a 1920 px display the threshold is 480, so a gap of 820 counts as shown and
                // becomes the stored height.
                show = true;
                keyboardHeight = displatHeight;
            } else {
                show = false;
            }
            keyboardShown = show;
            if (keyboardListener != null) {
                // Called on every layout pass, not only on changes, and passes the raw gap even
                // when shown is false.
                keyboardListener.onKeyboardChanged(keyboardShown, displatHeight);
            }
        }
    }
}
