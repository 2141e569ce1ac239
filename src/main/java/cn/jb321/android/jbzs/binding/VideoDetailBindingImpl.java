/*
 * Binds a video detail layout that has no variables: it maps eleven views by id into
 * AbstractVideoDetailBinding. It keeps only a dirty flag, set by invalidateAll and cleared by
 * executeBindings, which writes no view. Any content must therefore be set directly on the exposed
 * fields.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jzvd.JZVideoPlayerStandard;

import com.ax.main.view.ScrollListView;

import cn.jb321.android.jbzs.R;

public class VideoDetailBindingImpl extends AbstractVideoDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 11 index the mapBindings array; slot 0 is the root FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.errView, 1);
        sViewsWithIds.put(R.id.rootLayout, 2);
        sViewsWithIds.put(R.id.layoutVideo, 3);
        sViewsWithIds.put(R.id.videoPlayer, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.tvDate, 6);
        sViewsWithIds.put(R.id.tvSource, 7);
        sViewsWithIds.put(R.id.webView, 8);
        sViewsWithIds.put(R.id.viewLine, 9);
        sViewsWithIds.put(R.id.tvRecommendNewsTip, 10);
        sViewsWithIds.put(R.id.listView, 11);
    }

    private final FrameLayout rootLayout;

    private long mDirtyFlags = -1;

    public VideoDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is slot 0 plus the eleven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private VideoDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The pairing is positional: overlayView gets R.id.errView, container gets
        // R.id.layoutVideo and emptyLayout gets R.id.rootLayout, so the field names do not match
        // the ids.
        super(bindingComponent, root, 0,
                (View) bindings[1],
                (LinearLayout) bindings[3],
                (ScrollListView) bindings[11],
                (RelativeLayout) bindings[2],
                (TextView) bindings[6],
                (TextView) bindings[10],
                (TextView) bindings[7],
                (TextView) bindings[5],
                (JZVideoPlayerStandard) bindings[4],
                (View) bindings[9],
                (WebView) bindings[8]);
        rootLayout = (FrameLayout) bindings[0];
        // Clears the lookup tag on the root; setRootTag then links this binding to the root view.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a rebind; because executeBindings writes nothing, that pass only clears the
        // flag.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is false once the first rebind has run, and becomes true again only after
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
