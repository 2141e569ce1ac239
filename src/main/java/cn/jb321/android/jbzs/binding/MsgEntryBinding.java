/*
 * Binds a MsgEntry to a multi-step message-report layout, showing and hiding panels and
 * relabelling two buttons by the entry's current step. The step is an ObservableInt watched under
 * local field id 0, so a new step value starts a pass on its own; setEntry and invalidateAll start
 * one too. Each pass snapshots and clears mDirtyFlags, moves the listener to the current step,
 * derives labels and visibilities from the step, and writes them to nine views.
 */
package cn.jb321.android.jbzs.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.main.sms.entry.MsgEntry;

public class MsgEntryBinding extends BaseMsgEntryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Thirteen untagged ids fill slots 10 to 22 of the 23-slot array; slots 0 to 9 are the tagged
     * views this binding keeps.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvPhoneNumber, 10);
        sViewsWithIds.put(R.id.tvSmsContent, 11);
        sViewsWithIds.put(R.id.tvType, 12);
        sViewsWithIds.put(R.id.tvSummaryDesc, 13);
        sViewsWithIds.put(R.id.tvUnhealthyTitle, 14);
        sViewsWithIds.put(R.id.recyclerView, 15);
        sViewsWithIds.put(R.id.edContent, 16);
        sViewsWithIds.put(R.id.tvPhoneTip, 17);
        sViewsWithIds.put(R.id.tvSimOne, 18);
        sViewsWithIds.put(R.id.tvSimTwo, 19);
        sViewsWithIds.put(R.id.tvChangePhone, 20);
        sViewsWithIds.put(R.id.loProtectSMSCbGroup, 21);
        sViewsWithIds.put(R.id.cbProtectSMS, 22);
    }
    // bits of pending changes; -1 until the first full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * mboundView3, mboundView4 and mboundView7 have no field in the base class, so they are kept
     * here to receive visibilities.
     */
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final LinearLayout mboundView7;

    public MsgEntryBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 23, sIncludes, sViewsWithIds));
    }
    private MsgEntryBinding(@NonNull DataBindingComponent component, @NonNull View root, Object[] bindings) {
        // The 1 matches the single observed field, local id 0, routed to onChangeOptStep by
        // onFieldChange().
        super(component, root, 1
                , (Button) bindings[8]
                , (Button) bindings[9]
                , (ImageView) bindings[22]
                , (EditText) bindings[16]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[5]
                , (RecyclerView) bindings[15]
                , (TextView) bindings[20]
                , (TextView) bindings[10]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[2]
                , (TextView) bindings[11]
                , (TextView) bindings[1]
                , (TextView) bindings[13]
                , (TextView) bindings[19]
                , (TextView) bindings[12]
                , (TextView) bindings[14]
        );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.actionLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.nameText.setTag(null);
        this.detailText.setTag(null);
        setRootTag(root);
        // Runs after every view field is assigned, so the first pass through executeBindings()
        // finds them all.
        invalidateAll();
    }
    /**
     * A value change on the step ObservableInt arrives with field id 0. It sets bit 1 and returns
     * true so the library schedules a pass. Any other id is ignored.
     */
    private boolean onChangeOptStep(ObservableInt optStep, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the entry before setting bit 2, so the pass that sees the bit reads the new entry. Id
     * 1 is also the id setVariable accepts.
     */
    @Override
    public void setEntry(@Nullable MsgEntry MsgEntry) {
        this.entry = MsgEntry;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns bit 4, dropping earlier bits. Mask 7 in executeBindings() still treats it as
            // a full rebind.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * No BR class is generated here: 1 is the id setEntry passes to notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setEntry((MsgEntry) variable);
            return true;
        }
        return false;
    }
    /**
     * The snapshot-and-clear under the lock means a step change during this pass sets a fresh bit
     * and causes another pass rather than being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MsgEntry entry1 = this.entry;
        ObservableInt entryOptStep = null;
        // Starts true so that step 2 skips the reassignment further down; the end result is true
        // for step 2 or step 3.
        boolean entryOptStepIs2Or3 = true;
        int entryOptStepIs2Or3ViewGONEViewVISIBLE = 0;
        boolean entryOptStepIs2 = false;
        boolean entryOptStepIs3 = false;
        int entryOptStepIs2ViewVISIBLEViewGONE = 0;
        int entryOptStepSendViewVISIBLEViewGONE = 0;
        String primaryButtonText = null;
        String secondaryButtonText = null;
        int entryOptStepIs3ViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 7) != 0) {
            if (entry1 != null) {
                // read entry.mCurrentOptStep
                entryOptStep = entry1.mCurrentOptStep;
            }
            // Moves the listener to the current step object and releases the previous entry's
            // step. A null entry or step only removes it and is read as step 0.
            updateRegistration(0, entryOptStep);

            int optStep = 0;
            if (entryOptStep != null) {
                optStep = entryOptStep.get();
            }
            // Only steps 1, 2 and 3 have flags; step 0, a null step and any other number leave
            // every flag false.
            entryOptStepIs2 = optStep == 2;
            boolean entryOptStepSend = optStep == 1;
            entryOptStepIs3 = optStep == 3;
            if((dirtyFlags & 7) != 0) {
                if(entryOptStepIs2) {
                        dirtyFlags |= 256L;
                        dirtyFlags |= 65536L;
                }
                else {
                        dirtyFlags |= 128L;
                        dirtyFlags |= 32768L;
                }
            }
            if((dirtyFlags & 7) != 0) {
                if(entryOptStepSend) {
                        dirtyFlags |= 4096L;
                        dirtyFlags |= 262144L;
                }
                else {
                        dirtyFlags |= 2048L;
                        dirtyFlags |= 131072L;
                }
            }
            if((dirtyFlags & 7) != 0) {
                if(entryOptStepIs3) {
                        dirtyFlags |= 64L;
                        dirtyFlags |= 1024L;
                }
                else {
                        dirtyFlags |= 32L;
                        dirtyFlags |= 512L;
                }
            }
            // Example: step 2 shows mboundView7, mboundView3 and nameText and hides contentLayout.
            // Step 3 instead shows mboundView4 and detailText and switches the secondary label to
            // the first id.
            entryOptStepIs2ViewVISIBLEViewGONE = ((entryOptStepIs2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            entryOptStepSendViewVISIBLEViewGONE = ((entryOptStepSend) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Only step 1 labels the primary button str_cancel; any other step gives
            // str_previous_step.
            Resources resources;
            int textId;
            if (entryOptStepSend) {
                resources = this.primaryButton.getResources();
                textId = R.string.str_cancel;
            } else {
                resources = this.primaryButton.getResources();
                textId = R.string.str_previous_step;
            }
            primaryButtonText = resources.getString(textId);
            // Only step 3 switches the secondary label to str_report; other steps show
            // str_next_step.
            secondaryButtonText = entryOptStepIs3 ? this.secondaryButton.getResources().getString(R.string.str_report) : this.secondaryButton.getResources().getString(R.string.str_next_step);
            entryOptStepIs3ViewVISIBLEViewGONE = ((entryOptStepIs3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        int entryOptStepIs2Or3ViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 7) != 0) {
            // Evaluated in the second block because it needs both step flags from the first.
            // Example: step 3 makes it true through this reassignment, while step 1 makes it
            // false.
            if (!entryOptStepIs2) {
                entryOptStepIs2Or3 = entryOptStepIs3;
            }
            if((dirtyFlags & 7) != 0) {
                if(entryOptStepIs2Or3) {
                        dirtyFlags |= 16L;
                        dirtyFlags |= 16384L;
                }
                else {
                        dirtyFlags |= 8L;
                        dirtyFlags |= 8192L;
                }
            }
            entryOptStepIs2Or3ViewGONEViewVISIBLE = ((entryOptStepIs2Or3) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            entryOptStepIs2Or3ViewVISIBLEViewGONE = ((entryOptStepIs2Or3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example for step 0 or no entry: contentLayout is visible, the other six visibility-bound
        // views are gone, and the labels are str_previous_step and str_next_step. Step 1 adds
        // actionLayout and changes the primary label to str_cancel.
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.primaryButton, primaryButtonText);
            TextViewBindingAdapter.setText(this.secondaryButton, secondaryButtonText);
            this.actionLayout.setVisibility(entryOptStepSendViewVISIBLEViewGONE);
            // contentLayout takes the opposite value of mboundView3 and nameText, so at any step
            // one side of that pair is visible and the other is gone.
            this.contentLayout.setVisibility(entryOptStepIs2Or3ViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(entryOptStepIs2Or3ViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(entryOptStepIs3ViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(entryOptStepIs2ViewVISIBLEViewGONE);
            this.nameText.setVisibility(entryOptStepIs2Or3ViewVISIBLEViewGONE);
            this.detailText.setVisibility(entryOptStepIs3ViewVISIBLEViewGONE);
        }
    }
    /**
     * True while any bit is pending, including one set by onChangeOptStep after a step change.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
            }
    }
    /**
     * Local id 0 is the only registration, made in executeBindings; any other id starts no pass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOptStep((ObservableInt) object, fieldId);
        }
        return false;
    }
}
