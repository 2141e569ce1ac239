/*
 * Drives the on-screen side of an app upgrade download as the ProgressListener of the app.upgrade
 * flow. For forced upgrades, onReady opens a non-cancellable progress dialog and onProgress fills
 * it. onComplete then either turns that same dialog into an install prompt or builds a new one,
 * and starts installation. onStart, onCancel and onFailed report runs that ended early, and every
 * path that ends a forced upgrade calls exitApp to end the process. progressDialog is the state
 * shared by onReady, onProgress and onComplete, and each callback first checks that the weakly
 * held activity is still alive.
 */
package cn.jb321.android.jbzs.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import app.upgrade.DownloadHelper;
import app.upgrade.ProgressListener;
import app.upgrade.VersionResponse;

import app.util.AppInfoUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.lang.ref.WeakReference;

import cn.jb321.android.jbzs.R;

public class DownloadDialogHandler implements ProgressListener {

    /**
     * Held weakly so a download that outlives the screen does not keep the activity alive. A null
     * from get means the activity was collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Created only by onReady for forced upgrades. It stays null for optional ones, which makes
     * onProgress a no-op and sends onComplete down its second branch.
     */
    private SweetAlertDialog progressDialog;
    private DownloadManager downloadManager;

    public DownloadDialogHandler(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public void onProgress(VersionResponse response, long progress) {
        if (progressDialog == null) {
            return;
        }
        // Fraction of the file downloaded: 300 of 1000 bytes gives 0.3. Values below 0.2 are
        // dropped, so the bar does not move until a fifth of the file has arrived.
        float percentage = progress / ((float) response.fileSize);
        if (percentage < 0.2f) {
            return;
        }
        progressDialog.getProgressHelper().setInstantProgress(percentage);
    }

    @Override
    public void onStart(VersionResponse response) {
        Activity activity = getActivity();
        if (activity == null) {
            // With the activity gone no toast can be shown, but a forced upgrade still ends the
            // process.
            if (response.forced) {
                exitApp();
            }
            return;
        }
        Toast.makeText(getActivity(), R.string.upgrade_cancel, Toast.LENGTH_SHORT).show();
        if (response.forced) {
            exitApp();
        }
    }

    @Override
    public void onReady(VersionResponse response) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Optional upgrades get no progress UI. Only forced ones block the screen with a dialog
        // the user cannot dismiss.
        if (!response.forced) {
            return;
        }

        // Replaces any dialog left from an earlier run so only one progress dialog is on screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText(activity.getString(R.string.force_upgrade));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onComplete(final VersionResponse response) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // For forced upgrades the user must install or leave: the cancel button and the back key
        // both exit the process.
        if (response.forced) {
            if (progressDialog != null) {
                // Reuses the dialog from onReady and switches it to the success type, so its
                // progress view is replaced by install and cancel buttons.
                progressDialog.setTitleText(activity.getString(R.string.upgrade_completed))
                        .setContentText(activity.getString(R.string.please_install_first))
                        .setConfirmText(activity.getString(R.string.install))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Uri uri = resolveUri(activity, response);
                                AppInfoUtils.installApk(activity, uri);
                            }
                        })
                        .setCancelText(activity.getString(R.string.dialog_btn_cancel))
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                exitApp();
                            }
                        })
                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                progressDialog.setCancelable(false);
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            exitApp();
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            } else {
                // Reached when onReady built no dialog, for example because the activity was gone
                // then. A fresh prompt with the same buttons and exit rules is built instead.
                final SweetAlertDialog cancelDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
                cancelDialog.setTitleText(activity.getString(R.string.upgrade_completed));
                cancelDialog.setContentText(activity.getString(R.string.please_install_first));
                cancelDialog.setConfirmText(activity.getString(R.string.install));
                cancelDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Uri uri = resolveUri(activity, response);
                        AppInfoUtils.installApk(activity, uri);
                    }
                });
                cancelDialog.setCancelText(activity.getString(R.string.dialog_btn_cancel));
                cancelDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if (cancelDialog.isShowing()) {
                            cancelDialog.dismiss();
                        }
                        exitApp();
                    }
                });
                cancelDialog.show();
                cancelDialog.setCancelable(false);
                cancelDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            exitApp();
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                cancelDialog.setCanceledOnTouchOutside(false);
                cancelDialog.show();
            }
        }
        // Runs for every finished download, forced or not, so the installer opens at once. The
        // dialog's install button lets the user start it again.
        Uri uri = resolveUri(activity, response);
        AppInfoUtils.installApk(activity, uri);
    }

    @Override
    public void onCancel(final VersionResponse response) {
        final Activity activity = getActivity();
        if (activity == null) {
            if (response.forced) {
                exitApp();
            }
            return;
        }

        // The button opens the install-permission settings and closes this dialog. A forced
        // upgrade then exits straight away.
        final SweetAlertDialog confirmDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
        confirmDialog.setTitleText(activity.getString(R.string.upgrade_fail));
        confirmDialog.setContentText(activity.getString(R.string.upgrade_fail_no_perm_msg));
        confirmDialog.setConfirmText(activity.getString(R.string.permission_setting));
        confirmDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                AppInfoUtils.openInstallSettings(activity);
                confirmDialog.cancel();
                if (response.forced) {
                    exitApp();
                }
            }
        });
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();

    }

    @Override
    public void onFailed(final VersionResponse response) {
        Activity activity = getActivity();
        if (activity == null) {
            if (response.forced) {
                exitApp();
            }
            return;
        }

        // Only the quit button closes this dialog, and it exits only when the upgrade was forced.
        // For an optional upgrade the app keeps running.
        final SweetAlertDialog confirmDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
        confirmDialog.setTitleText(activity.getString(R.string.upgrade_fail));
        confirmDialog.setContentText(activity.getString(R.string.upgrade_fail_msg));
        confirmDialog.setConfirmText(activity.getString(R.string.quit));
        confirmDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                confirmDialog.cancel();
                if (response.forced) {
                    exitApp();
                }
            }
        });
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();

    }

    /**
     * 返回安装包地址
     */
    Uri resolveUri(Context context, VersionResponse response) {
        // A non-empty downloadId is turned into a DownloadManager id and its recorded local URI is
        // used. Otherwise the path is rebuilt as directory plus fileName with nothing in between,
        // so directory must end with a separator.
        if (!TextUtils.isEmpty(response.downloadId)) {
            long downloadId = getDownloadId(context, response);
            if (downloadId != -1) {
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                Cursor cursor = downloadManager.query(query);
                // No row means the system has no record of that id, so the method falls through to
                // the file path.
                if (cursor != null && cursor.moveToFirst()) {
                    String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    cursor.close();
                    return Uri.parse(uriString);
                }
            }
        }
        return Uri.fromFile(new File(response.directory + response.fileName));
    }

    Activity getActivity() {
        return activityRef.get();
    }

    long getDownloadId(Context context, VersionResponse response) {
        try {
            if (TextUtils.isEmpty(response.downloadId)) {
                // With no explicit id, DownloadHelper's record for taskId is looked up instead.
                return DownloadHelper.getInstance(context).getDownloadId(response.taskId);
            } else {
                // Integer.parseInt throws for a value such as a download URL, and the catch turns
                // that into -1, which resolveUri reads as use the file path. "0" parses to 0 and
                // is queried as a real id.
                return Integer.parseInt(response.downloadId);
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Ends the whole process with status 0 rather than finishing an activity, so no further
     * lifecycle callbacks run.
     */
    void exitApp() {
        System.exit(0);
    }

}
