/*
 * Stands in for the status-bar library com.gyf.barlibrary (ImmersionBar), which no package registry
 * serves: only the members the app calls, applied to the Activity's window.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 状态栏设置：with(activity) 取得该 Activity 的设置，链式修改后 init() 应用到窗口，
 * Activity 销毁时 destroy()。
 */
public class ImmersionBar {

    private static final Map<Activity, ImmersionBar> bars = new WeakHashMap<>();

    private final Activity activity;
    private boolean transparent;
    private int statusBarColor = Color.TRANSPARENT;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * The same instance for the same activity until destroy().
     */
    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = bars.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            bars.put(activity, bar);
        }
        return bar;
    }

    /**
     * Content is laid out under a transparent status bar.
     */
    public ImmersionBar transparentStatusBar() {
        transparent = true;
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    /**
     * Status bar in this colour resource; the content starts below the bar.
     */
    public ImmersionBar statusBarColor(int colorRes) {
        transparent = false;
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (transparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public void destroy() {
        bars.remove(activity);
    }

    /**
     * The activity's content view keeps clear of the status bar (fitsSystemWindows).
     */
    public static void setFitsSystemWindows(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(true);
            root.requestApplyInsets();
        }
    }
}
