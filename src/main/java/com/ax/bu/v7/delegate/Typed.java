package com.ax.bu.v7.delegate;

/**
 * 具有类型的对象，此类型用来从 {@link AdapterDelegate#getItemViewType(MultiTypeAdapter)} 中取得具备特定类型的对象
 */
public interface Typed {

    /**
     * Must equal the view type reported by exactly one registered delegate.
     */
    int getItemType();

}
