/*
 * Adapter base that owns a list of items and reports its size to RecyclerView. Each created holder
 * gets one click listener that forwards row taps to OnItemClickListener. Subclasses create and
 * bind holders, while setItems and updateItems change the list and send the matching change
 * notices. XRecyclerView reads the load-more flag.
 */
package com.ax.bu.v7;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ax.bu.v7.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有数据列表的 Adapter：子类只需创建 ViewHolder 并绑定数据；整行点击交给 OnItemClickListener。
 *
 * @param <T>  数据项
 * @param <VH> ViewHolder
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Always an ArrayList that this adapter made, so updateItems can add to it; getItems hands out
     * this same list.
     */
    private List<T> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean loadMoreEnabled = true;

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final VH holder = onCreateHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because holders are reused for other rows;
                // NO_POSITION, e.g. while the row is being removed, is ignored.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseRecyclerAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * Replaces the items with a copy of the list.
     */
    public void setItems(List<T> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /**
     * Appends the list, or replaces the items with a copy of it.
     *
     * @return the item count before the update, i.e. the position of the first appended item
     */
    public int updateItems(boolean append, List<T> list) {
        int oldCount = items.size();
        if (append) {
            // E.g. 20 items plus a 10-item page: positions 20 to 29 are reported as inserted, and
            // 20 is returned.
            items.addAll(list);
            notifyItemRangeInserted(oldCount, list.size());
        } else {
            // A replace also returns the old count, not 0.
            setItems(list);
        }
        return oldCount;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * While disabled, XRecyclerView does not ask for the next page.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }
}
