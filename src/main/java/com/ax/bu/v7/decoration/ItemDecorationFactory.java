/*
 * Builds RecyclerView decorations that put a fixed gap above every item except the first.
 */
package com.ax.bu.v7.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分隔。
 */
public class ItemDecorationFactory {

    /**
     * Builds a decoration that leaves the given space between adjacent items.
     */
    public static class Builder {
        private int space;

        public Builder setSpace(int space) {
            this.space = space;
            return this;
        }

        public RecyclerView.ItemDecoration build() {
            // The space is copied, so later setSpace calls do not change decorations that were
            // already built.
            final int space = this.space;
            return new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // E.g. with space 16, item 0 gets no top offset and items 1 onward get 16,
                    // giving 16 between each pair; a view with no adapter position (-1) gets 0.
                    outRect.set(0, parent.getChildAdapterPosition(view) > 0 ? space : 0, 0, 0);
                }
            };
        }
    }
}
