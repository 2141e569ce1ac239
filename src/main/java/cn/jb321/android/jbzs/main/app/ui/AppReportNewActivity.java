/*
 * Lists the device's user-installed apps so one can be reported, then sends a report for the
 * chosen app. initViews starts a chain that runs in order: loadInstalledApps builds appInfos and
 * the two install counts on a background thread, loadReportTypes and then loadSourceTypes fetch
 * the two option lists, and refreshList shows the apps. A failed fetch still shows the list.
 * Tapping an unreported item opens ReportDialog; its submit hashes the APK off the main thread,
 * uploads the app icon as a PNG, then posts the report JSON with the icon value the upload
 * returned. ReportSubscriber handles the reply, marks the item and calls back into adapter and
 * showConfirmDialog.
 */
package cn.jb321.android.jbzs.main.app.ui;

import android.app.Activity;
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
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.binding.ListBinding;
import cn.jb321.android.jbzs.component.BaseRxActivity;
import cn.jb321.android.jbzs.main.app.entry.ReportAppInfo;
import cn.jb321.android.jbzs.main.app.entry.ReportAppManager;
import cn.jb321.android.jbzs.main.adapter.ReportAppAdapter;
import cn.jb321.android.jbzs.main.dialog.ReportDialog;
import cn.jb321.android.jbzs.main.reporttype.ReportTypeManager;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import stats.page.helper.PageStatHelper;
import app.util.AppInfoUtils;

/**
 * 应用举报类
 */
public class AppReportNewActivity  extends BaseRxActivity {
    /**
     * Assigned in initViews. ReportSubscriber also uses it, calling notifyDataSetChanged after a
     * report is accepted.
     */
    ReportAppAdapter adapter;
    private ListBinding binding;
    /**
     * Reason options for ReportDialog, replaced by the result of fetchTypes(6). showReportDialog
     * opens the form only when this list and sourceTypes are both non-empty.
     */
    private List<ReportTypeEntry.Type> reasonTypes = new ArrayList<>();
    /**
     * Source options for ReportDialog, replaced by the result of fetchTypes(7). It stays empty if
     * either type fetch fails, which keeps the form closed.
     */
    private List<ReportTypeEntry.Type> sourceTypes = new ArrayList<>();
    /**
     * Appended on the loader thread and handed as this same list object to the adapter in
     * refreshList. ReportSubscriber flips isReported on its items.
     */
    List<ReportAppInfo> appInfos = new ArrayList<>();
    /**
     * Counts of listed apps whose firstInstallTime passes the 30- and 365-day cutoffs. They are
     * written on the loader thread and sent under "expansion" in every report.
     */
    private int monthInstallCount;
    private int yearInstallCount;


    /**
     * Shown by ReportSubscriber after an accepted report. Confirm only closes the dialog, so
     * another app can be picked. Cancel closes it and leaves the screen through finishDelayed.
     */
    final void showConfirmDialog() {
        final MessageDialog dialog = new MessageDialog(this, 2, "");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setImage(R.drawable.report_submit_tv);
        dialog.setCancelText(getResources().getString(R.string.has_reported));
        dialog.setConfirmText(getResources().getString(R.string.report_another));
        dialog.setDialogListener(new MessageDialog.DialogListener() {
            @Override
            public void onConfirm() {
                 dialog.cancel();

            }

            @Override
            public void onCancel() {
                dialog.cancel();
                finishDelayed();
            }
        });
        dialog.show();
    }

