/*
 * Declares the cover image and the date, source and title views of a single-image news row, plus
 * the newsData field that NewsImageItemBindingImpl fills in setNewsData and reads in
 * executeBindings.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.main.news.entry.NewsDataModel;

public abstract class NewsImageItemBinding extends ViewDataBinding {

    public final ImageView coverImage;
    public final TextView dateView;
    public final TextView sourceView;
    public final TextView titleView;
    /**
     * Null until setNewsData runs; while it is null, executeBindings gives every view a null
     * value.
     */
    protected NewsDataModel newsData;

    protected NewsImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView coverImage, TextView dateView, TextView sourceView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.dateView = dateView;
        this.sourceView = sourceView;
        this.titleView = titleView;
    }

    public abstract void setNewsData(NewsDataModel newsData);

}
