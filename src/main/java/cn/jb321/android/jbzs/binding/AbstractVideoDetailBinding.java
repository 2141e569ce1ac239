package cn.jb321.android.jbzs.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.jzvd.JZVideoPlayerStandard;

import com.ax.main.view.ScrollListView;

/**
 * Base binding for the video detail layout. The views are exposed as public final fields and set
 * once in the constructor.
 */
public abstract class AbstractVideoDetailBinding extends ViewDataBinding {

    protected AbstractVideoDetailBinding(Object component, View root, int localFieldCount,
            View tabIndicator,
            LinearLayout tabContainer,
            ScrollListView listView,
            RelativeLayout emptyContainer,
            TextView commentText,
            TextView shareText,
            TextView actionText,
            TextView closeText,
            JZVideoPlayerStandard videoPlayer,
            View divider,
            WebView webView) {
        super(component, root, localFieldCount);
        // Parameter and field names differ. titleText takes commentText, timeText takes
        // actionText, sourceText takes closeText, and container takes tabContainer. Callers pass
        // views in parameter order.
        this.overlayView = tabIndicator;
        this.webView = webView;
        this.divider = divider;
        this.listView = listView;
        this.container = tabContainer;
        this.emptyLayout = emptyContainer;
        this.videoPlayer = videoPlayer;
        this.titleText = commentText;
        this.timeText = actionText;
        this.sourceText = closeText;
    }

    public final View overlayView;
    public final View divider;
    public final ScrollListView listView;
    public final LinearLayout container;
    public final RelativeLayout emptyLayout;
    public final TextView titleText;
    public final TextView timeText;
    public final TextView sourceText;
    public final JZVideoPlayerStandard videoPlayer;
    public final WebView webView;
}
