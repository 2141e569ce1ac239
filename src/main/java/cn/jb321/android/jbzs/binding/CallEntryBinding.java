/*
 * Binds a CallEntry to a call-flow layout whose buttons and panels change with the entry's current
 * step. Besides setCallEntry and invalidateAll, the entry's ObservableInt step is watched under
 * local field id 0, so setting a new step starts a pass without replacing the entry. Each pass in
 * executeBindings snapshots and clears mDirtyFlags, moves the listener to the current step object,
 * turns the step number into two button labels and eight visibility values, and writes them all.
 * Bit 1 marks a step change, bit 2 an entry change and bit 4 a full invalidation.
 */
package cn.jb321.android.jbzs.binding;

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
import cn.jb321.android.jbzs.main.call.entry.CallEntry;

public class CallEntryBinding extends AbstractCallDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Twenty-six ids without binding tags fill slots 11 to 36 of the 37-slot array; slots 0 to 10
     * hold the tagged views this binding writes.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvPhoneNumber, 11);
        sViewsWithIds.put(R.id.tvSummaryCategory, 12);
        sViewsWithIds.put(R.id.tvSummaryItemOne, 13);
        sViewsWithIds.put(R.id.tvSummaryItemTwo, 14);
        sViewsWithIds.put(R.id.loSummaryDesc, 15);
        sViewsWithIds.put(R.id.tvSummaryDesc, 16);
        sViewsWithIds.put(R.id.tvCategoryHarass, 17);
        sViewsWithIds.put(R.id.tvCategorySwindle, 18);
        sViewsWithIds.put(R.id.tvHazardTypeTitle, 19);
        sViewsWithIds.put(R.id.loHarassType, 20);
        sViewsWithIds.put(R.id.layoutTypeOne, 21);
        sViewsWithIds.put(R.id.tvTypeOne, 22);
        sViewsWithIds.put(R.id.tvTypeTwo, 23);
        sViewsWithIds.put(R.id.tvTypeThree, 24);
        sViewsWithIds.put(R.id.rvSwindleGrid, 25);
        sViewsWithIds.put(R.id.tvUnhealthyTitle, 26);
        sViewsWithIds.put(R.id.rvUnhelthyGrid, 27);
        sViewsWithIds.put(R.id.edOtherReason, 28);
        sViewsWithIds.put(R.id.tvDescNote, 29);
        sViewsWithIds.put(R.id.edContent, 30);
        sViewsWithIds.put(R.id.tvPhoneTip, 31);
        sViewsWithIds.put(R.id.tvSimOne, 32);
        sViewsWithIds.put(R.id.tvSimTwo, 33);
        sViewsWithIds.put(R.id.tvChangePhone, 34);
        sViewsWithIds.put(R.id.loProtectCallCbGroup, 35);
        sViewsWithIds.put(R.id.cbProtectCall, 36);
    }
    // bits of pending changes; -1 until the first full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * mapBindings walks the root and returns the 37 views in slot order; the private constructor
     * then casts each slot to its view type.
     */
    public CallEntryBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 37, sIncludes, sViewsWithIds));
    }
    private CallEntryBinding(@NonNull DataBindingComponent component, @NonNull View root, Object[] bindings) {
        // The 1 matches the single observed field, local id 0, which onFieldChange() routes to
        // onChangeOptStep.
        super(component, root, 1
                , (Button) bindings[9]
                , (Button) bindings[10]
                , (ImageView) bindings[36]
                , (EditText) bindings[30]
                , (EditText) bindings[28]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[35]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[6]
                , (RecyclerView) bindings[25]
                , (RecyclerView) bindings[27]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[34]
                , (TextView) bindings[29]
                , (TextView) bindings[19]
                , (TextView) bindings[11]
                , (TextView) bindings[31]
                , (TextView) bindings[32]
                , (TextView) bindings[33]
                , (TextView) bindings[12]
                , (TextView) bindings[3]
                , (TextView) bindings[16]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[2]
                , (TextView) bindings[22]
                , (TextView) bindings[24]
                , (TextView) bindings[23]
                , (TextView) bindings[26]
        );
        // Tags are cleared only on the root and on the views that executeBindings() writes to.
        this.answerButton.setTag(null);
        this.rejectButton.setTag(null);
        this.dialLayout.setTag(null);
        this.speakerLayout.setTag(null);
        this.hangupLayout.setTag(null);
        this.recordLayout.setTag(null);
        this.holdLayout.setTag(null);
        this.conferenceLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.networkText.setTag(null);
        this.costText.setTag(null);
        setRootTag(root);
        // Runs last, once every final view field is assigned, so the first pass through
        // executeBindings() finds all views in place.
        invalidateAll();
    }
    /**
     * ObservableInt reports a change of its value with field id 0. That case sets bit 1 and
     * returns true, which makes the library schedule a rebind. Any other id leaves the flags alone
     * and returns false.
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

    @Override
    public void setCallEntry(@Nullable CallEntry entry) {
        // The entry is stored before bit 2 is set, so any pass through executeBindings() that sees
        // the bit also reads the new entry.
        this.callEntry = entry;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        // Id 1 is the property id of the callEntry variable, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Assigns bit 4 rather than OR-ing it in. Any earlier bits are dropped, but executeBindings()
     * treats bits 1, 2 and 4 alike through mask 7, so this still forces a full rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * No BR class is generated here: 1 is the id setCallEntry passes to notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            setCallEntry((CallEntry) variable);
            return true;
        }
        return false;
    }
    /**
     * Copies and zeroes mDirtyFlags under the lock, so a step or entry change that arrives while
     * views are being written sets new bits and gets another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CallEntry callEntry = this.callEntry;
        ObservableInt callEntryOptStep = null;
        String answerButtonText = null;
        String rejectButtonText = null;
        boolean callEntryOptStepDial = false;
        boolean callEntryOptStepConference = false;
        boolean callEntryOptStepRejection = false;
        boolean callEntryOptStepSpeaker = false;
        boolean callEntryOptStepAnswer = false;
        boolean callEntryOptStepHangup = false;
        boolean callEntryOptStepHalfOptimization = false;
        int callEntryOptStepDialViewVISIBLEViewGONE = 0;
        int callEntryOptStepConferenceViewVISIBLEViewGONE = 0;
        int callEntryOptStepRejectionViewVISIBLEViewGONE = 0;
        int callEntryOptStepSpeakerViewVISIBLEViewGONE = 0;
        int callEntryOptStepHangupViewVISIBLEViewGONE = 0;
        int callEntryOptStepHalfOptimizationViewVISIBLEViewGONE = 0;
        int callEntryOptStepAnswerViewVISIBLEViewGONE = 0;

        // Any of bits 1, 2 or 4 recomputes everything; a step change alone has no shorter path.
        if ((dirtyFlags & 7) != 0) {
            if (callEntry != null) {
                // read callEntry.mCurrentOptStep
                callEntryOptStep = callEntry.mCurrentOptStep;
            }
            // Moves the local-field-0 listener to the current entry's step object and drops it
            // from the previous one. With a null entry or step the listener is only removed, so
            // the step of a replaced entry no longer starts passes.
            updateRegistration(0, callEntryOptStep);

            // A missing entry or step counts as step 0.
            int optStep = 0;
            if (callEntryOptStep != null) {
                // read callEntry.mCurrentOptStep.get()
                optStep = callEntryOptStep.get();
            }
            // Each step number sets one flag: 0 speaker, 1 hangup, 2 conference, 3 dial, 4 answer,
            // 5 rejection. A value outside 0 to 5 matches none of them, so only holdLayout is
            // shown.
            callEntryOptStepDial = optStep == 3;
            callEntryOptStepConference = optStep == 2;
            callEntryOptStepRejection = optStep == 5;
            callEntryOptStepSpeaker = optStep == 0;
            callEntryOptStepAnswer = optStep == 4;
            callEntryOptStepHangup = optStep == 1;
            callEntryOptStepHalfOptimization = optStep != 0;
            if((dirtyFlags & 7) != 0) {
                if(callEntryOptStepDial) {
                        dirtyFlags |= 16L;
                }
                else {
                        dirtyFlags |= 8L;
                }
            }
            if((dirtyFlags & 7) != 0) {
                if(callEntryOptStepConference) {
                        dirtyFlags |= 1048576L;
                } else {
                        dirtyFlags |= 524288L;
                }
            }
            if((dirtyFlags & 7) != 0) {
                if(callEntryOptStepRejection) {
                        dirtyFlags |= 256L;
                        dirtyFlags |= 262144L;
                } else {
                        dirtyFlags |= 128L;
                        dirtyFlags |= 131072L;
                }
            }
            if((dirtyFlags & 7) != 0) {
                if(callEntryOptStepSpeaker) {
                        dirtyFlags |= 1024L;
                        dirtyFlags |= 65536L;
                } else {
                        dirtyFlags |= 512L;
                        dirtyFlags |= 32768L;
                }
            }
            if((dirtyFlags & 7) != 0) {
                if(callEntryOptStepAnswer) {
                        dirtyFlags |= 4096L;
                } else {
                        dirtyFlags |= 2048L;
                }
            }
            if((dirtyFlags & 7) != 0) {
                if(callEntryOptStepHangup) {
                        dirtyFlags |= 16384L;
                } else {
                        dirtyFlags |= 8192L;
                }
            }
            if((dirtyFlags & 7) != 0) {
                if(callEntryOptStepHalfOptimization) {
                        dirtyFlags |= 64L;
                } else {
                        dirtyFlags |= 32L;
                }
            }
            // Example for step 0: recordLayout is visible, holdLayout is gone, the answer label is
            // str_cancel, the reject label is str_next_step, and every other panel and both extra
            // texts are gone.
            callEntryOptStepDialViewVISIBLEViewGONE = ((callEntryOptStepDial) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            callEntryOptStepConferenceViewVISIBLEViewGONE = ((callEntryOptStepConference) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Only step 5 turns the reject label into str_report; every other step keeps
            // str_next_step.
            rejectButtonText = this.rejectButton.getResources().getString((callEntryOptStepRejection) ? R.string.str_report : R.string.str_next_step);
            callEntryOptStepRejectionViewVISIBLEViewGONE = ((callEntryOptStepRejection) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            callEntryOptStepSpeakerViewVISIBLEViewGONE = ((callEntryOptStepSpeaker) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Only step 0 labels the answer button str_cancel; any other step gives
            // str_previous_step.
            answerButtonText = (callEntryOptStepSpeaker) ? this.answerButton.getResources().getString(R.string.str_cancel) : this.answerButton.getResources().getString(R.string.str_previous_step);
            callEntryOptStepHangupViewVISIBLEViewGONE = ((callEntryOptStepHangup) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            callEntryOptStepHalfOptimizationViewVISIBLEViewGONE = ((callEntryOptStepHalfOptimization) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            callEntryOptStepAnswerViewVISIBLEViewGONE = ((callEntryOptStepAnswer) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.answerButton, answerButtonText);
            TextViewBindingAdapter.setText(this.rejectButton, rejectButtonText);
            // Each layout follows one step: dialLayout step 3, speakerLayout step 1, hangupLayout
            // step 4, recordLayout step 0 and conferenceLayout step 2. holdLayout is shown for
            // every step except 0.
            this.dialLayout.setVisibility(callEntryOptStepDialViewVISIBLEViewGONE);
            this.speakerLayout.setVisibility(callEntryOptStepHangupViewVISIBLEViewGONE);
            this.hangupLayout.setVisibility(callEntryOptStepAnswerViewVISIBLEViewGONE);
            this.recordLayout.setVisibility(callEntryOptStepSpeakerViewVISIBLEViewGONE);
            this.holdLayout.setVisibility(callEntryOptStepHalfOptimizationViewVISIBLEViewGONE);
            this.conferenceLayout.setVisibility(callEntryOptStepConferenceViewVISIBLEViewGONE);
            // networkText and costText share one value, so they always appear or hide together,
            // and only at step 5.
            this.networkText.setVisibility(callEntryOptStepRejectionViewVISIBLEViewGONE);
            this.costText.setVisibility(callEntryOptStepRejectionViewVISIBLEViewGONE);
        }
    }
    /**
     * True while any bit is pending, including one set by onChangeOptStep right after a step
     * change.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
            }
    }
    /**
     * Only local field 0, the step registered in executeBindings, is observed; any other id
     * returns false and starts no pass.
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
