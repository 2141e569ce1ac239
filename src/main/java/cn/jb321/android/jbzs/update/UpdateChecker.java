/*
 * Asks the server whether a newer app version exists. If one does, it passes a VersionResponse to
 * UpgradeBuilder, with ForceUpdateHandler as the prompt UI and DownloadDialogHandler as the
 * progress listener. checkForUpdate is the entry point: requestVersion posts the installed
 * versionCode on a new thread, handles the answer on the main thread and reports through
 * UpdateCallback. With shouldExit set, the check is visible and shows a spinner that turns into an
 * error dialog when nothing is found. Without it, the check runs silently.
 */
package cn.jb321.android.jbzs.update;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import app.upgrade.UpgradeBuilder;
import app.upgrade.VersionResponse;

import app.util.AppInfoUtils;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.main.about.entry.VersionEntry;
import cn.jb321.android.jbzs.util.PictureStorage;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 版本更新
 */

public class UpdateChecker {

    public interface UpdateCallback {
        /**
         * 存在升级包
         */
        void onUpdateAvailable(VersionResponse response);

        /**
         * 未查找到升级包或当前为最新版本
         */
        void onNoUpdate();
    }

    public static class ForceUpdateHandler extends UpdateDialogHandler {

        /**
         * Decides whether showNotice shows anything. checkForUpdate passes its own shouldExit, so
         * only visible checks can show the already-latest message.
         */
        private boolean shouldExit;

        public ForceUpdateHandler(boolean shouldExit) {
            this.shouldExit = shouldExit;
        }

        @Override
        public void showNotice(Activity activity, VersionResponse response) {
            if (shouldExit) {
                new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(activity.getString(R.string.msg_current_is_last))
                        .show();
            }
        }
    }

    private static void checkUpdate(final Activity activity, final UpdateCallback callback) {
        requestVersion(activity, callback);
    }

    private static void requestVersion(final Activity activity, final UpdateCallback callback) {
        JSONObject obj = new JSONObject();
        try {
            // Only the installed versionCode is sent. If putting it fails, the request goes out
            // without it.
            obj.put("versionCode", AppInfoUtils.getVersionCode(activity));
        } catch (JSONException e) {
            //  ignore
        }

        ApiService api = (ApiService) AppContextImp.getService("service_jx");
        // The call runs on a fresh thread and its result is delivered on the main thread, so the
        // callbacks can create dialogs directly.
        api.versionFind(RequestBuilder.buildParams(obj), "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VersionEntry>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parsing error is reported as no update, which a visible
                        // check shows as a failure message.
                        callback.onNoUpdate();
                    }

                    @Override
                    public void onNext(VersionEntry entry) {
                        if (entry != null && entry.isPass()) {
                            VersionEntry.VersionInfo info;
                            VersionResponse response;
                            switch (entry.status) {
                                // Status 0 builds an optional upgrade that carries the installed
                                // versionCode, downloadId "0" and a file name ending in _0.apk.
                                case 0:
                                    VersionResponse.Builder builder = new VersionResponse.Builder();
                                    builder.setTitle(activity.getString(R.string.app_update));
                                    builder.setVersionCode(AppInfoUtils.getVersionCode(activity));
                                    builder.setDownloadId("0");
                                    builder.setDirectory(UpdateChecker.getDownloadDir(activity));
                                    builder.setExplanation("0");
                                    builder.setForced(false);
                                    builder.setFileName("12321_" + 0 + ".apk");
                                    response = builder.build(activity);
                                    callback.onUpdateAvailable(response);
                                    break;
                                case 1:
                                    info = entry.data;
                                    int versionCode = info.versionCode;
                                    String url = info.url;
                                    String explain = info.explan;
                                    builder = new VersionResponse.Builder();
                                    builder.setTitle(activity.getString(R.string.app_update));
                                    // Inside case 1 this condition is always false, so the code
                                    // becomes installed + 1, e.g. 40 becomes 41. The file name
                                    // uses the server's versionCode instead.
                                    builder.setVersionCode(
                                            entry.status != 1 && entry.status != 0
                                                    ? AppInfoUtils.getVersionCode(activity)
                                                    : AppInfoUtils.getVersionCode(activity) + 1);
                                    // The download URL goes into downloadId. When
                                    // DownloadDialogHandler resolves the APK, parsing this URL as
                                    // a number throws, so it uses directory plus fileName instead.
                                    builder.setDownloadId(url);
                                    builder.setDirectory(UpdateChecker.getDownloadDir(activity));
                                    builder.setExplanation(explain);
                                    builder.setForced(true);
                                    builder.setFileName("12321_" + versionCode + ".apk");
                                    response = builder.build(activity);
                                    callback.onUpdateAvailable(response);
                                    break;
                                // Any other status, like a failed isPass check, is reported as no
                                // update.
                                default:
                                    callback.onNoUpdate();
                            }
                        } else {
                            callback.onNoUpdate();
                        }
                    }
                });
    }

    private static String getDownloadDir(Context context) {
        String downloadPath;
        // Above Android 9 the directory comes from PictureStorage, and older versions write under
        // the external storage root. Both paths end in a slash because resolveUri appends fileName
        // directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            downloadPath = PictureStorage.getDownloadDir(context) + "/";
        } else {
            downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + "cn.jb321.android.jbzs/" + "download/";
        }
        return downloadPath;
    }

    public static void checkForUpdate(final Activity activity, final boolean shouldExit) {
        if (shouldExit) {
            // A non-cancellable spinner stays up while the request runs. Each callback below
            // either dismisses it or turns it into a result dialog.
            final SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
            dialog.setCancelable(false);
            dialog.show();

            checkUpdate(activity, new UpdateCallback() {
                @Override
                public void onNoUpdate() {
                    // The spinner turns into an error dialog saying the check failed. This also
                    // covers a server reply with an unhandled status.
                    dialog.setTitleText(activity.getString(R.string.msg_check_update_fail))
                            .setConfirmText(activity.getString(R.string.dialog_btn_ok))
                            .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                }

                @Override
                public void onUpdateAvailable(VersionResponse response) {
                    dialog.dismiss();
                    UpgradeBuilder builder = UpgradeBuilder.of(activity);
                    builder.setResponse(response);
                    builder.setDetector(new ForceUpdateHandler(shouldExit));
                    builder.start(new DownloadDialogHandler(activity));
                }
            });
        } else {
            checkUpdate(activity, new UpdateCallback() {
                // A background check stays silent when nothing is found.
                @Override
                public void onNoUpdate() {
                }

                @Override
                public void onUpdateAvailable(VersionResponse response) {
                    UpgradeBuilder builder = UpgradeBuilder.of(activity);
                    builder.setResponse(response);
                    // ForceUpdateHandler built with shouldExit false shows no notice, so the user
                    // only sees the upgrade prompt.
                    builder.setDetector(new ForceUpdateHandler(shouldExit));
                    builder.start(new DownloadDialogHandler(activity));
                }
            });
        }
    }

}
