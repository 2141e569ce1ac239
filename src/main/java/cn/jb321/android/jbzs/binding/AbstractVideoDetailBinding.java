/*
 * Keeps the views of a video detail screen in public final fields: a video player, the title, date
 * and source texts, a web view, a list and several layout views. A subclass finds these views and
 * supplies them to the constructor.
 */
package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.jzvd.JZVideoPlayerStandard;

import com.ax.main.view.ScrollListView;

public abstract class AbstractVideoDetailBinding extends ViewDataBinding {

    protected AbstractVideoDetailBinding(Object component, View root, int localFieldCount,
            View tabIndicator,
            LinearLayout tabContainer,
            ScrollListView listView,
            RelativeLayout emptyContainer,
            TextView dateText,
            TextView recommendTipText,
            TextView sourceText,
            TextView titleText,
            JZVideoPlayerStandard videoPlayer,
            View divider,
            WebView webView) {
        super(component, root, localFieldCount);
        // Parameter and field names differ: container takes tabContainer. Callers pass views in
        // parameter order.
        this.overlayView = tabIndicator;
        // The assignment order is free; only the parameter-to-field pairs matter, such as
        // tabIndicator to overlayView and emptyContainer to emptyLayout.
        this.webView = webView;
        this.divider = divider;
        this.listView = listView;
        this.container = tabContainer;
        this.emptyLayout = emptyContainer;
        // The player and the web view are held as plain references; playback and page loading are
        // not started here.
        this.videoPlayer = videoPlayer;
        this.dateText = dateText;
        this.sourceText = sourceText;
        this.titleText = titleText;
    }

    public final View overlayView;
    public final View divider;
    public final ScrollListView listView;
    public final LinearLayout container;
    public final RelativeLayout emptyLayout;
    public final TextView dateText;
    public final TextView sourceText;
    public final TextView titleText;
    public final JZVideoPlayerStandard videoPlayer;
    public final WebView webView;
}
