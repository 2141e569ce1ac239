/*
 * Reports how much of the list's bottom the footer covers. Its height counts only while some view
 * inside it is actually visible, and XRecyclerView turns this value into bottom padding.
 */
package com.ax.bu.v7;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 列表底部的 footer 容器：其高度只在有可见子视图时才计入列表底部留白。
 */
public class SizeLayout extends FrameLayout {

    public SizeLayout(Context context) {
        super(context);
    }

    public SizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The height the footer takes at the bottom of the list: its own height while one of its
     * children is visible, else 0.
     */
    public int getOccupiedHeight() {
        if (getVisibility() != VISIBLE) {
            return 0;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (hasVisibleView(getChildAt(i))) {
                // getHeight is 0 until the footer has been laid out.
                return getHeight();
            }
        }
        return 0;
    }

    private static boolean hasVisibleView(View view) {
        // A view counts only if it is VISIBLE and, for a group, some descendant is too; a visible
        // LinearLayout whose children are all GONE counts as nothing.
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (!(view instanceof ViewGroup)) {
            return true;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (hasVisibleView(group.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
