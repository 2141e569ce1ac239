/*
 * Adds load-more paging and footer spacing to RecyclerView. When a scroll comes to rest at the
 * bottom, the listener is asked for more items. refreshFooter sets the bottom padding from the
 * footer's visible height.
 */
package com.ax.bu.v7;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 支持加载更多的 RecyclerView：滑到最后一项时通知 OnRefreshLoadMoreListener.onLoadMore()；
 * 浮在列表底部的 footer（SizeLayout）显示时，列表底部留出相同的空白。
 */
public class XRecyclerView extends RecyclerView {

    private SizeLayout footer;
    private OnRefreshLoadMoreListener loadMoreListener;

    public interface OnRefreshLoadMoreListener {
        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreFooter(SizeLayout footer, OnRefreshLoadMoreListener listener) {
        this.footer = footer;
        this.loadMoreListener = listener;
        // With clipping to padding off, items scroll into the padded area behind the footer
        // instead of being cut off above it.
        setClipToPadding(false);
    }

    /**
     * Updates the bottom padding to the footer's visible height.
     */
    public void refreshFooter() {
        if (footer == null) {
            return;
        }
        int bottom = footer.getOccupiedHeight();
        // setPadding is skipped when nothing changed, because it would request a new layout.
        if (getPaddingBottom() != bottom) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottom);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The check runs only when a scroll settles, not on every scrolled pixel. The listener is
        // called again whenever a later scroll also ends at the bottom, unless the adapter's
        // load-more flag is off.
        if (state != SCROLL_STATE_IDLE || loadMoreListener == null) {
            return;
        }
        Adapter<?> adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        if (adapter instanceof BaseRecyclerAdapter && !((BaseRecyclerAdapter<?, ?>) adapter).isLoadMoreEnabled()) {
            return;
        }
        // The last item is at least partly on screen: the list cannot scroll further down.
        if (!canScrollVertically(1)) {
            loadMoreListener.onLoadMore();
        }
    }
}
