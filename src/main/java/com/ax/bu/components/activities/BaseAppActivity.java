/*
 * Base screen that runs a fixed set of setup hooks in onPostCreate. It owns one loading dialog,
 * made on first use, and an optional state layout manager. Subclasses override only the hooks they
 * need, and hideLoadingPlaceholder ends both the dialog and any state view.
 */
package com.ax.bu.components.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.state.StateLayout;

import com.ax.bu.components.view.LoadingDialog;
import com.ax.bu.components.view.RotateLoading;

/**
 * 界面基类。子类在 onCreate 中设置内容视图；onCreate 全部完成后（onPostCreate）依次调用
 * initView()、createStatusLayoutManager()、setupToolbar()、initViews()、initData()。
 */
public abstract class BaseAppActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;
    private StateLayout.Manager statusLayoutManager;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // initView runs before the state manager is made, so a manager built on the content sees
        // any layout that initView has moved or wrapped.
        initView();
        statusLayoutManager = createStatusLayoutManager();
        setupToolbar();
        initViews();
        initData();
    }

    /**
     * 内容视图设置之后的第一步，例如把内容放进公共布局
     */
    public void initView() {
    }

    public void setupToolbar() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    /**
     * Built right after initView; null means the page has no state views.
     */
    protected StateLayout.Manager createStatusLayoutManager() {
        return null;
    }

    /**
     * One loading dialog per screen, created on first use. Each call updates whether back can
     * cancel it; a dialog that is showing is not shown again.
     *
     * @param cancelable 可否按返回键取消
     */
    public void showLoading(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, new RotateLoading(this));
            // Touches outside never close the dialog; only the back key can, and only while
            // cancelable is true.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * showProgress and hideProgress use the same dialog as showLoading and hideLoading.
     */
    public void showProgress(boolean cancelable) {
        showLoading(cancelable);
    }

    public void hideProgress() {
        hideLoading();
    }

    /**
     * Ends the loading dialog and shows the page content in place of any state view.
     */
    public void hideLoadingPlaceholder() {
        hideLoading();
        // When createStatusLayoutManager returned null, only the dialog is hidden.
        if (statusLayoutManager != null) {
            statusLayoutManager.showContent();
        }
    }
}
