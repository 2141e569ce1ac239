/*
 * Renders a NewsDataModel into a news row. setNewsModel stores the model and sets dirty bit 1, and
 * invalidateAll sets bit 2. On the next rebind, executeBindings loads the image, fills the title,
 * source, time and formatted duration, and hides the duration when it is zero. All five child
 * views are found without an id map, so their positions in the bindings array come from the layout
 * itself.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.jb321.android.jbzs.main.news.util.NewsImageLoader;
import cn.jb321.android.jbzs.main.news.entry.NewsDataModel;
import cn.jb321.android.jbzs.util.TimeUtil;

public class NewsItemBindingImpl extends NewsItemBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;

    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public NewsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    private NewsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order is 1 title, 2 image, 3 duration, 4 time and 5 source, with 0 the root.
        // The super call reorders them to the constructor's image, time, source, title, duration.
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[1],
                (TextView) bindings[3]);

        this.imageView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.timeView.setTag(null);
        this.sourceView.setTag(null);
        this.titleView.setTag(null);
        this.durationView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setNewsModel(NewsDataModel newsModel) {
        this.newsModel = newsModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * No BR class is generated here: 2 is the id setNewsModel passes to notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 2) {
            setNewsModel((NewsDataModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocal;

        synchronized (this) {
            // Flags are read and cleared under the lock, so a model set during a pass re-marks the
            // row and triggers another pass.
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        NewsDataModel nd = this.newsModel;

        String imgUrl = null;
        String title = null;
        String source = null;
        String time = null;
        String duration = null;

        int visibility = View.VISIBLE;

        long dirtyFlagsOnce = dirtyFlagsLocal & 3L;
        if (dirtyFlagsOnce != 0L) {
            long videoDuration;
            // With no model, every text stays null and the duration is formatted from 0, so the
            // duration view ends up hidden.
            if (nd != null) {
                time = nd.getReleaseTime();
                title = nd.getTitle();
                imgUrl = nd.getImg1();
                source = nd.getNewsSource();
                videoDuration = nd.getVideoDuration();
            } else {
                videoDuration = 0L;
            }
            duration = TimeUtil.formatDuration(videoDuration);

            boolean videoFileDurationZero = videoDuration == 0L;
            if (dirtyFlagsOnce != 0L) {
                // These bits record which visibility branch was taken. They lie outside mask 3, so
                // the later check still depends only on bits 1 and 2.
                dirtyFlagsLocal |= (videoFileDurationZero ? 0x8L : 0x4L);
            }

            // For example, a duration of 0 gives GONE, while any other value, such as 95000, keeps
            // the view VISIBLE with TimeUtil's text.
            visibility = videoFileDurationZero ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlagsLocal & 3L) != 0L) {
            // The URL is passed even when null, leaving that case to NewsImageLoader.
            NewsImageLoader.loadImage(this.imageView, imgUrl);

            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.sourceView, source);
            TextViewBindingAdapter.setText(this.timeView, time);
            TextViewBindingAdapter.setText(this.durationView, duration);
            this.durationView.setVisibility(visibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
