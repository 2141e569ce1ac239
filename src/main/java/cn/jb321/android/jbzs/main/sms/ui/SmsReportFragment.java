/*
 * Shows a list of messages passed in through the fragment arguments and lets the user report one
 * to the server. A tap on an unreported entry checks that a phone number is stored for the
 * message's card, then opens a dialog offering the report types fetched at start. The choice
 * either submits at once or, for type 1 entries with an attachment, first writes the entry's
 * bitmap to a PNG and uploads it, after a storage permission check where the system needs one.
 * submitReport builds the request on a worker thread from inbox and sent counts, number prefixes
 * and stored card numbers, and uploadReport sends it and records a success locally. selectedIndex,
 * reportSim and reportCode carry the tapped entry and the dialog's choice across the permission
 * and upload callbacks, and one lazily created loading dialog spans the chain.
 */
package cn.jb321.android.jbzs.main.sms.ui;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.BaseEntry;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.component.RefreshRecyclerFragment;
import cn.jb321.android.jbzs.main.about.ui.EditPhoneActivity;
import cn.jb321.android.jbzs.main.reporttype.ReportTypeManager;
import cn.jb321.android.jbzs.main.rt.entry.ReportTypeEntry;
import cn.jb321.android.jbzs.main.sms.entry.MsgEntry;
import cn.jb321.android.jbzs.main.sms.entry.SmsReportRecord;
import cn.jb321.android.jbzs.main.sms.entry.SmsReportStore;
import cn.jb321.android.jbzs.main.sms.entry.SpecialSegmentResponse;
import cn.jb321.android.jbzs.main.ui.adapter2.MsgAdapter;
import cn.jb321.android.jbzs.main.ui.dialog.ReportDialog;
import cn.jb321.android.jbzs.main.website.entry.UploadImageEntry;
import cn.jb321.android.jbzs.util.PhoneInfo;
import cn.jb321.android.jbzs.util.SettingsHelper;
import cn.jb321.android.jbzs.util.SpUtil;
import cn.jb321.android.jbzs.util.TimeUtil;
import cn.jb321.android.jbzs.util.ToastUtil;
import cn.jb321.android.jbzs.view.MessageDialog;

import com.ax.bu.components.activities.LoadingView;
import com.ax.bu.components.view.LoadingDialog;
import com.ax.bu.components.view.RotateLoading;
import com.ax.bu.v7.listener.OnItemClickListener;
import com.ax.bu.v7.decoration.ItemDecorationFactory;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.Request;
import com.yanzhenjie.permission.SettingDialog;

import app.core.AppContext;
import app.util.AppInfoUtils;
import app.log.Logger;
import app.dialog.AppDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The list is never fetched page by page; the click position is used directly as an index into
 * msgList, so the adapter and msgList must hold the same entries in the same order.
 */
public class SmsReportFragment extends RefreshRecyclerFragment<MsgAdapter, MsgEntry> {

    /**
     * Set once in initData from the "data" argument. Reporting marks its entries' isReported in
     * place, and the adapter shows that after notifyDataSetChanged.
     */
    private List<MsgEntry> msgList;


    //特殊号段前缀
    private final List<String> phoneWhitelist = new ArrayList<>();

    /**
     * All data arrives through the arguments, so nothing is paged in here: a (re)load shows them
     * again; the first load follows initData, and an empty list shows the empty view.
     */
    @Override
    public void loadData(int page, int pageSize, boolean isRefresh) {
        onDataLoaded(msgList, true);
    }


    /**
     * Created by the first showLoading call and reused for every later loading phase; it is null
     * before that, which dismissLoading tolerates.
     */
    private LoadingDialog loadingDialog;

