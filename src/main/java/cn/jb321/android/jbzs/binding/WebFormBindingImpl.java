/*
 * Maps a 21-slot layout onto WebFormBinding's fields. Here the root at slot 0 is a
 * CoordinatorLayout kept in mRootContainer, and the KeyboardLayout is a child at slot 6; the other
 * views come from the id table. With no data bound, invalidateAll only sets mDirtyFlags to 1 and
 * executeBindings clears it.
 */
package cn.jb321.android.jbzs.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.view.KeyboardLayout;
import cn.jb321.android.jbzs.view.VerifyCode;
import cn.pedant.SweetAlert.R;

import com.google.android.material.appbar.AppBarLayout;

public class WebFormBindingImpl extends WebFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Kept privately so that its binding tag can be cleared in the constructor.
     */
    private final CoordinatorLayout mRootContainer;
    /**
     * Starts with all bits set until the constructor's invalidateAll writes 1.
     */
    private long mDirtyFlags = -1L;

    public WebFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 slots: the root plus the 20 ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private WebFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced through the table: phoneInput is edCode (15), passwordInput is edContent (14),
        // captchaInput is edWebsite (8), keyboardLayout is layoutRoot (6), webContent is webView
        // (10) and verifyCodeView is verifyCodeView (16). A slot change in the table needs the
        // matching index changed here.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (EditText) bindings[15], (EditText) bindings[14], (EditText) bindings[8], (ImageView) bindings[18], (ImageView) bindings[5], (ImageView) bindings[4], (LinearLayout) bindings[17], (LinearLayout) bindings[20], (ScrollView) bindings[7], (KeyboardLayout) bindings[6], (RecyclerView) bindings[13], (RelativeLayout) bindings[2], (TextView) bindings[9], (TextView) bindings[19], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[3], (VerifyCode) bindings[16], (WebView) bindings[10]);
        mRootContainer = (CoordinatorLayout) bindings[0];
        // Only the root's tag is cleared; the other views were located by id through
        // sViewsWithIds.
        mRootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never triggers a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag completes the pass, since no view takes a bound value.
            mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        // Slots 1–20 each hold one id; keep them unique and below the 21 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.imgBack, 4);
        sViewsWithIds.put(R.id.imgAbout, 5);
        sViewsWithIds.put(R.id.layoutRoot, 6);
        sViewsWithIds.put(R.id.layoutMain, 7);
        sViewsWithIds.put(R.id.edWebsite, 8);
        sViewsWithIds.put(R.id.tvEntry, 9);
        sViewsWithIds.put(R.id.webView, 10);
        sViewsWithIds.put(R.id.tvSheet, 11);
        sViewsWithIds.put(R.id.tvSign, 12);
        sViewsWithIds.put(R.id.recyclerView, 13);
        sViewsWithIds.put(R.id.edContent, 14);
        sViewsWithIds.put(R.id.edCode, 15);
        sViewsWithIds.put(R.id.verifyCodeView, 16);
        sViewsWithIds.put(R.id.layoutClause, 17);
        sViewsWithIds.put(R.id.image, 18);
        sViewsWithIds.put(R.id.tvSave, 19);
        sViewsWithIds.put(R.id.layoutGuide, 20);
    }
}
