/*
 * Adapter delegate that builds data-binding view holders for a multi-type adapter. Subclasses
 * create the binding in createBinding using the inflater passed to the constructor;
 * onCreateViewHolder wraps it in a BindingViewHolder and then calls the onViewHolderCreated hook.
 */
package cn.jb321.android.jbzs.component.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.ax.bu.v7.delegate.AdapterDelegate;
import com.ax.bu.v7.delegate.MultiTypeAdapter;
import com.ax.bu.v7.delegate.Typed;

import core.android.common.binding.BindingViewHolder;

public abstract class BindingItemCreator<T extends Typed> implements AdapterDelegate<T, BindingViewHolder> {
    /**
     * One inflater is shared by every holder this creator makes.
     */
    private LayoutInflater inflater;

    public BindingItemCreator(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public abstract ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup parent);

    @Override
    public final BindingViewHolder onCreateViewHolder(MultiTypeAdapter<T, BindingViewHolder> adapter, ViewGroup parent) {
        ViewDataBinding binding = createBinding(inflater, parent);
        BindingViewHolder holder = new BindingViewHolder(binding);
        onViewHolderCreated(adapter, holder);
        return holder;
    }

    /**
     * Runs once for each new holder right after it is built; the default does nothing.
     */
    protected void onViewHolderCreated(MultiTypeAdapter<T, BindingViewHolder> adapter, BindingViewHolder holder) {

    }

}
