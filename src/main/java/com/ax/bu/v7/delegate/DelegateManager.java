/*
 * Routes RecyclerView calls to per-type delegates kept in a SparseArray keyed by the view type
 * each delegate reports when registered. getItemViewType takes the type from the item itself, and
 * onCreateViewHolder and onBindViewHolder use that type to pick the delegate, throwing when none
 * is registered. Every delegate call receives the owning adapter.
 */
package com.ax.bu.v7.delegate;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * sparseArray : viewType -> Delegate
 * @param <T>: dataType , implements Typed
 * @param <VH>
 */
public class DelegateManager<T extends Typed,VH extends RecyclerView.ViewHolder> {
    /**
     * Keys come only from AdapterDelegate.getItemViewType at registration, so they must match what
     * items return from getItemType.
     */
    final SparseArray<AdapterDelegate<T,VH>> delegates = new SparseArray<>();
    public final MultiTypeAdapter<T,VH> adapter;

    public DelegateManager(MultiTypeAdapter<T,VH> adapter) {
        this.adapter = adapter;
    }

    public DelegateManager<T,VH> clear(){
        delegates.clear();
        return this;
    }

    public int getItemViewType(List<T> items, int position){
        T item = items.get(position);
        // A null item maps to -1, which reaches a delegate only if one was registered under -1;
        // otherwise onCreateViewHolder throws.
        if(item==null){
            return -1;
        }
        return item.getItemType();
    }

    public void onBindViewHolder(VH holder, int position){
        // Looks up by the holder's own view type, not by the item at position, so binding follows
        // the type the holder was created for.
        AdapterDelegate<T, VH> d = delegates.get(holder.getItemViewType());
        if (d != null) {
            d.onBindViewHolder(adapter, position, holder);
        } else {
            throw new NullPointerException("No ViewTypeHolder registered for ViewType " + holder.getItemViewType());
        }
    }

    public VH onCreateViewHolder(ViewGroup parent, int viewType){
        AdapterDelegate<T, VH> d = delegates.get(viewType);
        if (d != null) {
            VH vh = d.onCreateViewHolder(adapter,parent);
            if (vh != null) {
                return vh;
            }
            throw new NullPointerException("ViewHolder returned from " + d + " for ViewType =" + viewType + " is null!");
        } else {
            throw new NullPointerException("No ViewTypeHolder registered for ViewType " + viewType);
        }
    }

    public DelegateManager<T,VH> addDelegate(AdapterDelegate<T,VH> delegate) {
        putDelegate(delegate,false);
        return this;
    }

    public DelegateManager<T,VH> putDelegate(AdapterDelegate<T,VH> delegate,boolean allowReplace) {
        int viewType = delegate.getItemViewType(adapter);
        // With allowReplace false a second delegate for the same type throws; with true it
        // overwrites the first.
        if(!allowReplace && delegates.get(viewType)!=null){
            throw new IllegalArgumentException(
                    "An ViewTypeHolder is already registered for the viewType = "+ viewType+". Already registered AdapterDelegate is " +
                            (delegates.get(viewType))
            );
        }
        delegates.put(viewType, delegate);
        return this;
    }

}
