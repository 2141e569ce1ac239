/*
 * Runs the home screen's startup. A reminder dialog appears while the is_warm_reminder preference
 * is true, which is its default. Otherwise, when LoginState asks for a check,
 * requestPhonePermission builds a request with code 110; if not, a MainNewFragment is added to the
 * container at once. onActivityResult for code 110 adds the fragment when a_2.a passes for
 * READ_PHONE_STATE, and otherwise finishes the activity. Back presses go to a BackPressHandler,
 * and onResume and onPause report to MobclickAgent.
 */
package cn.jb321.android.jbzs.main.home.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.component.BaseRxActivity;
import cn.jb321.android.jbzs.databinding.MainBinding;
import cn.jb321.android.jbzs.main.about.ui.ProtocolActivity;

import com.ax.main.view.TipDialog;

import common.base.core.exit.BackPressHandler;
import common.base.core.prefs.PreferenceHelper;
import common.base.utils.LoginState;

import com.umeng.analytics.MobclickAgent;

/**
 * 首页
 */
public class MainActivity extends BaseRxActivity {
    private MainBinding binding;
    /**
     * Created in onCreate. onBackPressed dereferences it, so back handling depends on onCreate
     * having run.
     */
    private BackPressHandler presenter;

    /**
     * requestPhonePermission and onActivityResult both use this code, so they must agree on the
     * value for the result branch to match.
     */
    private final int phonePermissionCode = 110;

    /**
     * Created once per activity and passed to every request from requestPhonePermission.
     */
    private com.yanzhenjie.permission.e rationale = new PhoneRationaleListener(this);
    private com.yanzhenjie.permission.j callback = new PhonePermissionListener(this);
    /**
     * Package-private, so other classes in this package can reach the dialog.
     */
    TipDialog warmDialog;

    @Override
    public void initData() {
        super.initData();
        initStatusBar();
        // When the dialog is shown, this method does not add the fragment on that path.
        showWarmReminder();
        binding.toggleButton.setOnClickListener(new ToggleClickListener(this));
    }

    private void checkPhonePermission(int requestCode) {
        // An exception from the check or from setting up the prompt is only printed, and the
        // screen stays as it was.
        try {
            if (com.yanzhenjie.permission.a_2.a(this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                showMainFragment();
            } else {
                com.yanzhenjie.permission.m mgr = com.yanzhenjie.permission.a_2.a(this, requestCode);
                mgr.a(getResources().getString(2131558467), new PhoneSettingListener(this));
                mgr.a();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    显示fragment
     */
    final void showMainFragment() {
        // The fragment is built before the container check, so on an early return the new instance
        // is simply dropped.
        MainNewFragment mFragment = new MainNewFragment();
        FragmentManager fm = getSupportFragmentManager();
        // showWarmReminder, checkPhonePermission and onActivityResult can all reach this method.
        // This check keeps repeated calls from stacking fragments.
        if (fm.findFragmentById(R.id.container) instanceof MainNewFragment) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        // Uses add; when a MainNewFragment is already in the container, no second one is added.
        ft.add(R.id.container, mFragment);
        // commitAllowingStateLoss allows the commit even after the activity's state has been
        // saved, which can happen when this runs from onActivityResult. In that case the
        // transaction is not part of the saved state.
        ft.commitAllowingStateLoss();
    }

    /**
     * 申请手机权限
     */
    final void requestPhonePermission() {
        // Builds one request: code 110, the single READ_PHONE_STATE permission, then the shared
        // rationale and callback, with start() called last.
        com.yanzhenjie.permission.k request = com.yanzhenjie.permission.a_2.a(this);
        request.a(phonePermissionCode);
        request.a(new String[]{Manifest.permission.READ_PHONE_STATE});
        request.a(rationale);
        request.a(callback);
        request.start();
    }

    private void showWarmReminder() {
        // The default is true, so when nothing is stored yet the dialog appears.
        if (PreferenceHelper.getInstance().getBoolean("is_warm_reminder", true)) {
            warmDialog = new TipDialog(this, 0);
            warmDialog.setCanceledOnTouchOutside(false);
            // Neither an outside touch nor the back key closes the dialog, so the user must press
            // one of its buttons.
            warmDialog.setCancelable(false);
            SpannableStringBuilder style = new SpannableStringBuilder(getResources().getString(2131558698));
            // The span runs from 14 characters before the end up to 8 before it, so six
            // characters. For example, a 40-character text gets indices 26 to 32. The text must be
            // at least 14 characters long, or setSpan throws.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(2131099723)), style.length() - 14, style.length() - 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            warmDialog.enableLinks();
            // The clickable span covers the same six characters as the color span.
            style.setSpan(new ProtocolSpan(), style.length() - 14, style.length() - 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            warmDialog.setTitleText(2131558697, Gravity.CENTER);
            warmDialog.setContent(style);
            warmDialog.setLeftButton(2131558696, 2131099696);
            warmDialog.setLeftButtonBackground(2131230903);
            warmDialog.setLeftButtonListener(new ReminderCancelListener(this));
            warmDialog.setRightButton(2131558695, 2131100035);
            warmDialog.setRightButtonBackground(2131230904);
            warmDialog.setRightButtonListener(new ReminderConfirmListener(this));
            warmDialog.show();
        } else {
            // On this path no dialog is shown, so startup goes on immediately.
            if (LoginState.needsPermissionCheck()) {
                requestPhonePermission();
            } else {
                showMainFragment();
            }
        }
    }

    /**
     * updateDrawState does not call super, so it skips the default link color and underline. The
     * text keeps the color from the ForegroundColorSpan and gets no underline.
     */
    private class ProtocolSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            ProtocolActivity.start(MainActivity.this);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (MainBinding) bindContentView(2131427362);
        initBinding(binding);
        presenter = new BackPressHandler(false);
        // Top padding equal to the status bar height keeps the title bar's content below the
        // status bar.
        binding.titleBar.setPadding(0, LoginState.getStatusBarHeight(this), 0, 0);
    }

    @Override
    public void initListener() {
    }

    /**
     * 回调结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 110 is handled, and super.onActivityResult is not called. The isFinishing
        // check avoids calling finish on an activity that is already closing.
        if (requestCode == phonePermissionCode) {
            if (com.yanzhenjie.permission.a_2.a(this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                showMainFragment();
            } else {
                if (!isFinishing()) {
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed(this);
    }

    /*
    友盟SDK 页面统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
