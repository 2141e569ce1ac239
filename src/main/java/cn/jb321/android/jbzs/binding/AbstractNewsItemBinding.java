/*
 * Exposes the thumbnail, source, title and date views of a news list row, and holds a
 * NewsDataModel variable that a subclass applies through setNewsData.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.jb321.android.jbzs.main.news.entry.NewsDataModel;

public abstract class AbstractNewsItemBinding extends ViewDataBinding {

    protected AbstractNewsItemBinding(Object component, View root, int localFieldCount,
            ImageView thumbnail,
            RelativeLayout subtitleLayout,
            TextView titleView,
            TextView sourceView,
            TextView dateView) {
        super(component, root, localFieldCount);
        // titleView is stored as newsTitle and dateView as dateText; the order of these
        // assignments has no effect.
        this.thumbnailImage = thumbnail;
        this.sourceText = sourceView;
        this.newsTitle = titleView;
        this.dateText = dateView;
    }

    /**
     * NewsItemBindingImpl2 assigns it in setNewsData and reads it in executeBindings.
     */
    protected NewsDataModel mNewsData;

    public abstract void setNewsData(NewsDataModel newsData);

    public final ImageView thumbnailImage;
    public final TextView sourceText;
    public final TextView newsTitle;
    public final TextView dateText;
}
