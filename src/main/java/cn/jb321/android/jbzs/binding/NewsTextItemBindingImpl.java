/*
 * Shows one news entry as text only. setNewsData stores the model, ORs in its dirty bit, notifies
 * property observers with id 2 and requests a rebind. executeBindings then takes and clears the
 * flags under the lock, reads the release time, title and source from the model, and writes them
 * to the date, title and source views. The constructor goes through invalidateAll, which forces
 * the same full refresh using the other bit.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.jb321.android.jbzs.main.news.entry.NewsDataModel;

/**
 * Binds one NewsDataModel to the date, source and title views. Dirty bit 1 means newsData was set;
 * bit 2 means full invalidation from invalidateAll.
 */
public class NewsTextItemBindingImpl extends NewsTextItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout mRootLayout;
    /**
     * All bits set until the constructor's invalidateAll writes 2.
     */
    private long mDirtyFlags = -1L;

    public NewsTextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root LinearLayout at 0 and the title, date and source views at 1–3.
        // Because sViewsWithIds is null, all of them are found by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private NewsTextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes date, source and title in that order, so slot 2 becomes dateView,
        // slot 3 sourceView and slot 1 titleView.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        mRootLayout = (LinearLayout) bindings[0];
        mRootLayout.setTag(null);
        dateView.setTag(null);
        sourceView.setTag(null);
        titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setNewsData(NewsDataModel newsData) {
        this.newsData = newsData;
        // Set under the lock that executeBindings uses for its copy-and-clear, so the bit cannot
        // be lost between the two.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Callbacks added through addOnPropertyChangedCallback receive id 2, the id setVariable
        // routes here.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String sourceTxt = null;
        String releaseTxt = null;
        String titleTxt = null;

        long dirtyFlags;
        // Copy and clear happen in one locked step; a model set after this raises a new bit and
        // another rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // A local copy keeps the three getters on one model even if the field changes meanwhile.
        NewsDataModel newsData = this.newsData;
        // bit 0: news data changed, bit 1: full invalidation
        if ((dirtyFlags & 3L) != 0L && newsData != null) {
            releaseTxt = newsData.getReleaseTime();
            titleTxt = newsData.getTitle();
            sourceTxt = newsData.getNewsSource();
        }
        // Runs even when newsData is null and writes null to all three views. For example, flags
        // of 1 from setNewsData give 1 & 3 = 1, so the texts are refreshed; flags of 0 skip the
        // block.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(dateView, releaseTxt);
            TextViewBindingAdapter.setText(sourceView, sourceTxt);
            TextViewBindingAdapter.setText(titleView, titleTxt);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bit 1; this is harmless because executeBindings checks both
            // bits at once.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * No BR class is generated here: 2 is the id setNewsData passes to notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 2) {
            // Anything other than a NewsDataModel or null fails this cast with ClassCastException.
            setNewsData((NewsDataModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