    /**
     * Does nothing before showLoading has created the dialog, or when the dialog is already
     * hidden, so every success and failure path can call it unconditionally.
     */
    public void dismissLoading() {
        if(loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Spinner placed inside the loading dialog; it is built only once, when showLoading first
     * creates that dialog.
     */
    protected LoadingView createLoadingView() {
        return new RotateLoading(getActivity());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getArguments();
        // The argument carries the message list under "data". A null result takes the outer else
        // branch, which finishes the load with no data.
        msgList = (List<MsgEntry>) bundle.get("data");

        // The adapter must exist and be set before onDataLoaded feeds it the list below.
        adapter3 = new MsgAdapter(getContext());
        setAdapter(adapter3);
        if (msgList != null) {
            setTotal(100000000);
            setPageSize(100000000);
            if (msgList.size() > 0) {
                // Non-empty list: it is shown at once, then the report dialog's types are fetched
                // under a loading dialog that back cannot cancel.
                onDataLoaded(msgList, false);
                loadSpamReportTypes();
            } else {
                // Empty list: load-more is turned off, and only when the manufacturer string
                // matches the checked value does the settings hint dialog appear.
                setLoadMoreEnabled(false);
                if (AppInfoUtils.getManufacturer().equals("vivo")) {
                    //弹出vivo手机的权限提示弹窗
                    showVivoDialog();
                }
            }
        } else {
            onLoadFinished(false);
        }
        // Refresh is disabled in all three cases, since loadData only shows the argument list
        // again.
        disableRefresh();

        adapter3.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View holder, int position) {
                // Kept in a field because the dialog, permission and upload steps run later in
                // callbacks and must find the same entry.
                selectedIndex = position;
                MsgEntry msgEntry = msgList.get(selectedIndex);
                if (!msgEntry.isReported) {
                    checkSimAndReport();
                }else{
                    ToastUtil.showLongToast(getResources().getString(R.string.content_report_repeat));
                }
            }
        });
        // Both requests run for every argument case, and their results land in reportTypes and
        // phoneWhitelist asynchronously. A report made before they arrive uses the defaults in
        // getReportCode and an empty prefix list.
        loadReportTypes();
        loadSpecialNumbers();
    }


    /**
     * Finds the server code for a report category by matching type titles with the localized
     * private label (type 0) or the spam label (any other type); the first match wins. For
     * example, with a type titled with the spam string and code 12, getReportCode(1, 31) returns
     * 12. A null list or no matching title returns the default, 31.
     */
    public int getReportCode(int type, int defaultCode) {
        if (reportTypes == null) {
            return defaultCode;
        }
        if (type == 0) {
            for (ReportTypeEntry.Type tp : reportTypes) {
                if (TextUtils.equals(tp.title, getString(R.string.sms_private_string))) {
                    return tp.reportCode;
                }
            }
            return defaultCode;
        }
        for (ReportTypeEntry.Type tp : reportTypes) {
            if (TextUtils.equals(tp.title, getString(R.string.sms_spam_string))) {
                return tp.reportCode;
            }
        }
        return defaultCode;
    }

    /**
     * For request code 1196 both outcomes go to retryPermissions, which checks the permission
     * itself, so a grant and a denial are told apart there. Other codes are ignored.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onFailed(int requestCode, List<String> permissions) {
            if (requestCode == 1196) {
                retryPermissions(requestCode);
            }
        }


        @Override
        public void onSucceed(int requestCode, List<String> permissions) {
            if (requestCode == 1196) {
                retryPermissions(requestCode);
            }
        }
    };
    /**
     * The rationale dialog cannot be dismissed by back. Only the positive button calls
     * rationale.resume(); the negative button just closes it.
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {

            AppDialog.create(getActivity())
                    .setCancelable(false)
                    .setTitle(getResources().getString(R.string.p_personal_permission))
                    .setMessage(getResources().getString(R.string.p_rationale_sms))
                    .setPositiveButton(getResources().getString(R.string.p_rationale_go_set), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // resume() lets the paused permission request continue, and its result
                            // then reaches permissionListener.
                            rationale.resume();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.p_rationale_see_more), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .show();
        }
    };

    /**
     * Chooses between the report dialog and the bind-number dialog from the tapped entry's card
     * (simType) and the stored card numbers. simType -1 with both numbers empty becomes card 0 and
     * asks to bind it; -1 with either number stored opens the report dialog. simType 0 or 1 opens
     * the report dialog only when that card's number is stored, otherwise it asks to bind that
     * card.
     */
    private void checkSimAndReport() {
        final MsgEntry msg = msgList.get(selectedIndex);
        int type = msg.simType;
        //需要判断该手机是否绑定有对应卡的号码
        if (type == -1) {
            String sim1Num = SpUtil.getInstance().getSimCardOneNumber();
            String sim2Num = SpUtil.getInstance().getSimCardTwoNumber();
            if (TextUtils.isEmpty(sim1Num) && TextUtils.isEmpty(sim2Num)) {
                type = 0;
            } else {
                showReportDialog();
                return;
            }
        } else if (type == 0) {
            if (TextUtils.isEmpty(SpUtil.getInstance().getSimCardOneNumber())) {
                //sim1 未绑定
            } else {
                showReportDialog();
                return;
            }
        } else if (type == 1) {
            if (TextUtils.isEmpty(SpUtil.getInstance().getSimCardTwoNumber())) {
                //sim2 未绑定
            } else {
                showReportDialog();
                return;
            }
        } else {
            // Card values other than -1, 0 and 1 stop here and show no dialog.
            return;
        }
        // Reached only when the needed card number is empty; type is 0 or 1 at this point.
        showBindPhoneDialog(type);
    }

    /**
     * The cancel button, labelled for binding a number, is the action here: it logs an analytics
     * event and opens EditPhoneActivity for the card index, where the number that
     * checkSimAndReport checks can be stored.
     */
    private void showBindPhoneDialog(final int type) {
        final MessageDialog dialog = new MessageDialog(getActivity(), 1, getResources().getString(R.string.bind_phone_msg));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setImage(R.drawable.ic_bind_phone_dialog);
        dialog.setCancelText(getResources().getString(R.string.bind_number));
        dialog.setDialogListener(new MessageDialog.DialogListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                MobclickAgent.onEvent(getActivity(), getString(R.string.imei_setIMEI_click_setIMEI));
                EditPhoneActivity.start2(getActivity(), type);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Shown only for an empty list on a matching device. The cancel button opens the app's system
     * settings page; the confirm button only closes the dialog.
     */
    private void showVivoDialog() {
        final MessageDialog dialog = new MessageDialog(getActivity(), 2,
                getResources().getString(R.string.vivo_permission_rationale));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setImage(R.drawable.ic_vivo_permission);
        dialog.setDialogListener(new MessageDialog.DialogListener() {
            @Override
            public void onConfirm() {
                dialog.cancel();
            }

            @Override
            public void onCancel() {
                SettingsHelper.openAppSettings(getActivity());
                dialog.cancel();
            }
        });
        dialog.setConfirmText(getResources().getString(R.string.vivo_permission_goset));
        dialog.setCancelText(getResources().getString(R.string.vivo_permission_get_more));
        dialog.show();
    }


    /**
     * Set on each item tap and read again by checkSimAndReport, showReportDialog and uploadImage.
     */
    private int selectedIndex;
    /** The card and the report type chosen in the dialog, for the submit after the image upload. */
    private int reportSim;
    /**
     * Read by retryPermissions, which otherwise has no access to the dialog's choice after the
     * permission round trip.
     */
    private int reportCode;
    /**
     * Filled by fetchTypes(5) in loadReportTypes. While it is null, getReportCode returns its
     * defaults.
     */
    private List<ReportTypeEntry.Type> reportTypes;
    private List<ReportTypeEntry.Type> spamReportTypes;
    /**
     * The same adapter that was given to setAdapter; uploadReport refreshes it after marking an
     * entry reported.
     */
    private MsgAdapter adapter3;

    /**
     * spamReportTypes stays null until loadSpamReportTypes succeeds, so a tap after a failed fetch
     * shows a toast instead of the dialog. The time text slot shows the private or spam label for
     * message types 0 and 1.
     */
    private void showReportDialog() {
        // Captured here so the direct submits below use this entry; the upload path instead reads
        // msgList at selectedIndex again when it runs.
        final MsgEntry entry = msgList.get(selectedIndex);
        if (spamReportTypes == null) {
            ToastUtil.showLongToast(getString(R.string.load_report_types_tip));
            return;
        }
        final ReportDialog dialog = new ReportDialog(getActivity(), entry, spamReportTypes);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setNumberText(entry.phoneNumber);
        dialog.setSourceText(entry.content);
        if (entry.type == 0) {
            dialog.setTimeText(getResources().getString(R.string.sms_private_string));
        } else if (entry.type == 1) {
            dialog.setTimeText(getResources().getString(R.string.sms_spam_string));
        }
        dialog.setOnReportListener(new ReportDialog.OnReportListener() {
            @Override
            public void onReport(int type, int reportType) {
                // The report dialog closes before any work starts, leaving only the loading dialog
                // shown by submitReport or uploadImage.
                dialog.cancel();

                final MsgEntry msg = entry;
                // Message types other than 0 and 1 submit nothing. Type 1 with an attachment goes
                // through the image upload (after the storage permission), which submits with the
                // card and the report type kept here.
                reportSim = type;
                reportCode = reportType;
                switch (msg.type) {
                    case 0:
                        //骚扰短信不需要截取的截图
                        submitReport(type, entry, "", reportType);
                        break;
                    case 1:
                        //上报
                        String imgUrl = "";
                        if (msg.hasAttachment) {
                            //有截图
                            if (AppInfoUtils.shouldRequestPermission()) {
                                requestSmsPermission();
                            } else {
                                uploadImage(reportType);
                            }
                        } else {
                            //没有截图，直接上报
                            submitReport(type, entry, imgUrl, reportType);
                        }
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Asks for the storage permission group, which uploadImage needs to write the PNG. Code 1196
     * is the code permissionListener filters on.
     */
    private void requestSmsPermission() {
        String[] permissions = Permission.STORAGE;
        Request request = AndPermission.with(getActivity());
        request.requestCode(1196);
        request.permission(permissions);
        request.callback(permissionListener);
        request.rationale(rationaleListener);
        request.start();
    }


    /**
     * Shown after a successful report. The cancel button closes the dialog and finishes the host
     * activity; the confirm button only closes it.
     */
    private void showReportedDialog() {
        final MessageDialog dialog = new MessageDialog(getActivity(), 2, "");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setImage(R.drawable.ic_reported);
        dialog.setCancelText(getResources().getString(R.string.go_remove_spam));

        dialog.setConfirmText(getResources().getString(R.string.dismiss_remove_spam));

        dialog.setDialogListener(new MessageDialog.DialogListener() {
            @Override
            public void onConfirm() {
                dialog.cancel();
            }

            @Override
            public void onCancel() {
                dialog.cancel();
                getActivity().finish();
            }
        });
        dialog.show();
    }

    /**
     * A result counts as success only when it passes and has status 0 or 1. Then the entry is
     * marked reported, the list refreshes, a record is stored via insert and the card's report
     * count is saved. Other statuses toast the server message; a null or failing result toasts the
     * generic failure text.
     */
    private void uploadReport(JSONObject params, final MsgEntry entry) {
        // The request runs on a new thread and its callbacks run on the main thread, so the dialog
        // and adapter calls below happen on the UI thread.
        ApiService api = (ApiService) AppContextImp.getService("service_jx");
        api.reportSms(RequestBuilder.buildParams(params), "1").subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseEntry>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                ToastUtil.showShortToast(getResources().getString(R.string.request_net_error));
            }

            @Override
            public void onNext(BaseEntry entry1) {
                dismissLoading();
                // Default text for a null or failing result. It is replaced by the server's
                // message when the result passes with any status other than 0 or 1.
                String msg = getResources().getString(R.string.report_failed_msg);
                if (entry1 != null && entry1.isPass()) {
                    if (entry1.status == 0 || entry1.status == 1) {
                        //上报成功
                        showReportedDialog();
                        //保存上报条目
                        entry.isReported = true;
                        // Redraws the list so the entry shows as reported; later taps on it then
                        // get the repeat toast.
                        adapter3.notifyDataSetChanged();
                        SmsReportRecord record = new SmsReportRecord();
                        record.setId(entry.id);
                        record.setPhoneNumber(entry.phoneNumber);
                        record.setContent(entry.content);
                        record.setDate(entry.date);
                        record.setType(entry.type);
                        record.setSimType(entry.simType);
                        record.setLongData(entry.longData);

                        SmsReportStore.getInstance().insert(record);

                        //上报成功，更新该卡的上报次数
                        JSONObject expansion = params.optJSONObject("expansion");
                        int count1 = expansion.optInt("reportCount");
                        int simType = params.optInt("reportSimType");
                        SpUtil.getInstance().setSmsReportCount(simType, count1);
                        return;
                    } else {
                        msg = entry1.message;
                    }
                }
                ToastUtil.showShortToast(msg);
            }
        });
    }


    /**
     * Once storage permission is granted, the upload starts with the report type chosen in the
     * dialog. Without permission, only the default settings dialog is shown, and its button just
     * closes it. Any exception is ignored, so then neither happens.
     */
    private void retryPermissions(int requestCode) {
        try {
            if (AndPermission.hasPermission(getActivity(), Permission.STORAGE)) {
                //有权限
                uploadImage(reportCode);
                return;
            }
            // Reached only when the permission is still missing; the settings dialog is built with
            // the same request code.
            SettingDialog settingDialog =
                    AndPermission.defaultSettingDialog(getActivity(), requestCode);
            settingDialog.setNegativeButton(
                    getResources().getString(R.string.app_confirm),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.cancel();
                        }
                    });
            settingDialog.show();

        } catch (Exception exception) {
        }
    }


    /**
     * Loads the types used by getReportCode through fetchTypes(5). A failure only shows a toast,
     * leaving reportTypes null, so submitReport then falls back to the default codes 30 and 31.
     */
    private void loadReportTypes() {
        ReportTypeManager manager = ReportTypeManager.getInstance(getContext());
        manager.fetchTypes(5, new ReportTypeManager.Callback() {
            @Override
            public void onFailure(String msg) {
                ToastUtil.showShortToast(getResources().getString(R.string.server_error_msg));
            }

            @Override
            public void onSuccess(List<ReportTypeEntry.Type> types) {
                reportTypes = types;
            }
        });
    }

    /**
     * Fills phoneWhitelist with the prefixes that submitReport matches inbox addresses against.
     * Only a passing response with status 0 and non-null data replaces the list; errors and other
     * responses keep whatever it held, which is nothing at start.
     */
    private void loadSpecialNumbers() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", 1);
        } catch (JSONException e) {
            //ignore
        }

        ApiService api = (ApiService) AppContextImp.getService("service_jx");

        api.checkTel(RequestBuilder.buildParams(object), "1").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SpecialSegmentResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SpecialSegmentResponse response) {
                        //判定是否为特殊号段
                        if (response != null && response.isPass() && response.status == 0) {
                            if (response.data != null) {
                                // The list is cleared before refilling, so a repeated response
                                // does not duplicate prefixes.
                                phoneWhitelist.clear();
                                for (SpecialSegmentResponse.NumberEntry entry : response.data) {
                                    phoneWhitelist.add(entry.tel);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * These types are the choices offered in ReportDialog. The loading dialog, which back cannot
     * cancel, stays up until they arrive; both outcomes dismiss it.
     */
    private void loadSpamReportTypes() {
        showLoading(false);
        ReportTypeManager manager = ReportTypeManager.getInstance(getContext());
        manager.fetchTypes(9, new ReportTypeManager.Callback() {
            @Override
            public void onFailure(String msg) {
                dismissLoading();
                ToastUtil.showShortToast(getResources().getString(R.string.server_error_msg));
            }

            @Override
            public void onSuccess(List<ReportTypeEntry.Type> types) {
                dismissLoading();
                spamReportTypes = types;
            }
        });
    }

    /**
     * Builds the report parameters on a new thread and hands them to uploadReport on the main
     * thread. type is the card chosen in the dialog (0 is card one, anything else card two), and
     * urls is the uploaded image reference or empty or null. reportCode is the type chosen in the
     * dialog; -1 leaves unhealthyType out.
     */
    private void submitReport(final int type, final MsgEntry entry, final String urls, final int reportCode) {

        MobclickAgent.onEvent(getActivity(), getString(R.string.all_sms_tag_send));

        // This call can be cancelled with back. When uploadImage has already shown the dialog,
        // this call only makes it cancelable.
        showLoading(true);
        Observable<JSONObject> observable = Observable.create(new Observable.OnSubscribe<JSONObject>() {

            @Override
            public void call(Subscriber<? super JSONObject> subscriber) {
                JSONObject object = new JSONObject();
                // Cutoffs 365 and 30 days back. A message dated 10 days ago counts toward both the
                // year and the 30-day totals, one from 100 days ago only toward the year total,
                // and one from 400 days ago toward neither.
                long current = TimeUtil.getDateMillisOffset(0 - 365);
                long current1 = TimeUtil.getDateMillisOffset(0 - 30);
                try {

                    int receiveCount = 0;//最近30天收到短信数量
                    int sendCount = 0;//最近30天发送短信数量
                    int yearReceiveCount = 0;
                    int yearSendCount = 0;
                    //特殊号段发来的短信数量
                    int checkCount = 0;

                    //1、先获取收件箱短信
                    Uri inboxUri = SMSListActivity.SMS_INBOX_URI;
                    // Reads every inbox row with no selection; each row feeds checkCount and the
                    // date counters. A null cursor leaves all of these at 0.
                    Cursor cursor = AppContext.getContext().getContentResolver().query(inboxUri, null, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String address = cursor.getString(cursor.getColumnIndex("address"));
                            if (!TextUtils.isEmpty(address)) {
                                for (String whiteItem : phoneWhitelist) {
                                    // The break makes a message count once, even when its address
                                    // matches several prefixes.
                                    if (address.startsWith(whiteItem)) {
                                        checkCount += 1;
                                        break;
                                    }
                                }
                            }
                            long date = cursor.getLong(cursor.getColumnIndex("date"));
                            if (date >= current) {
                                yearReceiveCount += 1;
                                if (date >= current1) {
                                    receiveCount += 1;
                                }
                            }
                        }
                        cursor.close();
                    }

                    //2、获取已发信息
                    Uri sentUri = SMSListActivity.SMS_SENT_URI;
                    // Sent messages only feed the date counters; they are not checked against the
                    // prefix list.
                    Cursor cursor2 = AppContext.getContext().getContentResolver().query(sentUri, null, null, null, null);
                    if (cursor2 != null) {
                        while (cursor2.moveToNext()) {
                            long date = cursor2.getLong(cursor2.getColumnIndex("date"));
                            if (date >= current) {
                                yearSendCount += 1;
                                if (date >= current1) {
                                    sendCount += 1;
                                }
                            }
                        }
                        cursor2.close();
                    }
                    // The payload carries the stored count for this card plus one. uploadReport
                    // saves that value only on success, so a failed report leaves the stored count
                    // unchanged.
                    int count1 = SpUtil.getInstance().getSmsReportCount(type);
                    JSONObject reportJson = new JSONObject();
                    reportJson.put("sendCount", sendCount);
                    reportJson.put("receiveCount", receiveCount);
                    reportJson.put("yearSendCount", yearSendCount);
                    reportJson.put("yearReceiveCount", yearReceiveCount);
                    reportJson.put("checkCount", checkCount);
                    reportJson.put("reportCount", count1 + 1);
                    reportJson.put("userIntentionFlag", entry.isProtectSms ? 1 : 0);
                    object.put("expansion", reportJson);
                    if (reportCode != -1) {
                        object.put("unhealthyType", reportCode);
                    }
                    object.put("harassmPhone", entry.phoneNumber);
                    // A type 0 entry with no matching title in reportTypes sends 30; any other
                    // entry type with no match sends 31.
                    object.put("reportType", entry.type == 0 ? getReportCode(0, 30) : getReportCode(1, 31));
                    object.put("reportSimType", type);
                    // Any card other than 0 is sent as card 2, with the second stored number.
                    if (type == 0) {
                        //一卡
                        object.put("cardNumber", 1);
                        object.put("phone", SpUtil.getInstance().getSimCardOneNumber());
                    } else {
                        object.put("cardNumber", 2);
                        object.put("phone", SpUtil.getInstance().getSimCardTwoNumber());
                    }
                    // change is 1 only when the message's card is known and differs from the
                    // chosen card. For example, simType 0 reported as card 1 sends 1, and simType
                    // -1 always sends 0.
                    if (entry.simType != -1) {
                        if (type != entry.simType) {
                            object.put("change", 1);
                        } else {
                            object.put("change", 0);
                        }
                    } else {
                        object.put("change", 0);
                    }
                    object.put("type", entry.isVirtualType);

                    object.put("imgs", urls);
                    object.put("content", entry.content);
                    // harassReason is left out entirely when the description is empty or null.
                    if (!TextUtils.isEmpty(entry.userDesc)) {
                        object.put("harassReason", entry.userDesc);
                    }
                    object.put("imei", PhoneInfo.getDeviceIdOrPseudo(getActivity()));
                    object.put("timestamp", entry.longData);
                    subscriber.onNext(object);
                } catch (Exception e) {
                    // Params that fail partway are not uploaded; the failure ends the loading.
                    Logger.d("Get sms verify param failed", e);
                    subscriber.onError(e);
                }
            }
        });
        // The params come back to the main thread, where uploadReport starts the request and a
        // failure to build them closes the loading dialog.
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject params) {
                uploadReport(params, entry);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                dismissLoading();
                ToastUtil.showShortToast(getResources().getString(R.string.err_msg_failed_to_get_param));
            }
        });
    }


    /**
     * Writes the tapped entry's bitmap as a full-quality PNG, named by the current time, to the
     * external storage root, then posts it as a multipart form. The form carries the built params
     * under "data", "secure" set to "1" and the file under "file". The response's data becomes
     * imgs for submitReport, together with the card kept in reportSim.
     */
    private void uploadImage(final int reportCode) {
        // The loading dialog shown here stays up; submitReport calls showLoading again, which
        // finds it already showing.
        showLoading(true);
        JSONObject params = new JSONObject();
        final MsgEntry msgEntry = msgList.get(selectedIndex);
        try {
            params.put("imei", PhoneInfo.getDeviceIdOrPseudo(getActivity()));
            params.put("filename", String.valueOf(System.currentTimeMillis() + ".png"));
            Bitmap bitmap = msgEntry.bitmap;
            File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();

            // If the file is missing after writing, the report still goes out, just without an
            // image.
            if (file.exists()) {
                MultipartBody.Builder multiBuilder = new MultipartBody.Builder();
                multiBuilder.setType(MultipartBody.FORM);
                multiBuilder.addFormDataPart("data", RequestBuilder.buildParams(params));
                multiBuilder.addFormDataPart("secure", "1");
                multiBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                MultipartBody requestBody = multiBuilder.build();
                ApiService api = (ApiService) AppContextImp.getService("service_jx");
                api.uploadImage(requestBody).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UploadImageEntry>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoading();
                                ToastUtil.showShortToast(getResources().getString(R.string.request_net_error));
                            }

                            @Override
                            public void onNext(UploadImageEntry entry) {
                                // Loading is not dismissed here, because submitReport keeps the
                                // same dialog up and uploadReport closes it. A null response
                                // submits with no image reference.
                                if (entry != null) {
                                    submitReport(reportSim, msgEntry, entry.data, reportCode);
                                } else {
                                    submitReport(reportSim, msgEntry, null, reportCode);
                                }
                            }
                        });
            } else {
                submitReport(reportSim, msgEntry, null, reportCode);
            }
        } catch (Exception e) {
            Logger.d("Upload img failed", e);
            dismissLoading();
            ToastUtil.showShortToast(getResources().getString(R.string.report_failed_msg));
        }

    }

    /**
     * The cancelable flag is applied on every call, even when the dialog is already up, so a later
     * call can change whether back closes it; an already showing dialog is not shown again.
     */
    public void showLoading(boolean isCancel) {
        if (loadingDialog == null) {
            LoadingView loadView = createLoadingView();
            loadingDialog = new LoadingDialog(getActivity(), loadView);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setCancelable(isCancel);
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }


    /**
     * Builds a spacing-only decoration from the xs gap dimension.
     */
    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        int space = getResources().getDimensionPixelOffset(R.dimen.ui_gap_xs);
        int color = getResources().getColor(R.color.ui_separate_in_list);
        ItemDecorationFactory.Builder factory = new ItemDecorationFactory.Builder();
        factory.setSpace(space);
        return factory.build();
    }
}
