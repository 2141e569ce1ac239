/*
 * Shows one news entry in a row with a cover image. setNewsData stores the model, flags it,
 * notifies property observers with id 2 and requests a rebind. The later executeBindings call
 * takes and clears the flags under the lock and reads four getters. It then hands the image URL to
 * NewsImageLoader and the three strings to TextViewBindingAdapter. setVariable with id 2 offers a
 * generic route into setNewsData.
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

/**
 * Binds one NewsDataModel to the cover image and the date, source and title views. Dirty bit 1 is
 * set by setNewsData and bit 2 by invalidateAll.
 */
public class NewsImageItemBindingImpl extends NewsImageItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout mRootLayout;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 2.
     */
    private long mDirtyFlags = -1L;

    public NewsImageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root LinearLayout at 0 and the title, cover, date and source views at
        // 1–4. Because sViewsWithIds is null, every slot is found through the views' binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private NewsImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes titleView, 2 coverImage, 3 dateView and 4 sourceView.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[1]);
        // mapBindings has already read these binding tags; clearing them leaves each view's tag
        // null.
        coverImage.setTag(null);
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
        // The bit is set under the same lock executeBindings uses, so a pass that is already
        // running either sees it or leaves it for the next pass.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Id 2 is the only id setVariable accepts; callbacks added through
        // addOnPropertyChangedCallback receive it.
        notifyPropertyChanged(2);
        // requestRebind schedules executeBindings instead of running it here, so several setter
        // calls before the next frame share one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared in one locked step; a setNewsData arriving after this
        // sets a fresh bit and requests another rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        String sourceTxt = null;
        String releaseTxt = null;
        String titleTxt = null;
        String imageUrl = null;
        // Read once into a local, so all four getters run on the same model even if setNewsData
        // swaps the field meanwhile.
        NewsDataModel newsData = this.newsData;
        // bit 0: news data changed, bit 1: full invalidation
        if ((dirtyFlags & 3L) != 0L && newsData != null) {
            releaseTxt = newsData.getReleaseTime();
            titleTxt = newsData.getTitle();
            imageUrl = newsData.getImg1();
            sourceTxt = newsData.getNewsSource();
        }
        // Runs even when newsData is null, so a null model writes null text and passes a null URL
        // to the loader. For example, after invalidateAll the flags are 2, and 2 & 3 = 2 is
        // nonzero, so all four views are refreshed.
        if ((dirtyFlags & 3L) != 0L) {
            NewsImageLoader.loadImage(coverImage, imageUrl);
            TextViewBindingAdapter.setText(dateView, releaseTxt);
            TextViewBindingAdapter.setText(sourceView, sourceTxt);
            TextViewBindingAdapter.setText(titleView, titleTxt);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which can drop bit value 1. executeBindings tests both
            // bits together, so the outcome is the same full refresh.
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
            // A value that is not a NewsDataModel throws ClassCastException here; null passes the
            // cast and is stored.
            setNewsData((NewsDataModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this is always false.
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
