/*
 * Maps a layout with an update area, an image and two text views, and declares no variables. It
 * exposes tvAppVersion as firstText and tvUpdate as secondText, and its binding pass only clears
 * the dirty flag.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.pedant.SweetAlert.R;

public class ImageTextBindingImpl extends ImageTextBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The ids come from the library R class imported above. The numbers are slots 1 to 4 in
        // the bindings array, with slot 0 holding the root.
        viewsWithIds.put(R.id.layoutUpdate, 1);
        viewsWithIds.put(R.id.tvUpdate, 2);
        viewsWithIds.put(R.id.image, 3);
        viewsWithIds.put(R.id.tvAppVersion, 4);
    }

    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    public ImageTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    private ImageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4 and 2 feed firstText and secondText, so firstText shows tvAppVersion and
        // secondText shows tvUpdate. Slots 3 and 1 go to the image and layout parameters.
        super(bindingComponent, root, 0,
                (ImageView) bindings[3],
                (RelativeLayout) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[2]);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions exist, so a pass only clears the flag set by invalidateAll.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
