/*
 * Multi-type adapter that forwards view type lookup, holder creation and binding to a
 * DelegateManager built around itself, with delegates registered through addDelegate.
 */
package com.ax.bu.v7.delegate;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ax.bu.v7.BaseRecyclerAdapter;

/**
 * 每个ItemView 都维持一个 ViewHolder 的实现
 *
 */
public class MultiTypeAdapter<T extends Typed,VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T,VH> {
    final DelegateManager<T,VH> delegatesManager = new DelegateManager<>(this);


    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(getItems(),position);
    }

    @Override
    public VH onCreateHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    public void addDelegate(AdapterDelegate<T,VH> delegate){

        delegatesManager.addDelegate(delegate);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        delegatesManager.onBindViewHolder(holder, position);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Detaching empties the delegate map, as BaseRecyclerFragment.onDestroyView does through
        // setAdapter(null), so delegates must be added again before the adapter is reused.
        delegatesManager.clear();
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
