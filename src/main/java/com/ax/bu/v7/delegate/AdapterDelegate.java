/*
 * Contract for one view type: reports the type key it is stored under, creates holders for that
 * type and binds them by position.
 */
package com.ax.bu.v7.delegate;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface AdapterDelegate<T extends Typed,VH extends RecyclerView.ViewHolder> {

    int getItemViewType(MultiTypeAdapter<T,VH> adapter);

    VH onCreateViewHolder(MultiTypeAdapter<T,VH> adapter, ViewGroup parent);

    void onBindViewHolder(MultiTypeAdapter<T,VH> adapter,int position, VH holder);

}
