/*
 * Shows one tab per ViewPager page and draws an indicator line under the current tab. The tabs are
 * rebuilt from the pager's adapter by notifyDataSetChanged. A PageListener registered on the pager
 * records the scroll position in currentPosition and currentPositionOffset, scrolls the strip and
 * redraws it. onDraw reads those two fields to place the line between the current tab and the next
 * one. The call order matters: setViewPager has to come before notifyDataSetChanged, because that
 * method reads the pager without a null check.
 */
package com.ax.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的标签栏：每页一个标题（取自 PagerAdapter.getPageTitle），点击标签切换页面，
 * 当前标签下方画一条随滑动移动的指示线；标签多时可横向滚动。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The selected tab's text and the indicator line both use SELECTED_COLOR. Every other tab uses
     * NORMAL_COLOR.
     */
    private static final int SELECTED_COLOR = 0xFF2E7CF6;
    private static final int NORMAL_COLOR = 0xFF666666;

    /**
     * This is the only child of the scroll view. Child i is the tab for page i, and onDraw,
     * scrollToChild and updateTabColors all rely on that index match.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private boolean shouldExpand;
    /**
     * This is the page at the left edge of the pager's viewport. currentPositionOffset is how far,
     * from 0 up to just under 1, the pager has moved toward the next page. Both are reset to the
     * current item and 0 on a rebuild or when scrolling goes idle.
     */
    private int currentPosition;
    private float currentPositionOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to at least the strip's width. Without this, the equal
        // weights used when shouldExpand is true would have no width to share.
        setFillViewport(true);
        // A ViewGroup normally skips onDraw, so without this call the indicator would never be
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        // At density 3 this gives a 6 px line and 48 px of side padding on each tab.
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (16 * density);
        indicatorPaint.setColor(SELECTED_COLOR);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The listener is added, not set, so any listeners already on the pager keep getting
        // events.
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    /**
     * Receives the pager's page events after the strip has handled them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * true: the tabs share the strip's width equally; false: each tab is as wide as its title.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Every rebuild drops all old tabs first, so tab count always equals adapter count. With
        // no adapter, the count is 0 and the strip is left empty.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A page with no title still gets a tab, with empty text, so the tab-to-page indices
            // stay aligned.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // With expand, each tab gets width 0 and weight 1, so four tabs on a 400 px strip are
            // 100 px each. Without it, each tab is as wide as its text plus padding.
            LinearLayout.LayoutParams params = shouldExpand
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, params);
        }
        // Starts the indicator and colors on the pager's current page, with no partial offset.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabColors(currentPosition);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        // The line's ends are blended between the current tab and the next one by the offset. With
        // current 0–100, next 100–250 and offset 0.4, left = 0.4*100 + 0.6*0 = 40 and right =
        // 0.4*250 + 0.6*100 = 160. On the last tab there is no next tab, so no blending happens.
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Between two pages the line moves and stretches toward the next tab.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // The canvas is already shifted by the horizontal scroll, so the child coordinates can be
        // used directly. The line fills the bottom indicatorHeight pixels of the strip.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    /**
     * Recolors every tab, so exactly one tab (the one at selected) shows the selected color.
     */
    private void updateTabColors(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private void scrollToChild(int position, float offset) {
        View child = tabsContainer.getChildAt(position);
        if (child == null) {
            return;
        }
        // Keeps the current tab near the middle of the strip.
        int target = child.getLeft() + (int) (offset * child.getWidth()) - (getWidth() - child.getWidth()) / 2;
        // Example: with a 400 px strip and a tab at left 500, width 100 and offset 0.5, target =
        // 500 + 50 - 150 = 400. That centres the tab. Negative targets for the first tabs are
        // clamped to 0.
        scrollTo(Math.max(0, target), 0);
    }

    /**
     * Each callback updates the strip first and then passes the same arguments to
     * delegatePageListener, if one is set.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Fires many times during a drag or settle. Each call moves the indicator and keeps
            // the tab in view.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Selection only changes the tab colors. The indicator's position comes from the
            // scroll callbacks.
            updateTabColors(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once the pager stops, position and offset are taken from getCurrentItem with offset
            // 0. This keeps the line from staying between two tabs after the last scroll event.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
