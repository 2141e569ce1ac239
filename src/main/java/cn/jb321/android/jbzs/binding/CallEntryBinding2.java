/*
 * Binds one CallEntry to a row of six views: a sim-status icon, a left icon shown only for
 * reported entries, and three text views for the formatted duration, the date and the phone
 * number. setCallEntry and invalidateAll set bits in mDirtyFlags under the instance lock and then
 * request a rebind. Later, executeBindings takes and clears those bits in one locked step. When
 * either bit is set, it reads the entry and pushes every value into the views.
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

import cn.jb321.android.jbzs.main.call.entry.CallEntry;
import cn.jb321.android.jbzs.main.ui.icon.IconUtils;
import cn.jb321.android.jbzs.util.TimeUtil;

public class CallEntryBinding2 extends AbstractCallEntryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final TextView mDurationView;
    private final LinearLayout mContainer;
    // values: 1 = callEntry changed, 2 = invalidate all
    private long mDirtyFlags = -1L;

    public CallEntryBinding2(DataBindingComponent bindingComponent, View root) {
        // 6 is the number of views mapped from the layout, and the private constructor reads them
        // back from the array by index 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CallEntryBinding2(DataBindingComponent bindingComponent, View root, Object[] object) {
        super(bindingComponent, root, 0
                , (ImageView) object[3]
                , (ImageView) object[2]
                , (TextView) object[4]
                , (TextView) object[1]);

        // Every mapped view has its tag cleared to null before setRootTag ties this binding to the
        // root view.
        leftIcon.setTag(null);
        statusIcon.setTag(null);
        mContainer = (LinearLayout) object[0];
        mContainer.setTag(null);
        mDurationView = (TextView) object[5];
        mDurationView.setTag(null);
        nameText.setTag(null);
        phoneText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills the views even if no entry was
        // ever set. With a null entry the views get duration 0, null texts and a hidden left icon.
        invalidateAll();
    }

    @Override
    public void setCallEntry(CallEntry callEntry) {
        this.mCallEntry = callEntry;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending entry bit is replaced by bit 2.
            // executeBindings treats the two the same, because it tests both with the mask 3.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * No BR class is generated here: 2 is the id setCallEntry passes to notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 2) {
            setCallEntry((CallEntry) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Reading and clearing the flags in one synchronized block means a setCallEntry that
            // arrives during the view updates leaves a fresh bit and triggers another pass instead
            // of being lost.
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CallEntry entry = this.mCallEntry;
        int duration = 0;
        int leftIconVisibility = 0;
        String durationText = null;
        String date = null;
        String phoneNumber = null;
        boolean isReported = false;

        int simType = 0;
        // Mask 3 covers bit 1 (entry changed) and bit 2 (invalidate all). Either one refreshes
        // every view, since this binding has no per-field bits.
        if ((3L & flags) != 0L) {

            if (entry != null) {
                duration = entry.duration;
                date = entry.date;
                isReported = entry.isReported;
                simType = entry.simType;
                phoneNumber = entry.phoneNumber;
            }

            if ((flags & (3L & flags)) != 0L) {
                flags |= isReported ? 8L : 4L;
            }
            // Runs even for a null entry, so the duration view then shows whatever TimeUtil gives
            // for 0.
            durationText = TimeUtil.formatDuration(duration);

            // 8 and 0 are View.GONE and View.VISIBLE. Unreported entries hide the left icon
            // entirely and give up its space in the row.
            if (!isReported) {
                leftIconVisibility = 8;
            } else {
                leftIconVisibility = 0;
            }

        }

        if ((3L & flags) != 0L) {

            this.leftIcon.setVisibility(leftIconVisibility);

            IconUtils.setStatusIcon(this.statusIcon, simType);
            TextViewBindingAdapter.setText(this.mDurationView, durationText);
            // The nameText view receives the entry's date, not a name.
            TextViewBindingAdapter.setText(this.nameText, date);
            TextViewBindingAdapter.setText(this.phoneText, phoneNumber);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int which) {
        // No observable fields are bound, so field changes never trigger a rebind.
        return false;
    }
}
