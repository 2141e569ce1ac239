/*
 * Lists the user-installed apps on the device so one can be reported, then sends that report in
 * two network steps. Creating the view starts a background scan that fills appList, marks apps
 * already recorded locally as reported and counts recent installs. The scan's result triggers the
 * source-type request (code 6) and then the reason-type request (code 7), after which the list is
 * shown. Tapping an unreported app opens a dialog; on submit the package file is hashed off the
 * main thread, the icon is uploaded as a PNG, and the returned file id goes into the final report
 * request. loadSubscription holds the most recently started of these steps so onDestroy can stop
 * it.
 */
package cn.jb321.android.jbzs.main.home.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppInfoUtils;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.BaseEntry;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.binding.ListBinding;
import cn.jb321.android.jbzs.main.app.entry.ReportAppInfo;
import cn.jb321.android.jbzs.main.app.entry.ReportAppManager;
import cn.jb321.android.jbzs.main.app.upload.UploadHelper;
import cn.jb321.android.jbzs.main.reporttype.ReportTypeManager;
import cn.jb321.android.jbzs.main.adapter.ReportAppAdapter;
import cn.jb321.android.jbzs.main.dialog.ReportDialog;
import cn.jb321.android.jbzs.main.rt.entry.ReportTypeEntry;
import cn.jb321.android.jbzs.main.website.entry.UploadImageEntry;
import cn.jb321.android.jbzs.util.Md5Util;
import cn.jb321.android.jbzs.util.PackageUtil;
import cn.jb321.android.jbzs.util.PhoneInfo;
import cn.jb321.android.jbzs.util.SpUtil;
import cn.jb321.android.jbzs.util.TimeUtil;
import cn.jb321.android.jbzs.util.ToastUtil;
import cn.jb321.android.jbzs.view.MessageDialog;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 举报应用
 */

public class ReportAppFragment extends Fragment {

    /**
     * Number of scanned user apps first installed in the last 30 days. Reset at the start of each
     * scan and sent under expansion in submitReport.
     */
    private int monthInstallCount;
    /**
     * Number of scanned user apps first installed in the last 365 days. Reset and sent the same
     * way as monthInstallCount.
     */
    private int yearInstallCount;
    /**
     * Host activity set in onCreate; it drives the loading indicator and the back navigation.
     */
    private ReportWebAndAppActivity activity;
    /**
     * Reason choices (type code 7) for the report dialog. It stays empty if that request fails,
     * and showReportDialog then refuses to open.
     */
    private List<ReportTypeEntry.Type> reasonTypes = new ArrayList<>();
    /**
     * Filled on the scan thread and handed to the adapter by refreshList. The same ReportAppInfo
     * objects are later flagged isReported after a successful report.
     */
    List<ReportAppInfo> appList = new ArrayList<>();
    private ListBinding binding;
    private ReportAppAdapter adapter;
    /**
     * Source choices (type code 6). Replaced only on success, so a failed request leaves it empty.
     */
    private List<ReportTypeEntry.Type> sourceTypes = new ArrayList<>();
    // The scan, type request or package hash now running; onDestroy unsubscribes it.
    private Subscription loadSubscription;

    public ReportAppFragment() {
    }

    private void loadSourceTypes() {
        // On success this chains to loadReasonTypes. On failure it shows the server text, or a
        // generic network error when that text is empty, and still shows the app list.
        loadSubscription = ReportTypeManager.getInstance(requireActivity()).fetchTypes(6, new ReportTypeManager.Callback() {
            @Override
            public void onFailure(String s) {
                activity.hideLoading();
                ToastUtil.showShortToast(TextUtils.isEmpty(s) ? getResources().getString(R.string.network_error) : s);

                refreshList();
            }

            @Override
            public void onSuccess(List<ReportTypeEntry.Type> types) {
                sourceTypes = types;
                loadReasonTypes();
            }
        });
    }

