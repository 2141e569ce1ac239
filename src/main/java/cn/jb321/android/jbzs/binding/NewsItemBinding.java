/*
 * Base binding for a news row. It exposes the image, time, source, title and duration views, and
 * holds the NewsDataModel to show, which a subclass stores and renders through setNewsModel.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.main.news.entry.NewsDataModel;

public abstract class NewsItemBinding extends ViewDataBinding {

    public final ImageView imageView;

    public final TextView timeView;

    public final TextView sourceView;

    public final TextView titleView;

    public final TextView durationView;

    /**
     * Protected so the subclass can read it while binding; it is null until setNewsModel is
     * called.
     */
    protected NewsDataModel newsModel;

    protected NewsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, TextView timeView, TextView sourceView, TextView titleView, TextView durationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.timeView = timeView;
        this.sourceView = sourceView;
        this.titleView = titleView;
        this.durationView = durationView;
    }

    public abstract void setNewsModel(NewsDataModel newsModel);
}
