/*
 * Handles the server reply to a report post and updates the activity that sent it. onNext and
 * onError both hide the activity's progress first. A missing or non-passing entry gives a generic
 * failure toast. Status 0 and 1 both store a local record if none exists for that package and
 * version, mark the item reported, refresh the list and show the confirm dialog. Only status 0
 * also shows a success toast and starts UploadIconThread, while other statuses only show the
 * server message if present.
 */
package cn.jb321.android.jbzs.main.app.ui;

import android.text.TextUtils;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.BaseEntry;
import cn.jb321.android.jbzs.main.app.entry.ReportAppInfo;
import cn.jb321.android.jbzs.main.app.entry.ReportAppManager;
import cn.jb321.android.jbzs.util.ToastUtil;

import rx.Subscriber;

class ReportSubscriber extends Subscriber<BaseEntry> {
    /**
     * UploadIconThread also reads this field and info.
     */
    final AppReportNewActivity activity;
    final ReportAppInfo info;

    public ReportSubscriber(AppReportNewActivity activity, ReportAppInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        activity.hideProgress();
        ToastUtil.showShortToast(activity.getResources().getString(R.string.waring_network));
    }

    @Override
    public void onNext(BaseEntry baseEntry) {
        activity.hideProgress();
        if (baseEntry == null || !baseEntry.isPass()) {
            String message = activity.getResources().getString(R.string.waring_network_post);
            ToastUtil.showShortToast(message);
        } else {
            switch (baseEntry.status) {
                case 0:
                    String msg = activity.getResources().getString(R.string.posted_msg);
                    ToastUtil.showShortToast(msg);
                    new UploadIconThread(this).start();
                    if (!TextUtils.isEmpty(info.getPackageName()) && !TextUtils.isEmpty(info.getVersion())) {
                        ReportAppInfo appInfo = ReportAppManager.getInstance().queryByPackageAndVersion(info.getPackageName(), info.getVersion());
                        if (appInfo == null) {
                            ReportAppManager.getInstance().insert2(info);
                        }
                    }
                    // The flag is set even when package or version is empty. The item then blocks
                    // a second report until the list is rebuilt.
                    info.isReported = true;
                    activity.adapter.notifyDataSetChanged();
                    activity.showConfirmDialog();
                    break;
                case 1:
                    if (!TextUtils.isEmpty(info.getPackageName()) && !TextUtils.isEmpty(info.getVersion())) {
                        ReportAppInfo appInfo = ReportAppManager.getInstance().queryByPackageAndVersion(info.getPackageName(), info.getVersion());
                        if (appInfo == null) {
                            ReportAppManager.getInstance().insert2(info);
                        }
                    }
                    info.isReported = true;
                    activity.adapter.notifyDataSetChanged();
                    activity.showConfirmDialog();
                    if (!TextUtils.isEmpty(baseEntry.message)) {
                        ToastUtil.showShortToast(baseEntry.message);
                    }
                    break;
                default:
                    if (!TextUtils.isEmpty(baseEntry.message)) {
                        ToastUtil.showShortToast(baseEntry.message);
                    }
                    break;
            }
        }
    }

}