    //加载手机中安装的应用列表
    private void loadInstalledApps() {
        // The indicator stays up through the scan and both type requests; only a type request's
        // callback hides it.
        activity.showLoading(true);
        loadSubscription = Observable.create(new Observable.OnSubscribe<List<ReportAppInfo>>() {
            @Override
            public void call(Subscriber<? super List<ReportAppInfo>> subscriber) {
                // This app's own package name, used below to leave the app out of its own list.
                String packageName = AppInfoUtils.getAppPackageName(requireActivity());
                List<PackageInfo> packageInfos = PackageUtil.getInstalledPackages2(requireActivity(), 0);
                //当前时间一个月前的时间戳
                long offsetMillis1 = TimeUtil.getDateMillisOffset(-30);
                //当前时间一年前的时间戳
                long offsetMillis2 = TimeUtil.getDateMillisOffset(-365);
                monthInstallCount = 0;
                yearInstallCount = 0;
                for (int i = 0; i < packageInfos.size(); i++) {
                    PackageInfo packageInfo = packageInfos.get(i);
                    // System apps and updated system apps are both skipped, so only apps the user
                    // installed reach the list.
                    int flags = packageInfo.applicationInfo.flags;
                    // 系统应用
                    if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                    // 系统更新过的应用
                    if ((flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                        continue;
                    }

                    ReportAppInfo appInfo = new ReportAppInfo();
                    // 应用程序信息的包名
                    String packageNames = packageInfo.applicationInfo.packageName;
                    if (packageNames.equals(packageName)) {
                        continue;
                    }

                    appInfo.setId(null);

                    // The package's Linux uid is stored as the app id.
                    appInfo.setAppId(packageInfo.applicationInfo.uid);

                    //应用程序信息的名称
                    appInfo.setName(
                            packageInfo.applicationInfo.loadLabel(requireActivity().getPackageManager()).toString());
                    //应用程序信息的图标
                    //Drawable图标转化成byte数组
                    Drawable drawable = packageInfo.applicationInfo.loadIcon(requireActivity().getPackageManager());
                    drawableToBytes(drawable);
                    // The icon is kept as a Drawable. It is turned into PNG bytes only when a
                    // report is uploaded.
                    appInfo.setPic(packageInfo.applicationInfo.loadIcon(
                            requireActivity().getPackageManager()));
                    appInfo.setVersion(packageInfo.versionName);
                    appInfo.setPackageName(packageNames);

                    // The APK length in bytes is cast to int, so a file of 2,147,483,648 bytes or
                    // more does not fit and wraps to another value.
                    appInfo.setIntSize((int) (new File(packageInfo.applicationInfo.publicSourceDir).length()));
                    String sizeStr = formatSize(new File(packageInfo.applicationInfo.publicSourceDir).length());
                    // When the locale-formatted size contains one of these unit characters, its
                    // last three characters are cut off and MB, GB or KB is appended. Text without
                    // them is kept exactly as formatted.
                    if (sizeStr.contains("兆")) {
                        sizeStr = sizeStr.substring(0, sizeStr.length() - 3) + "MB";
                    } else if (sizeStr.contains("吉")) {
                        sizeStr = sizeStr.substring(0, sizeStr.length() - 3) + "GB";
                    } else if (sizeStr.contains("千")) {
                        sizeStr = sizeStr.substring(0, sizeStr.length() - 3) + "KB";
                    }
                    appInfo.setSize(sizeStr);

                    appInfo.setSelect(false);

                    // A local record for this exact package and version marks the app as reported.
                    // Without such a record, all records for the package are deleted, so a report
                    // of an older version no longer blocks the installed one.
                    if (!TextUtils.isEmpty(appInfo.getPackageName()) && !TextUtils.isEmpty(appInfo.getVersion())) {
                        if (ReportAppManager.getInstance().queryByPackageAndVersion(appInfo.getPackageName(),
                                appInfo.getVersion()) != null) {
                            appInfo.isReported = true;
                        } else {
                            ReportAppManager.getInstance().deleteByPackageName(appInfo.getPackageName());
                        }
                    }

                    // The month test sits inside the year test. For example, an app installed 10
                    // days ago raises both counts, while one installed 100 days ago raises only
                    // yearInstallCount.
                    if (packageInfo.firstInstallTime >= offsetMillis2) {
                        yearInstallCount++;
                        if (packageInfo.firstInstallTime >= offsetMillis1) {
                            monthInstallCount++;
                        }
                    }
                    appList.add(appInfo);
                }
                // The list is emitted once. The main-thread consumer ignores the value and
                // continues from the shared appList field.
                subscriber.onNext(appList);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ReportAppInfo>>() {
            @Override
            public void call(List<ReportAppInfo> appInfos) {
                loadSourceTypes();
            }
        });
    }

    private void loadReasonTypes() {
        // Code 7 selects the reason list. Its success ends the load chain: it hides the indicator
        // and shows the list.
        loadSubscription = ReportTypeManager.getInstance(requireActivity()).fetchTypes(7, new ReportTypeManager.Callback() {
            @Override
            public void onFailure(String s) {
                activity.hideLoading();
                ToastUtil.showShortToast(TextUtils.isEmpty(s) ? getResources().getString(R.string.network_error) : s);

                refreshList();
            }

            @Override
            public void onSuccess(List<ReportTypeEntry.Type> types) {
                activity.hideLoading();
                reasonTypes = types;
                refreshList();
            }
        });
    }

    private void setupView() {
        // The scan result is delivered to the main thread by observeOn, so its callback runs only
        // after this method returns. The adapter created below therefore exists when refreshList
        // runs.
        loadInstalledApps();

        adapter = new ReportAppAdapter(requireActivity());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ReportAppAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ReportAppInfo reportAppInfo) {
                // An app already reported in its current version only shows a warning and opens no
                // dialog.
                if (reportAppInfo.isReported) {
                    ToastUtil.showLongToast(getResources().getString(R.string.text_report_warning_one));
                } else {
                    showReportDialog(reportAppInfo);
                }
            }
        });

        LocalBroadcastManager.getInstance(requireActivity());
    }

