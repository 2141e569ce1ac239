/*
 * Rearranges an activity's view tree after its content is set. setContentLayout wraps the content
 * in a shared layout, setupHeader stacks a header above it, and setupStatusBar lets mode 1 screens
 * draw under a transparent status bar. All three read the android.R.id.content frame, so they must
 * run after setContentView.
 */
package com.ax.bu.components.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.generated.IdResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面布局辅助：公共布局、标题栏、状态栏。
 */
public class ActivityHelper {

    /**
     * Puts the content the activity has set into the content area (IdResources.content) of the
     * given layout, which then becomes the activity's content view.
     */
    public static void setContentLayout(Activity activity, int layoutRes) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        View base = LayoutInflater.from(activity).inflate(layoutRes, root, false);
        ViewGroup area = base.findViewById(IdResources.content);
        // Each child is detached from the content frame before it is added to area, since a view
        // can have only one parent.
        for (View child : removeChildren(root)) {
            area.addView(child);
        }
        activity.setContentView(base);
    }

    /**
     * Puts the header layout above the activity's content, unless the content already has a
     * toolbar (IdResources.toolbar).
     */
    public static void setupHeader(Activity activity, int layoutRes) {
        // A layout that already holds its own toolbar keeps its content as it is, so the header is
        // never added twice.
        if (activity.findViewById(IdResources.toolbar) != null) {
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(activity).inflate(layoutRes, page, true);
        for (View child : removeChildren(root)) {
            // Height 0 with weight 1 lets the moved content fill whatever space the header leaves
            // below it.
            page.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        activity.setContentView(page);
    }

    /**
     * @param mode      1: 沉浸式，状态栏透明、内容从状态栏下方开始；其它值不改变状态栏
     * @param darkIcons 状态栏图标用深色（Android 6.0 起）
     */
    public static void setupStatusBar(Activity activity, int mode, boolean darkIcons) {
        if (mode != 1) {
            return;
        }
        Window window = activity.getWindow();
        // The status bar colour set below takes effect only when the translucent flag is cleared
        // and the window draws system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Layout fullscreen lets content start under the status bar; the light status bar flag
        // exists from Android 6.0 (M), so older versions skip it.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        ViewGroup root = activity.findViewById(android.R.id.content);
        // Fitting system windows on the first content view pads it below the status bar.
        if (root.getChildCount() > 0) {
            root.getChildAt(0).setFitsSystemWindows(true);
        }
    }

    private static List<View> removeChildren(ViewGroup parent) {
        // Children are collected before removeAllViews, so the caller still holds them, and the
        // loop reads indexes that have not yet shifted.
        List<View> children = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            children.add(parent.getChildAt(i));
        }
        parent.removeAllViews();
        return children;
    }
}
