/*
 * Supplies the dialogs the app.upgrade flow shows before a download. showUpgrade offers the new
 * version and reports the user's choice back through UpgradeCallback. When the device may not
 * install apps yet, showRetryDialog reuses that same dialog as a warning. Subclasses such as
 * ForceUpdateHandler supply showNotice. For forced upgrades the prompt cannot be cancelled and the
 * back key ends the process.
 */
package cn.jb321.android.jbzs.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import app.upgrade.UiDetector;
import app.upgrade.UpgradeCallback;
import app.upgrade.VersionResponse;

import app.util.AppInfoUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.umeng.analytics.MobclickAgent;

import cn.jb321.android.jbzs.R;

public abstract class UpdateDialogHandler implements UiDetector {

    /**
     * 重试提示
     */
    private void showRetryDialog(Activity activity, SweetAlertDialog retryDialog, final VersionResponse response, final UpgradeCallback callback) {
        // Changes the dialog passed in instead of opening a new one, so the upgrade prompt turns
        // into this warning in place. Cancel reports onConfirm and OK reports onDismiss, the same
        // mapping as showUpgrade's buttons.
        retryDialog.setContentText(activity.getString(R.string.not_wifi));
        retryDialog.setCancelText(activity.getString(R.string.dialog_btn_cancel));
        retryDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                retryDialog.dismiss();
                callback.onConfirm(response);
            }
        });
        retryDialog.setConfirmText(activity.getString(R.string.dialog_btn_ok));
        retryDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                retryDialog.dismiss();
                callback.onDismiss(response);
            }
        });
        retryDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
    }

    /**
     * 升级提示
     *
     * @param response 升级信息对象
     * @param callback 动作回调
     */
    @Override
    public void showUpgrade(final Activity activity, final VersionResponse response, final UpgradeCallback callback) {
        final SweetAlertDialog alertDialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
        alertDialog.setTitleText(activity.getString(R.string.version_update));
        alertDialog.setContentText(response.content);
        alertDialog.setCancelText(activity.getString(R.string.after));
        alertDialog.setConfirmText(activity.getString(R.string.upgrade));
        alertDialog.setCanceledOnTouchOutside(false);
        // Optional upgrades may be dismissed with back. Forced ones may not, and the key listener
        // below exits instead.
        alertDialog.setCancelable(response.forced ? false : true);

        // The later button logs an analytics event, closes the prompt and reports onConfirm to the
        // callback.
        alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                MobclickAgent.onEvent(activity, activity.getString(R.string.about_us_version_update_cancel));
                alertDialog.dismissWithAnimation();
                callback.onConfirm(response);
            }
        });

        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                MobclickAgent.onEvent(activity, activity.getString(R.string.about_us_version_update_ok));
                // Install permission decides the path. With it, the dialog closes and onDismiss
                // carries the flow on; without it, the same dialog becomes the retry warning.
                if (AppInfoUtils.canInstallApps(activity)) {
                    alertDialog.dismiss();
                    callback.onDismiss(response);
                } else {
                    showRetryDialog(activity, alertDialog, response, callback);
                }
            }
        });

        if (response.forced) {
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Ends the process outright, so a forced upgrade cannot be skipped by
                        // backing out.
                        System.exit(0);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        alertDialog.show();
    }

}