    //加载条目时列表动画
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        // The animation is set before notifyDataSetChanged so that the rebound rows play it when
        // scheduleLayoutAnimation runs.
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall);
        recyclerView.setLayoutAnimation(controller);
        //列表更新适配器的adapter数据
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Called after both type requests finish, or after either one fails, so the list appears even
     * when the report dialog cannot open.
     */
    private void refreshList() {
        adapter.setAppList(appList);
        runLayoutAnimation(binding.recyclerView);

        updateGuideTip();
    }

    private void updateGuideTip() {
        //引导一次
        if (SpUtil.getInstance().isReportGuideOne()) {
            binding.container.setVisibility(View.VISIBLE);
            binding.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.container.setVisibility(View.GONE);
                    SpUtil.getInstance().setReportGuideOne(false);
                }
            });
        } else {
            binding.container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a ReportWebAndAppActivity, otherwise this cast throws.
        activity = (ReportWebAndAppActivity) getActivity();
        // This enabled callback replaces the default back action: it opens HomeActivity with a
        // slide animation, and this code does not finish the host.
        requireActivity().getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(activity, HomeActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_left_in,R.anim.anim_right_out);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding must exist before setupView, which uses its recyclerView and container.
        binding = DataBindingUtil.inflate(inflater, R.layout.list, container, false);

        setupView();
        return binding.getRoot();
    }

    /**
     * Uploads the app icon and, when the upload answers, passes the returned id to submitReport.
     * fileMd5 is the package hash, or empty when no match was found.
     */
    private void uploadIconAndReport(final ReportAppInfo report, final int sourceCode, final int typeCode, final String reason, final String phone, final String fileMd5) {
        activity.showLoading(true);

        JSONObject reqObject = new JSONObject();
        try {
            reqObject.put("imei", PhoneInfo.getDeviceIdOrPseudo(requireActivity()));
            // The uploaded file name is the current time in milliseconds followed by .png.
            reqObject.put("filename", String.valueOf(System.currentTimeMillis() + ".png"));

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // The JSON is wrapped by RequestBuilder.buildParams and sent as the data form field,
            // with secure set to 1.
            builder.addFormDataPart("data", RequestBuilder.buildParams(reqObject));
            builder.addFormDataPart("secure", "1");
            // The stored icon Drawable is re-encoded to PNG here; the form part's file name is the
            // app's display name.
            builder.addFormDataPart("file", report.getName(), RequestBody.create(MediaType.parse("image/*"), drawableToBytes(report.pic)));
            MultipartBody multipartBody = builder.build();

            final ApiService apiServiceJX = (ApiService) AppContextImp.getService("service_jx");
            apiServiceJX.uploadImage(multipartBody).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<UploadImageEntry>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    activity.hideLoading();
                    ToastUtil.showShortToast(getResources().getString(R.string.network_request_failed));
                }

                @Override
                public void onNext(UploadImageEntry uploadImageEntry) {
                    // A non-null answer continues to submitReport with an empty phone and the
                    // upload's data as the icon id. The loading indicator stays up until that
                    // request ends.
                    if (uploadImageEntry != null) {
                        submitReport(report, sourceCode, typeCode, reason, "", fileMd5, uploadImageEntry.data);
                    } else {
                        activity.hideLoading();
                    }
                }
            });

        } catch (JSONException ignored) {
        }
    }

    private void finishWithDelay() {
        // After an 800 ms delay the host is finished, unless it is already finishing.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!requireActivity().isFinishing()) {
                    requireActivity().finish();
                }
            }
        }, 800);
    }

    private void showReportDialog(final ReportAppInfo report) {
        // Both choice lists must have loaded. An empty one means its request failed during setup.
        if (sourceTypes.isEmpty() || reasonTypes.isEmpty()) {
            ToastUtil.showLongToast(getString(R.string.toast_report_detail_load_error));
            return;
        }

        final ReportDialog reportDialog = new ReportDialog(requireActivity(), report, sourceTypes, reasonTypes);
        reportDialog.setCanceledOnTouchOutside(true);
        reportDialog.setOnSubmitListener(new ReportDialog.OnSubmitListener() {
            @Override
            public void onSubmit() {
                // The checks run in order: source category, then reason, then a non-empty
                // description. The first failure shows its own toast and keeps the dialog open.
                if (reportDialog.getCategoryCode() == -1) {
                    ToastUtil.showShortToast(getResources().getString(R.string.text_spinner_not_choice_warn));
                    return;
                }

                if (reportDialog.getSelectedCode() == -1) {
                    ToastUtil.showShortToast(getResources().getString(R.string.not_select_reason));
                    return;
                }

                if (TextUtils.isEmpty(reportDialog.getInputText())) {
                    ToastUtil.showShortToast(getResources().getString(R.string.english_content_warning_one));
                    return;
                }

                // The dialog's category code becomes sourceCode and its selected code becomes
                // typeCode in the upload chain below.
                activity.showLoading(true);
                // The package file is hashed off the main thread. An empty string is passed when
                // no non-system package matches the name.
                loadSubscription = Observable.fromCallable(() -> getApkPath(report.packageName)).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(fileMd5 -> uploadIconAndReport(report, reportDialog.getCategoryCode(), reportDialog.getSelectedCode(), reportDialog.getInputText(), "", fileMd5));

                // The dialog closes at once while the hash, the upload and the report continue
                // behind the loading indicator.
                reportDialog.dismiss();
            }
        });
        reportDialog.show();
    }

    @Override
    public void onDestroy() {
        // Only the last assigned chain is held here. Upload and report requests are not tracked by
        // this field.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void showSuccessDialog() {
        final MessageDialog messageDialog = new MessageDialog(requireActivity(), 2, "");
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setImage(R.mipmap.ic_network_report_success);
        messageDialog.setCancelText(getResources().getString(R.string.text_close));
        messageDialog.setConfirmText(getResources().getString(R.string.text_continue));
        // Continue just closes the dialog so another app can be reported. Close also finishes the
        // host after the delay.
        messageDialog.setDialogListener(new MessageDialog.DialogListener() {
            @Override
            public void onConfirm() {
                messageDialog.cancel();
            }

            @Override
            public void onCancel() {
                messageDialog.cancel();

                finishWithDelay();
            }
        });
        messageDialog.show();
    }

    /**
     * Sends the report JSON and handles the server status. md5 may be empty, and the phone passed
     * in is always empty from uploadIconAndReport.
     */
    private void submitReport(final ReportAppInfo appInfo, int sourceCode, int typeCode, String reason, String pn, String md5, String iconFid) {
        // Records an analytics event each time a report is sent.
        MobclickAgent.onEvent(requireActivity(), getString(R.string.report_app_event));

        JSONObject reqObject = new JSONObject();

        try {
            reqObject.put("packageName", appInfo.getPackageName());
            reqObject.put("name", appInfo.getName());
            reqObject.put("version", appInfo.getVersion());
            // The package file hash goes in file_encrypt.
            reqObject.put("file_encrypt", md5);
            reqObject.put("size", appInfo.getIntSize());
            reqObject.put("source", sourceCode);
            reqObject.put("reason", reason);
            reqObject.put("reportType", typeCode);
            reqObject.put("phone", pn);
            reqObject.put("icon", iconFid);

            JSONObject expansionObj = new JSONObject();
            expansionObj.put("monthInstallCount", monthInstallCount);
            expansionObj.put("yearInstallCount", yearInstallCount);

            reqObject.put("expansion", expansionObj);
        } catch (JSONException ignored) {
        }

        final ApiService apiServiceJX = (ApiService) AppContextImp.getService("service_jx");
        apiServiceJX.reportAppInfo(RequestBuilder.buildParams(reqObject), "1").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<BaseEntry>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
                ToastUtil.showShortToast(getResources().getString(R.string.network_request_failed));
            }

            @Override
            public void onNext(BaseEntry baseEntry) {
                activity.hideLoading();
                // A null or not-passed reply shows a generic error. Status 0 and 1 both count as
                // success; any other status only shows the server message.
                if (baseEntry != null && baseEntry.isPass()) {
                    if (baseEntry.status == 0) {
                        ToastUtil.showShortToast(getResources().getString(R.string.have_report_toast));

                        // The installed-app upload runs on its own thread so the main thread is
                        // not blocked.
                        new Thread() {
                            @Override
                            public void run() {
                                UploadHelper.uploadInstalledApp(requireActivity(), appInfo.getPackageName(), appInfo.getName());
                            }
                        }.start();
                    }

                    if (baseEntry.status == 0 || baseEntry.status == 1) {
                        if (!TextUtils.isEmpty(appInfo.getPackageName()) && !TextUtils.isEmpty(appInfo.getVersion())) {
                            // A record is inserted only when none exists for this package and
                            // version, so a repeat success does not duplicate it.
                            if (ReportAppManager.getInstance().queryByPackageAndVersion(appInfo.getPackageName(), appInfo.getVersion()) == null) {
                                ReportAppManager.getInstance().insert2(appInfo);
                            }
                        }

                        // Flagging the shared list item makes later taps show the already-reported
                        // warning without a rescan.
                        appInfo.isReported = true;
                        adapter.notifyDataSetChanged();

                        showSuccessDialog();

                        // 状态0时不再提示服务端消息
                        if (baseEntry.status == 0) {
                            return;
                        }
                    }

                    // This is reached for status 1 and for any other passed status. A non-empty
                    // server message is shown as a toast.
                    if (!TextUtils.isEmpty(baseEntry.message)) {
                        ToastUtil.showShortToast(baseEntry.message);
                    }
                } else {
                    // Reached when the reply is null or isPass is false.
                    ToastUtil.showShortToast(getResources().getString(R.string.network_error_two));
                }
            }
        });
    }

    /**
     * Drawable转字节
     *
     * @param d 图标
     * @return PNG格式的字节数组，d为null时返回null
     */
    public synchronized byte[] drawableToBytes(Drawable d) {

        // A null icon gives null bytes.
        if (null == d) return null;

        // Drawables that are not fully opaque get an alpha-capable ARGB_8888 bitmap; opaque ones
        // use the smaller RGB_565.
        Bitmap.Config config = d.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), config);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        d.draw(canvas);

        // The buffer is sized for 4 bytes per pixel, for example 96 × 96 × 4 = 36,864 bytes. This
        // only sets the starting capacity; the stream grows if the PNG needs more.
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        // 创建一个字节数组输出流,流的大小为size
        ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
        // 设置位图的压缩格式，质量为100%，并放入字节数组输出流中
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // 将字节数组输出流转化为字节数组byte[]
        byte[] imagedata = baos.toByteArray();

        // The bitmap is freed once its PNG bytes are copied out. Only the byte array is returned.
        bitmap.recycle();
        return imagedata;
    }


    /**
     * Despite its name, this returns the MD5 of the matching package's file, or an empty string
     * when no non-system package has that name.
     */
    public String getApkPath(String packageName) {
        // The scan includes packages flagged as uninstalled, and every entry is visited, so a
        // later match overrides an earlier one.
        List<PackageInfo> apps = PackageUtil.getInstalledPackages2(requireActivity(), PackageManager.GET_UNINSTALLED_PACKAGES);
        int count = apps.size();
        String md5 = "";
        for (int i = 0; i < count; i++) {
            PackageInfo packageInfo = apps.get(i);
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // System packages are never hashed. Updated system apps are skipped too, since they
            // also carry this flag.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                //系统预装软件
            } else {
                //第三方应用
                String deployedApk = packageInfo.packageName;
                if (deployedApk.equals(packageName)) {
                    md5 = Md5Util.fileMd5(appInfo.sourceDir);
                }
            }
        }

        return md5;
    }

    public String formatSize(long size) {
        // Uses the device locale, so unit words depend on the language setting; loadInstalledApps
        // rewrites some of them.
        return Formatter.formatFileSize(requireActivity(), size);
    }
}
