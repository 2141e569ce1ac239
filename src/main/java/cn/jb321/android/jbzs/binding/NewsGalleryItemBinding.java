/*
 * Declares the views of a three-image news row as final public fields, set once by the
 * constructor. It also keeps the current NewsDataModel for the subclass to read when it binds.
 * Callers hand a model in through setNewsData, and the subclass decides when the views are
 * refreshed.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.main.news.entry.NewsDataModel;

/**
 * View holder for a news row with three images. The subclass fills the images and texts from
 * mNewsData.
 */
public abstract class NewsGalleryItemBinding extends ViewDataBinding {

    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final TextView titleView;
    public final TextView sourceView;
    public final TextView dateView;
    /**
     * Protected so that only subclasses write it; it is null until setNewsData is first called.
     */
    protected NewsDataModel mNewsData;

    protected NewsGalleryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageView firstImage, ImageView secondImage, ImageView thirdImage, TextView titleView,
                                     TextView sourceView, TextView dateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.titleView = titleView;
        this.sourceView = sourceView;
        this.dateView = dateView;
    }

    /**
     * Abstract so that each layout variant decides how the model reaches its views.
     */
    public abstract void setNewsData(NewsDataModel newsData);

}