    /**
     * Posting on the root view runs the finish on the main thread after 800 ms. The isFinishing
     * check skips finish() if the activity is already closing by then, for example after Back.
     */
    private void finishDelayed() {
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    finish();
                }
            }
        }, 800);
    }

    /**
     * Checks run in order: category, then reason, then description. Each stops at the first gap
     * with its own toast, and -1 from a getter counts as nothing picked.
     */
    private void showReportDialog(final ReportAppInfo appInfo) {
        if (reasonTypes.size() > 0 && sourceTypes.size() > 0) {
            final ReportDialog dialog = new ReportDialog(this, appInfo, reasonTypes, sourceTypes);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnSubmitListener(new ReportDialog.OnSubmitListener() {
                @Override
                public void onSubmit() {
                    //dialog category
                    if (dialog.getCategoryCode() == -1) {
                        ToastUtil.showShortToast(getResources().getString(R.string.waring_input_reported_category));
                        return;
                    }
                    if (dialog.getSelectedCode() == -1) {
                        ToastUtil.showShortToast(getResources().getString(R.string.waring_input_reported_reason));
                        return;
                    }
                    //dialog edit
                    if (TextUtils.isEmpty(dialog.getInputText())) {
                        ToastUtil.showShortToast(getResources().getString(R.string.waring_input_reported_desc));
                        return;
                    }
                    // Progress stays up through the whole upload chain. The category code is
                    // passed as the source argument and the selected code as category, so
                    // uploadReport sends them under "source" and "reportType".
                    showProgress(true);
                    // MD5 of the installed APK, or "" when the package is a system app or not
                    // found. It is worked out off the main thread.
                    rx.Observable.fromCallable(() -> getSourceDir(appInfo.packageName)).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(fileEncrypt -> uploadIconAndReport(appInfo, dialog.getCategoryCode(), dialog.getSelectedCode(),
                                    dialog.getInputText(), "", fileEncrypt));
                    // The dialog is dismissed right after subscribing. The hash callback reads the
                    // codes and text from this dialog object later.
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            ToastUtil.showLongToast(getString(R.string.not_loading_white_data_msg));
        }
    }


    /**
     * 获取应用的安装包md5
     *
     * @param pkgName
     * @return
     */
    public String getSourceDir(String pkgName) {
        String fileMd5 = "";
        int flag = PackageManager.GET_UNINSTALLED_PACKAGES
                | PackageManager.GET_UNINSTALLED_PACKAGES;
        // Every package from PackageUtil is scanned and any with FLAG_SYSTEM is skipped. Only a
        // package whose name equals pkgName has its sourceDir hashed. The method is called from
        // the thread created in showReportDialog.
        List<PackageInfo> packages = PackageUtil.getInstalledPackages2(this, flag);
        for (PackageInfo packageInfo : packages) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                continue;
            }
            if (packageInfo.packageName.equals(pkgName)) {
                fileMd5 = Md5Util.fileMd5(appInfo.sourceDir);
            }
        }
        return fileMd5;
    }

    /**
     * First leg of a submit. It encodes appInfo.pic as a PNG, sends it as a multipart form and, on
     * a non-null reply, passes entry.data to uploadReport as the icon. The email argument is not
     * forwarded; uploadReport is given "".
     */
    private void uploadIconAndReport(final ReportAppInfo appInfo, final int source, final int category, final String reportedContent, final String email, final String fileEncrypt) {
        showProgress(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imei", PhoneInfo.getDeviceIdOrPseudo(AppReportNewActivity.this));
            // The file name sent in the data JSON is the current epoch millis plus ".png", of the
            // form "<millis>.png".
            final String iconPath = System.currentTimeMillis() + ".png";
            jsonObject.put("filename", iconPath);
            byte[] iconBytes = drawableToPng(appInfo.pic);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            String json = RequestBuilder.buildParams(jsonObject);
            // "data" carries the JSON after RequestBuilder.buildParams, and "secure" is fixed at
            // "1".
            builder.addFormDataPart("data", json);
            builder.addFormDataPart("secure", "1");
            builder.addFormDataPart("file", appInfo.getName(), RequestBody.create(MediaType.parse("image/*"), iconBytes));
            final MultipartBody request = builder.build();
            ApiService service = (ApiService) AppContextImp.getService("service_jx");
            service.uploadImage(request).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UploadImageEntry>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgress();
                            ToastUtil.showShortToast(getResources().getString(R.string.waring_network));
                        }

                        @Override
                        public void onNext(UploadImageEntry baseEntry) {
                            // A null entry ends the flow here, with only the progress hidden.
                            if (baseEntry != null) {
                                final String icon = baseEntry.data;
                                uploadReport(appInfo, source, category, reportedContent, "", fileEncrypt, icon);
                            } else {
                                hideProgress();
                            }
                        }
                    });
        } catch (JSONException e1) {
        }
    }

    /**
     * Second leg of a submit. It logs an analytics event, builds the report JSON and posts it. The
     * reply goes to ReportSubscriber with the same appInfo so that item can be marked. The "phone"
     * field carries the email argument, which the only caller passes as "".
     */
    private void uploadReport(final ReportAppInfo appInfo, final int source, final int category, final String reportedContent, final String email, final String fileEncrypt, String icon) {
        MobclickAgent.onEvent(this, getString(R.string.um_evnet_report_app));
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", appInfo.getPackageName());
            String reportedName = appInfo.getName();
            json.put("name", reportedName);
            String reportedVersion = appInfo.getVersion();
            json.put("version", reportedVersion);
            json.put("file_encrypt", fileEncrypt);
            // The APK length that loadInstalledApps stored as an int.
            int size = appInfo.getIntSize();
            json.put("size", size);
            json.put("source", source);
            json.put("reason", reportedContent);
            json.put("reportType", category);
            json.put("phone", email);
            json.put("icon", icon);
            // The install counts are nested as an object, for example
            // {"monthInstallCount":3,"yearInstallCount":12}.
            JSONObject obj = new JSONObject();
            obj.put("monthInstallCount", this.monthInstallCount);
            obj.put("yearInstallCount", this.yearInstallCount);
            json.put("expansion", obj);
        } catch (JSONException ignored) {
        }
        String params = RequestBuilder.buildParams(json);
        ApiService apiService = (ApiService) AppContextImp.getService("service_jx");
        apiService.reportAppInfo(params, "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportSubscriber(this, appInfo));

    }

    /**
     * Step two of loading. On success it stores the types as reasonTypes, and only then starts
     * loadSourceTypes, so the two fetches never overlap. On failure it toasts the server text, or
     * a generic message when that is empty, and still shows the list.
     */
    private void loadReportTypes() {
        final ReportTypeManager manager = ReportTypeManager.getInstance(AppReportNewActivity.this);
        manager.fetchTypes(6, new ReportTypeManager.Callback() {
            @Override
            public void onFailure(String error) {
                hideProgress();
                ToastUtil.showShortToast(TextUtils.isEmpty(error)
                        ? getResources().getString(R.string.waring_network_data) : error);
                refreshList();
            }

            @Override
            public void onSuccess(List<ReportTypeEntry.Type> types) {
                reasonTypes = types;
                loadSourceTypes();
            }
        });
    }

    /**
     * Step one of loading. It builds appInfos on a new thread, then calls loadReportTypes on the
     * main thread. The progress shown here stays up until a type fetch ends.
     */
    private void loadInstalledApps() {
        showProgress(true);
        rx.Observable.create(new rx.Observable.OnSubscribe<List<ReportAppInfo>>() {
            @Override
            public void call(Subscriber<? super List<ReportAppInfo>> subscriber) {
                String currentPackage = AppInfoUtils.getAppPackageName(AppReportNewActivity.this);
                List<PackageInfo> installedPackages = PackageUtil.getInstalledPackages2(AppReportNewActivity.this, 0);

                long monthTime = TimeUtil.getDateMillisOffset(-30);
                long yearTime = TimeUtil.getDateMillisOffset(-365);

                // Reset before counting so the totals reflect only this scan.
                monthInstallCount = 0;
                yearInstallCount = 0;

                for (int i = 0; i < installedPackages.size(); i++) {
                    PackageInfo packageInfo = installedPackages.get(i);
                    int flags = packageInfo.applicationInfo.flags;
                    if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        // System apps are not added to the report list.
                        continue;
                    }
                    if ((flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                        // Updated system apps are not added to the report list.
                        continue;
                    }
                    ReportAppInfo item = new ReportAppInfo();
                    //Java应用名的包，如com.android.camera.
                    String packageName = packageInfo.applicationInfo.packageName;
                    if (packageName.equals(currentPackage)) {
                        // The current app is not included in the report list.
                        continue;
                    }
                    item.setId(null);
                    item.setAppId(packageInfo.applicationInfo.uid);
                    String appName = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                    item.setName(appName);
                    Drawable icon = packageInfo.applicationInfo.loadIcon(getPackageManager());
                    drawableToPng(icon);
                    item.setPic(packageInfo.applicationInfo.loadIcon(getPackageManager()));
                    String versionName = packageInfo.versionName;
                    item.setVersion(versionName);
                    item.setPackageName(packageName);

                    // Size comes from the APK at publicSourceDir. The raw byte count goes to
                    // intSize, and formatSize makes the display label.
                    String size = String.valueOf(new File(packageInfo.applicationInfo.publicSourceDir).length());
                    item.setIntSize((int) new File(packageInfo.applicationInfo.publicSourceDir).length());
                    String newSize = formatSize(Long.parseLong(size));
                    // formatSize output depends on the locale. When it contains 兆, 吉 or 千, the
                    // last three characters are cut and MB, GB or KB is appended. A label ending
                    // in a three-character unit word that contains 兆 thus ends in "MB" right after
                    // the number and its space.
                    if (newSize.contains("兆")) {
                        newSize = newSize.substring(0, newSize.length() - 3) + "MB";
                    } else if (newSize.contains("吉")) {
                        newSize = newSize.substring(0, newSize.length() - 3) + "GB";
                    } else if (newSize.contains("千")) {
                        newSize = newSize.substring(0, newSize.length() - 3) + "KB";
                    }
                    item.setSize(newSize);
                    item.setSelect(false);
                    //是否存在本地的数据库已经报过
                    if (!TextUtils.isEmpty(item.getPackageName()) && !TextUtils.isEmpty(item.getVersion())) {
                        // A local record for this exact package and version marks the item as
                        // already reported. With no match, deleteByPackageName is called for the
                        // package, so a record stored at version 1.0 does not block version 1.1.
                        // Items with an empty package name or version skip this check.
                        ReportAppInfo appInfo = ReportAppManager.getInstance().queryByPackageAndVersion(item.getPackageName(), item.getVersion());
                        if (appInfo != null) {
                            item.isReported = true;
                        } else {
                            ReportAppManager.getInstance().deleteByPackageName(item.getPackageName());
                        }
                    }
                    // The month check sits inside the year check. The month total therefore only
                    // counts apps that also pass the year cutoff, and it never exceeds the year
                    // total.
                    if (packageInfo.firstInstallTime >= yearTime) {
                        yearInstallCount++;
                        if (packageInfo.firstInstallTime >= monthTime) {
                            monthInstallCount++;
                        }
                    }
                    appInfos.add(item);
                }
                // The whole list is emitted once. The main-thread action ignores the value;
                // refreshList reads appInfos directly later.
                subscriber.onNext(appInfos);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ReportAppInfo>>() {
                    @Override
                    public void call(List<ReportAppInfo> reportAppInfos) {
                        loadReportTypes();
                    }
                });
    }

    /**
     * Step three of loading. On success it stores sourceTypes, hides the progress and shows the
     * list. Both callbacks end the chain with refreshList.
     */
    private void loadSourceTypes() {
        ReportTypeManager manager = ReportTypeManager.getInstance(this);
        manager.fetchTypes(7, new ReportTypeManager.Callback() {
            @Override
            public void onFailure(String error) {
                hideProgress();
                ToastUtil.showShortToast(TextUtils.isEmpty(error)
                        ? getResources().getString(R.string.waring_network_data) : error);
                refreshList();
            }

            @Override
            public void onSuccess(List<ReportTypeEntry.Type> types) {
                hideProgress();
                sourceTypes = types;
                refreshList();
            }
        });
    }

    /**
     * Launches the screen from another activity. overridePendingTransition affects the transition
     * just started, so it must follow startActivity.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AppReportNewActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_hold);
    }

    /**
     * Sets the bottom-up layout animation, refreshes the adapter, then schedules the animation so
     * it plays on the next layout pass. It dereferences the adapter already set on the view.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * Gives the adapter the shared appInfos list, animates it and shows the guide overlay if due.
     * It is reached only from the type-fetch callbacks.
     */
    private void refreshList() {
        adapter.setAppList(appInfos);
        runLayoutAnimation(binding.recyclerView);
        updateTipVisibility();
    }

    /**
     * The overlay shows while the stored guide flag is set. A tap hides it and clears the flag, so
     * later visits skip it.
     */
    private void updateTipVisibility() {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is set here. initViews, refreshList and finishDelayed all read it.
        binding = (ListBinding) inflate(R.layout.list_binding);
        setContentBinding(binding);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(R.string.app_report);
        // Loading starts before adapter is assigned. The loaded list reaches refreshList only
        // through callbacks posted to the main thread, after this method has set adapter.
        loadInstalledApps();
        adapter = new ReportAppAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ReportAppAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final ReportAppInfo info) {
                // Items already reported, either in the local store or earlier in this session,
                // only get a toast.
                if (info.isReported) {
                    ToastUtil.showLongToast(getResources().getString(R.string.reported_msg));
                    return;
                }
                showReportDialog(info);
            }
        });
        PageStatHelper.attach(this);
    }


    /**
     * Builds a locale-dependent size label with Formatter.formatFileSize. loadInstalledApps
     * rewrites some unit words in it.
     */
    public String formatSize(long size) {
        String str = Formatter.formatFileSize(this, size);
        return str;
    }


    /**
     * Draws the drawable at its intrinsic size into ARGB_8888, or into RGB_565 when it is opaque,
     * then encodes it as PNG; quality 100 has no effect on lossless PNG. The buffer starts at
     * width*height*4 bytes, for example 36864 for a 96x96 icon, as capacity only. The bitmap is
     * recycled after encoding, and a null drawable gives null. The method is synchronized on the
     * activity.
     */
    public synchronized byte[] drawableToPng(Drawable drawable) {

        if(drawable!= null){
            byte[] bytes = null;
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            int size = bitmap.getWidth() * bitmap.getHeight() * 4;
            // Create a byte buffer
            ByteArrayOutputStream baos = new ByteArrayOutputStream(
                    size);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bytes = baos.toByteArray();
            bitmap.recycle();
            return bytes;
        }
        return null;
    }






}
