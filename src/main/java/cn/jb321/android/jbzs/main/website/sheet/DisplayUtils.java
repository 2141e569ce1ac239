/*
 * Screen-measurement helpers: dp-to-pixel conversion, display width and height, and navigation-bar
 * detection and height. getScreenHeight relies on getNavigationBarHeight, which in turn relies on
 * hasNavigationBar, so all three must agree on whether a bar exists.
 */
package cn.jb321.android.jbzs.main.website.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import app.core.AppContext;

import java.util.concurrent.atomic.AtomicInteger;

public class DisplayUtils {

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public DisplayUtils() {
    }

    /**
     * Density comes from the application context's resources, not an activity's. The float result
     * is cut toward zero, e.g. 10dp at density 1.5 gives 15px, and 1dp at density 0.75 gives 0.
     */
    public static int dpToPx(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, AppContext.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Returns 0 whenever hasNavigationBar says there is none. Otherwise it reads the platform's
     * own "navigation_bar_height" dimension in pixels.
     */
    public static int getNavigationBarHeight(Activity context) {
        if (!hasNavigationBar(context)) {
            return 0;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(id);
    }

    public static int getScreenHeight(Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Adds the bar height to the usable display height to approximate the full physical
        // height, e.g. 1794 + 126 = 1920.
        return display.getHeight() + getNavigationBarHeight(activity);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static boolean hasNavigationBar(Activity context) {
        // From API 17 on, any difference between the real height and the usable height counts as a
        // bar. Older devices are assumed to have one only when there is neither a permanent menu
        // key nor a hardware back key.
        if (Build.VERSION.SDK_INT >= 17) {
            Display d = context.getWindowManager().getDefaultDisplay();
            Point realDisplaySize = new Point();
            Point displaySize = new Point();
            d.getSize(displaySize);
            d.getRealSize(realDisplaySize);
            return (realDisplaySize.y != displaySize.y);
        }

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        boolean showMenuKey = viewConfiguration.hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !showMenuKey && !hasBackKey;
    }
}
