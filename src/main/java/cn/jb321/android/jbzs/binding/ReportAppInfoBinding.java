/*
 * Binds a ReportAppInfo to a row with an icon, three texts and a reported marker. setReportAppInfo
 * or invalidateAll sets a bit and asks for a rebind. executeBindings then reads the five getters
 * once and writes all five bound views. Only setReportAppInfo, setVariable with id 2 and
 * invalidateAll start a pass.
 */
package cn.jb321.android.jbzs.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.main.app.entry.ReportAppInfo;

import core.base.ui.binding.ImageBindingAdapter;

public class ReportAppInfoBinding extends AbstractAppReportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only app_report_bline has no binding tag. It fills slot 6 and reaches the base class as its
     * first view, which this binding never writes.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_report_bline, 6);
    }
    // bits of pending changes; -1 until the first full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ImageView mboundView5;

    /**
     * mapBindings fills a 7-slot array: the six tagged views plus the one id listed above.
     */
    public ReportAppInfoBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, sIncludes, sViewsWithIds));
    }
    private ReportAppInfoBinding(@NonNull DataBindingComponent component, @NonNull View root, Object[] bindings) {
        // The 0 means no observable fields, so onFieldChange() always returns false. Changes inside
        // a ReportAppInfo reach the views only through setReportAppInfo.
        super(component, root, 0
                , (ImageView) bindings[6]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
        );
        // Clears the binding tags on the six views that were found by tag in slots 0 to 5.
        this.iconImage.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.nameText.setTag(null);
        this.versionText.setTag(null);
        this.sizeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Stores the info before setting bit 1, so the pass that sees the bit reads it. 2 is the
     * property id raised to observers and accepted by setVariable.
     */
    @Override
    public void setReportAppInfo(@Nullable ReportAppInfo reportAppInfo) {
        this.reportAppInfo = reportAppInfo;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 forces the first pass through executeBindings() even before any info is set.
            // Mask 3 covers both bits.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * No BR class is generated here: 2 is the id setReportAppInfo passes to notifyPropertyChanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 2) {
            setReportAppInfo((ReportAppInfo) variable);
            return true;
        }
        return false;
    }
    /**
     * Reading and clearing mDirtyFlags under the lock lets a setter called during the pass set a
     * new bit and get its own pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String reportAppInfoSize = null;
        String reportAppInfoName = null;
        Drawable reportAppInfoPic = null;
        ReportAppInfo reportAppInfo = this.reportAppInfo;
        String reportAppInfoVersion = null;
        boolean reportAppInfoIsReported = false;
        int reportAppInfoIsReportedViewVISIBLEViewGONE = 0;

        // A null info leaves every value null and isReported false. That hides mboundView5 and
        // sets the three texts to null.
        if ((dirtyFlags & 3) != 0) {
            if (reportAppInfo != null) {
                // read reportAppInfo.pic
                reportAppInfoPic = reportAppInfo.getPic();
                // read reportAppInfo.version
                reportAppInfoVersion = reportAppInfo.getVersion();
                // read reportAppInfo.isReported
                reportAppInfoIsReported = reportAppInfo.getIsReported();
                // read reportAppInfo.name
                reportAppInfoName = reportAppInfo.getName();
                // read reportAppInfo.size
                reportAppInfoSize = reportAppInfo.getSize();
            }
            if((dirtyFlags & 3) != 0) {
                if(reportAppInfoIsReported) {
                        dirtyFlags |= 8L;
                }
                else {
                        dirtyFlags |= 4L;
                }
            }
            // read reportAppInfo.isReported ? View.VISIBLE : View.GONE
            reportAppInfoIsReportedViewVISIBLEViewGONE = ((reportAppInfoIsReported) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 3) != 0) {
            // The drawable goes from getPic to iconImage with no conversion here.
            ImageBindingAdapter.setImageDrawable(this.iconImage, reportAppInfoPic);
            // mboundView5 is the only view whose visibility is bound: it is visible when
            // isReported is true and gone otherwise.
            this.mboundView5.setVisibility(reportAppInfoIsReportedViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.nameText, reportAppInfoName);
            TextViewBindingAdapter.setText(this.versionText, reportAppInfoVersion);
            TextViewBindingAdapter.setText(this.sizeText, reportAppInfoSize);
        }
    }
    /**
     * True from construction until the first pass, and again after each setter call until the next
     * pass.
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
