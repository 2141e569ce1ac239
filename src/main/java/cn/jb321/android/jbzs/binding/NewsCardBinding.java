/*
 * Binds a NewsDataModel to a three-image news card. setNewsData stores the model, marks bit 0x1
 * dirty and requests a rebind. executeBindings later snapshots and clears the flags, then pushes
 * three image URLs and the title, source and date into the views. invalidateAll uses bit 0x2 to
 * force a full pass without a model change. The views come from NewsGalleryItemBinding's fields
 * and are found through their layout tags, because no id table is given.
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

public class NewsCardBinding extends NewsGalleryItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout containerLayout;

    private long mDirtyFlags = -1;

    public NewsCardBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root container at 0 and the six bound views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private NewsCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (ImageView) bindings[4],
                (ImageView) bindings[3],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[1]);
        // Each tag was needed only for mapBindings to locate the view, so it is cleared
        // afterwards.
        firstImage.setTag(null);
        secondImage.setTag(null);
        thirdImage.setTag(null);
        containerLayout = (LinearLayout) bindings[0];
        containerLayout.setTag(null);
        titleView.setTag(null);
        sourceView.setTag(null);
        dateView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * No BR class is generated here: 2 is the id setNewsData passes to notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 2) {
            setNewsData((NewsDataModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A setNewsData call that arrives
        // during the pass therefore sets its bit after the clear and triggers another pass,
        // instead of being lost.
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The model is read once into a local, so every view in this pass comes from the same
        // model even if setNewsData runs meanwhile.
        NewsDataModel model = mNewsData;
        // Only bits 0x1 and 0x2 are used. After invalidateAll, flags 0x2 gives dirty 0x2; a result
        // of 0 means nothing to do.
        long dirty = flags & 0x3;
        String firstUrl = null;
        String secondUrl = null;
        String thirdUrl = null;
        String title = null;
        String source = null;
        String date = null;

        // With a null model all six values stay null, so the texts are set to null and each image
        // loader call receives a null URL.
        if (dirty != 0 && model != null) {
            title = model.getTitle();
            firstUrl = model.getImg1();
            secondUrl = model.getImg2();
            thirdUrl = model.getImg3();
            source = model.getNewsSource();
            date = model.getReleaseTime();
        }

        if (dirty != 0) {
            NewsImageLoader.loadImage(firstImage, firstUrl);
            NewsImageLoader.loadImage(secondImage, secondUrl);
            NewsImageLoader.loadImage(thirdImage, thirdUrl);
            // TextViewBindingAdapter.setText skips the TextView call when the text is unchanged.
            TextViewBindingAdapter.setText(titleView, title);
            TextViewBindingAdapter.setText(sourceView, source);
            TextViewBindingAdapter.setText(dateView, date);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setNewsData(NewsDataModel newsData) {
        mNewsData = newsData;
        synchronized (this) {
            // This ORs in bit 0x1, so a pending invalidateAll bit 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
