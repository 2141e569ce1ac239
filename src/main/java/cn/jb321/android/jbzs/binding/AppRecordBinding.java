/*
 * Binds one AppRecordEntry to a list row of two images and six texts. setEntry or invalidateAll
 * sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits under the lock, reads the entry's getters once, and writes icons, texts and two
 * visibilities. The views therefore show the entry as it was at the last pass, not at the last
 * setEntry call. Only setEntry, setVariable with id 2 and invalidateAll start a pass.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.jb321.android.jbzs.main.record.binding.AppRecordBindings;
import cn.jb321.android.jbzs.main.report.entry.AppRecordEntry;
import cn.jb321.android.jbzs.util.PhoneFormatter;

import com.google.android.material.R;

public class AppRecordBinding extends AppRecordItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps two view ids that carry no binding tag to slots 9 and 10, so mapBindings can fill those
     * slots by id; the other slots come from the views' binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.text, 9);
        sViewsWithIds.put(R.id.layout, 10);
    }
    // bits of pending changes; -1 until the first full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Scans the root's view tree into an 11-slot array, one slot for each view the private
     * constructor casts and keeps.
     */
    public AppRecordBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, sIncludes, sViewsWithIds));
    }
    private AppRecordBinding(@NonNull DataBindingComponent component, @NonNull View root, Object[] bindings) {
        // The 0 means no observable fields, so onFieldChange() always returns false. Changes inside
        // an entry show only after setEntry is called again.
        super(component, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
        );
        // Clears the binding tags that mapBindings read to locate these views; setRootTag then
        // marks the root as belonging to this binding.
        this.iconImage.setTag(null);
        this.statusImage.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.versionText.setTag(null);
        this.timeText.setTag(null);
        this.reasonText.setTag(null);
        this.explainsText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stores the entry, sets bit 1 under the lock, raises property id 2 for observers of this
     * binding, then schedules executeBindings. Null is accepted: the next pass clears the texts
     * and hides both status texts.
     */
    @Override
    public void setEntry(@Nullable AppRecordEntry AppRecordEntry) {
        this.entry = AppRecordEntry;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 forces the first pass through executeBindings() even with no entry. Mask 3
            // covers both bits.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * No BR class is generated here: 2 is the id setEntry passes to notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 2) {
            setEntry((AppRecordEntry) variable);
            return true;
        }
        return false;
    }
    /**
     * Copies and zeroes mDirtyFlags in one synchronized step, so a setEntry that arrives while
     * views are being written sets a fresh bit and gets its own pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppRecordEntry entry = this.entry;
        String entryIcon = null;
        String entryName = null;
        String entryExplains = null;
        String entryVersion = null;
        String entryReason = null;
        String entryAddTimeText = null;
        int entryResolved = 0;
        int entryResolved2ViewVISIBLEViewGONE = 0;
        int entryResolvedMinus2ViewVISIBLEViewGONE = 0;
        // Mask 3 holds bit 1 from setEntry and bit 2 from invalidateAll, and either bit recomputes
        // every value. With a null entry the strings stay null, resolved stays 0 and entryAddTime
        // stays 0, and that 0 is still passed to formatTime.
        if ((dirtyFlags & 3) != 0) {
            long entryAddTime = 0;
            if (entry != null) {
                entryIcon = entry.getIcon();
                entryName = entry.getName();
                entryExplains = entry.getExplains();
                entryResolved = entry.getResolved();
                entryVersion = entry.getVersion();
                entryAddTime = entry.getAddTime();
                entryReason = entry.getReason();
            }

            // read entry.resolved == 2
            boolean entryResolved2 = entryResolved == 2;
            // read entry.resolved == -2
            boolean entryResolvedMinus2 = entryResolved == -2;
            entryAddTimeText = PhoneFormatter.formatTime(entryAddTime);
            if((dirtyFlags & 3) != 0) {
                if(entryResolved2) {
                        dirtyFlags |= 32L;
                }
                else {
                        dirtyFlags |= 16L;
                }
            }
            if((dirtyFlags & 3) != 0) {
                if(entryResolvedMinus2) {
                        dirtyFlags |= 8L;
                }
                else {
                        dirtyFlags |= 4L;
                }
            }
            // read entry.resolved == 2 ? View.VISIBLE : View.GONE
            entryResolved2ViewVISIBLEViewGONE = ((entryResolved2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read entry.resolved == -2 ? View.VISIBLE : View.GONE
            entryResolvedMinus2ViewVISIBLEViewGONE = ((entryResolvedMinus2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 3) != 0) {
            // There is no bit per field, so every pass writes all eight bound views whatever
            // caused it.
            AppRecordBindings.loadIcon(this.iconImage, entryIcon);
            // setStatusIcon gets the raw resolved code, while the two visibilities below test only
            // for 2 and -2.
            AppRecordBindings.setStatusIcon(this.statusImage, entryResolved);
            TextViewBindingAdapter.setText(this.nameText, entryName);
            TextViewBindingAdapter.setText(this.versionText, entryVersion);
            TextViewBindingAdapter.setText(this.timeText, entryAddTimeText);
            AppRecordBindings.setVersionLabel(this.reasonText, entryReason);
            this.explainsText.setVisibility(entryResolved2ViewVISIBLEViewGONE);
            AppRecordBindings.setCompanyLabel(this.explainsText, entryExplains);
            this.statusText.setVisibility(entryResolvedMinus2ViewVISIBLEViewGONE);
        }
    }
    /**
     * True from construction until the first pass, and again after each setEntry or invalidateAll
     * until the next pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
            }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
