/*
 * Declares the date, source and title views of a text-only news row and the newsData field.
 * NewsTextItemBindingImpl sets the model through setNewsData and copies it into the three views on
 * rebind.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.main.news.entry.NewsDataModel;

public abstract class NewsTextItemBinding extends ViewDataBinding {

    public final TextView dateView;
    public final TextView sourceView;
    public final TextView titleView;
    /**
     * Null until the first setNewsData call.
     */
    protected NewsDataModel newsData;

    protected NewsTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dateView, TextView sourceView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateView = dateView;
        this.sourceView = sourceView;
        this.titleView = titleView;
    }

    public abstract void setNewsData(NewsDataModel newsData);

}
