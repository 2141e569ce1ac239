/*
 * Binds a NewsDataModel to a news row with a single thumbnail. setNewsData stores the model, ORs
 * bit 0x1 into the dirty flags and requests a rebind. executeBindings then copies and clears the
 * flags under the lock and, if bit 0x1 or 0x2 was set, writes the first image URL, title, source
 * and date. invalidateAll sets bit 0x2 to force that pass with no model change.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.main.news.util.NewsImageLoader;
import cn.jb321.android.jbzs.main.news.entry.NewsDataModel;

public class NewsItemBindingImpl2 extends AbstractNewsItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only R.id.layoutPic needs an id entry, at slot 5; slots 1 to 4 are found through their
        // binding tags.
        sViewsWithIds.put(R.id.layoutPic, 5);
    }

    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1;

    public NewsItemBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private NewsItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The pairing follows AbstractNewsItemBinding's order: the thumbnail comes from slot 1,
        // the title from slot 3, the source from slot 4 and the date from slot 2, with slot 5 as
        // subtitleLayout.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (RelativeLayout) bindings[5],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[2]);
        // Tags used for lookup are cleared here; the slot 5 view is not touched.
        thumbnailImage.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        newsTitle.setTag(null);
        sourceText.setTag(null);
        dateText.setTag(null);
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
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        NewsDataModel model = mNewsData;
        // Example: a setNewsData call after the first pass leaves the flags at 0x1, so dirty is
        // 0x1 and all four views are rewritten. Bits above 0x2 are masked off.
        long dirty = flags & 0x3;
        String imageUrl = null;
        String title = null;
        String source = null;
        String date = null;

        if (dirty != 0 && model != null) {
            title = model.getTitle();
            // Only getImg1 is used, because this row has one image view.
            imageUrl = model.getImg1();
            source = model.getNewsSource();
            date = model.getReleaseTime();
        }

        if (dirty != 0) {
            // This runs even when the model is null, so a cleared model empties the texts and
            // passes a null URL to the loader.
            NewsImageLoader.loadImage(thumbnailImage, imageUrl);
            TextViewBindingAdapter.setText(newsTitle, title);
            TextViewBindingAdapter.setText(sourceText, source);
            TextViewBindingAdapter.setText(dateText, date);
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
