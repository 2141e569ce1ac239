/*
 * Home screen fragment that shows a news list under an ad banner, offers buttons into the report
 * screens, and on view creation starts a background service, sends an install log and runs a chain
 * of permission prompts. onCreateView hands off to initViews, which wires the clicks and calls
 * loadNews. loadNews calls loadBanners only on a good reply, and both network calls end in
 * showLoadState, which swaps between the content and a tap-to-retry shadow view. Permission
 * results all return through one listener to onPermissionResult, which uses the request code to
 * chain the storage prompt into the phone-state prompt and then into reportDeviceInfo. A refusal
 * is stored in SpHelper flags so the same prompt is not shown again.
 */
package cn.jb321.android.jbzs.main.home.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.AppContext;
import app.storage.SpHelper;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.BaseEntry;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.binding.AbstractMainPageBinding;
import cn.jb321.android.jbzs.main.app.ui.AppReportNewActivity;
import cn.jb321.android.jbzs.main.call.ui.CallListActivity;
import cn.jb321.android.jbzs.main.file_data.ui.FileDataReportActivity;
import cn.jb321.android.jbzs.main.home.entry.BannerEntry;
import cn.jb321.android.jbzs.main.info.ui.PersonInfoActivity;
import cn.jb321.android.jbzs.main.news.adapter.NewsAdapter;
import cn.jb321.android.jbzs.main.news.entry.NewsDataModel;
import cn.jb321.android.jbzs.main.news.entry.NewsEntry;
import cn.jb321.android.jbzs.main.news.ui.NewsDetailActivity;
import cn.jb321.android.jbzs.main.sms.ui.SMSListActivity;
import cn.jb321.android.jbzs.main.website.ui.WebsiteReportActivity;
import cn.jb321.android.jbzs.server.MainServer;
import cn.jb321.android.jbzs.update.UpdateChecker;
import cn.jb321.android.jbzs.util.Md5Util;
import cn.jb321.android.jbzs.util.PackageUtil;
import cn.jb321.android.jbzs.util.PhoneInfo;
import cn.jb321.android.jbzs.util.ToastUtil;
import cn.jb321.android.jbzs.view.MessageDialog;

import app.util.AppInfoUtils;

import com.ax.bu.components.activities.LoadingView;
import com.ax.bu.components.view.LoadingDialog;
import com.ax.bu.components.view.RotateLoading;
import com.ax.main.banner.BannerAnimation;
import com.ax.main.banner.listener.PageListener;
import com.ax.main.banner.loader.ImageLoader;
import com.ax.main.component.WebViewActivity;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页
 */
public class HomeFragment extends Fragment {

    /**
     * Set in onCreateView and read by every view method, so initViews and the network callbacks
     * depend on it having been inflated first.
     */
    private AbstractMainPageBinding binding;

    private NewsAdapter newsAdapter;


    /**
     * Created lazily by showLoading and reused afterwards; it stays null until the first
     * showLoading call.
     */
    private LoadingDialog loadingDialog;

    //授权回调
    private PermissionListener permissionCallback = new PermissionListener() {
        // Granted and denied outcomes both go to the same handler, which checks the real
        // permission state itself instead of reading these lists.
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            onPermissionResult(requestCode);
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            onPermissionResult(requestCode);
        }
    };

    /**
     * Starts the MainServer service each time the view is created, because initViews calls this on
     * every onCreateView.
     */
    private void startServer() {
        Intent intent=new Intent(getActivity(), MainServer.class);
        getActivity().startService(intent);
    }

    /**
     * 请求权限列表
     *
     * @param requestCode 请求码，用来区分
     * @param permissions 要申请的权限
     */
    private void askPermissions(int requestCode, String... permissions) {
        // Every request shares permissionCallback, so requestCode is the only way
        // onPermissionResult can tell the storage flow (1184) from the phone-state flow (110).
        Request permissionRequest = AndPermission.with(getActivity());
        permissionRequest.requestCode(requestCode);
        permissionRequest.permission(permissions);
        permissionRequest.callback(permissionCallback);
        permissionRequest.start();
    }

    /**
     * 显示拒绝还请求授权的dialog
     *
     * @param tips 提示内容
     * @param permissions 要申请额权限
     */
    private void showPermissionDialog(String tips, final int requestCode, final String... permissions) {
        // The dialog cannot be closed by tapping outside it, so the user has to press a button.
        final MessageDialog dialog = new MessageDialog(getContext(), 1, tips);
        dialog.setCanceledOnTouchOutside(false);
        // onConfirm only closes the dialog, so no request is made and no callback follows, and the
        // rest of that flow does not run. onCancel is the button that starts the system request.
        dialog.setDialogListener(new MessageDialog.DialogListener() {
            @Override
            public void onConfirm() {
                dialog.cancel();
            }

            @Override
            public void onCancel() {
                askPermissions(requestCode, permissions);
                dialog.cancel();
            }
        });

        dialog.setCancelText(getResources().getString(R.string.str_permission_cancel1));
        dialog.setConfirmText(getResources().getString(R.string.str_permission_cancel1));
        dialog.show();
    }

    /**
     * 上传设备信息给服务器
     */
    private void reportDeviceInfo(){

        // If the MAC lookup returns this fixed value, Wi-Fi is turned on before the MAC is read
        // again for the report below.
        if ("02:00:00:00:00:00".equals(PhoneInfo.getMacAddress2(getActivity()))){
            PhoneInfo.enableWifi();
        }

        // Fields are added in order. A JSONException stops the filling, but the partly built
        // object is still sent, and romVersion is always sent empty.
        Context context=getContext();
        JSONObject obj=new JSONObject();
        try {
            obj.put("brand", AppInfoUtils.getBrand());
            obj.put("model", AppInfoUtils.getModel());
            obj.put("cpu", AppInfoUtils.getCpu());
            obj.put("romVersion","");
            obj.put("mac", PhoneInfo.getMacAddress2(context));
            obj.put("os", AppInfoUtils.getOsVersion());
            obj.put("resolution", AppInfoUtils.getResolution(context));

            // installTime is the package's lastUpdateTime here, unlike reportAppInstall, which
            // sends firstInstallTime. The field is left out when the package lookup returns null.
            PackageInfo packageInfo=PackageUtil.findPackage(context,context.getPackageName());
            if(packageInfo!=null){
                obj.put("installTime",packageInfo.lastUpdateTime);
            }
        } catch (JSONException e) {
        }

        // Fire-and-forget: the call runs on a new thread and every outcome, errors included, is
        // ignored.
        ApiService apiService = (ApiService) AppContextImp.getService("service_jx");
        apiService.mobileInfo(RequestBuilder.buildParams(obj), "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseEntry baseEntry) {

                    }
                });
    }

    /**
     * 权限请求之后
     *
     * @param requestCode 请求码
     */
    private void onPermissionResult(int requestCode) {
        // Any exception in either branch is swallowed, which silently ends the permission chain at
        // that point.
        try {
            switch (requestCode){
                // Storage flow: once the storage request resolves, the update check runs and the
                // phone-state step follows, the same steps as the else branch in initViews.
                case 1184:{
                    //检测更新
                    UpdateChecker.checkForUpdate(getActivity(),false);

                    // A storage denial is stored, so the storage prompt in initViews is skipped on
                    // later views.
                    if (!AndPermission.hasPermission(getActivity(), Permission.STORAGE)){
                        SpHelper.getInstance().put("key_refuse_perm_storage",true);
                    }

                    if (!AndPermission.hasPermission(getContext(), "android.permission.READ_PHONE_STATE")){
                        // The phone-state prompt is shown only if it was not refused before.
                        // Otherwise device info is sent without that permission.
                        if(!SpHelper.getInstance().get("key_refuse_perm_phone_state",false)){
                            showPermissionDialog(getString(R.string.str_phone_apply_tips),110,"android.permission.READ_PHONE_STATE");
                        }else{
                            reportDeviceInfo();
                        }
                    }else{
                        reportDeviceInfo();
                    }

                }
                break;
                // Phone-state flow: device info is reported whether or not the permission was
                // granted, and a denial is stored so the prompt is skipped next time.
                case 110:{
                    if (!AndPermission.hasPermission(getContext(), "android.permission.READ_PHONE_STATE")){
                        SpHelper.getInstance().put("key_refuse_perm_phone_state",true);
                    }

                    reportDeviceInfo();
                }
                break;
            }
        }catch (Exception e){
        }
    }

    /**
     * 加载slider数据
     */
    private void loadBanners(){
        // The banner request takes no parameters, so an empty object is sent.
        JSONObject o=new JSONObject();

        ApiService apiService = (ApiService) AppContextImp.getService("service_jx");
        apiService.advertisementIndex(RequestBuilder.buildParams(o), "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BannerEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed banner call hides all the content and shows the retry view,
                        // even though the news list may already be filled.
                        showLoadState(false);
                    }

                    @Override
                    public void onNext(BannerEntry bannerEntry) {
                        // Any non-null reply shows the content. A null ad list or null entry only
                        // hides the banner strip.
                        binding.getRoot().setVisibility(View.VISIBLE);
                        if (bannerEntry!=null){
                            List<BannerEntry.Ad> ads=bannerEntry.data;
                            if(ads!=null){
                                setupBanner(ads);
                                binding.bannerView.setVisibility(View.VISIBLE);
                            }else{
                                binding.bannerView.setVisibility(View.GONE);
                            }
                            showLoadState(true);
                        }else{
                            binding.bannerView.setVisibility(View.GONE);
                            showLoadState(true);
                        }
                    }
                });
    }

    /**
     * 加载资讯列表
     */
    private void loadNews(){
        // The loading dialog cannot be cancelled. It is closed only through showLoadState, that
        // is, after the banner call returns or after the news call fails.
        showLoading(false);
        JSONObject params=new JSONObject();
        try {
            // Fixed query: type 10000, first page, 10 items.
            params.put("typeId",10000);
            params.put("page",1);
            params.put("pageSize",10);
        }catch (JSONException e){
        }

        ApiService apiService = (ApiService) AppContextImp.getService("service_jx");
        apiService.informationTypeList(RequestBuilder.buildParams(params), "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoadState(false);
                    }

                    @Override
                    public void onNext(NewsEntry newsEntry) {
                        // A reply is accepted only when it is non-null, passes isPass() and has
                        // status 0. Banners are requested only then, so the content becomes
                        // visible after both calls have answered.
                        if (newsEntry!=null&&newsEntry.isPass()&&newsEntry.status==0){
                            //加载广告
                            loadBanners();

                            List<NewsDataModel> newsList = newsEntry.data;
                            if (newsList!=null){
                                newsAdapter.setData(newsList);
                            }
                        }else{
                            // Any rejected reply is treated like a network error: content is
                            // hidden, the retry view is shown and a toast is displayed.
                            showLoadState(false);
                            ToastUtil.showLongToast(getResources().getString(R.string.str_return_error));
                        }
                    }
                });
    }

    /**
     * 设置广告
     * @param ads 广告列表数据
     */
    private void setupBanner(final List<BannerEntry.Ad> ads){
        // slides and ads share the same order, so a page position from the banner indexes straight
        // into ads.
        List<String> slides=new ArrayList<>();
        for (int i=0;i<ads.size();i++){
            slides.add(ads.get(i).iconPath);
        }

        binding.bannerView.setBannerStyle(1);
        binding.bannerView.setImageLoader(new GlideImageLoader());
        binding.bannerView.setImages(slides);
        binding.bannerView.setBannerAnimation(BannerAnimation.DEFAULT);
        binding.bannerView.setAutoPlay(true);
        binding.bannerView.setDelayTime(5000);
        binding.bannerView.setIndicatorGravity(6);
        // Only type 1 ads with a non-empty urlPath open a web page, with the ad title. Other types
        // do nothing.
        binding.bannerView.setPageListener(new PageListener() {
            @Override
            public void onPageSelected(int position) {
                int type=ads.get(position).type;
                String link=ads.get(position).urlPath;
                String title=ads.get(position).title;
                if (type==1){
                    if (!TextUtils.isEmpty(link)){
                        WebViewActivity.start(getActivity(),title,link);
                    }
                }
            }
        });
        binding.bannerView.start();
    }

    /**
     * 初始化视图
     */
    private void initViews(){
        // The adapter stays empty until loadNews delivers data. Item clicks on a null model are
        // ignored.
        newsAdapter = new NewsAdapter(getContext());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(newsAdapter);

        newsAdapter.setOnItemClickListener(new NewsAdapter.NewsItemClickListener() {
            @Override
            public void onItemClick(NewsDataModel dataModel) {
                if(dataModel!=null){
                    NewsDetailActivity.start(getActivity(),dataModel);
                }
            }
        });

        // Each entry button logs an analytics event with a string-resource id, then opens its
        // screen.
        binding.centerLayout.setOnClickListener(view -> {
            MobclickAgent.onEvent(getActivity(),getString(R.string.msg_report_home));

            SMSListActivity.start(getActivity());
        });

        binding.leftLayout.setOnClickListener(view -> {
            MobclickAgent.onEvent(getActivity(),getString(R.string.swindle_call_home));

            CallListActivity.launch(getActivity());
        });

        binding.footerLayout.setOnClickListener(view -> {
            MobclickAgent.onEvent(getActivity(),getString(R.string.website_report_home));//统计
            WebsiteReportActivity.launch(getActivity());
        });

        binding.topLayout.setOnClickListener(view -> {
            MobclickAgent.onEvent(getActivity(),getString(R.string.app_report_home));//统计
            AppReportNewActivity.start(getActivity());
        });

        binding.bottomLayout.setOnClickListener(view -> {
            MobclickAgent.onEvent(getActivity(),getString(R.string.Information_disclosure_home));//统计
            PersonInfoActivity.start(getActivity());
        });

        binding.rightLayout.setOnClickListener(view -> {
            MobclickAgent.onEvent(getActivity(),getString(R.string.file_data_report_home));//统计
            FileDataReportActivity.start(getActivity());
        });

        // Opens the two-tab screen that combines website and app complaints.
        binding.headerLayout.setOnClickListener(view -> {
            MobclickAgent.onEvent(getActivity(),getString(R.string.report_website_and_app));//统计
            ReportWebAndAppActivity.start(getActivity());
        });

        // The shadow view doubles as the retry button: tapping it hides it and reloads the news,
        // which also reloads the banners.
        binding.shadowView.setOnClickListener(view->{
            binding.shadowView.setVisibility(View.GONE);

            loadNews();
        });

        // Startup order: news load, service start and install log fire first, then the permission
        // chain.
        loadNews();

        startServer();

        reportAppInstall();

        // Storage is asked for only when it is missing and was not refused before. Otherwise the
        // steps from the 1184 branch of onPermissionResult run directly.
        if (!AndPermission.hasPermission(getContext(), Permission.STORAGE)
                &&!SpHelper.getInstance().get("key_refuse_perm_storage",false)) {

            showPermissionDialog(getString(R.string.str_storage_apply_tips), 1184, Permission.STORAGE);
        }else{

            //检测更新
            UpdateChecker.checkForUpdate(getActivity(),false);

            if (!AndPermission.hasPermission(getContext(), "android.permission.READ_PHONE_STATE")){
                if(!SpHelper.getInstance().get("key_refuse_perm_phone_state",false)){
                    showPermissionDialog(getString(R.string.str_phone_apply_tips),110,"android.permission.READ_PHONE_STATE");
                }else{
                    reportDeviceInfo();
                }
            }else{
                reportDeviceInfo();
            }
        }
    }

    /**
     * Called from onCreate, so it runs once per fragment instance, before any view exists.
     */
    private void setupAnalytics() {
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }


    /**
     * 详情显示／隐藏
     * @param visible 是否显示
     */
    private void showLoadState(boolean visible){

        // Closing the loading dialog first means every end of a network call, success or failure,
        // releases the spinner. true shows the content, false shows the retry view.
        dismissLoading();

        if(visible){
            binding.coordinatorLayout.setVisibility(View.VISIBLE);
            binding.shadowView.setVisibility(View.GONE);
        }else{
            binding.coordinatorLayout.setVisibility(View.GONE);
            binding.shadowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上报安装日志
     */
    private void reportAppInstall(){
        // Sends an MD5 of the installed APK file at sourceDir together with firstInstallTime. The
        // reply is ignored.
        JSONObject object=new JSONObject();

        try {
            PackageInfo packageInfo=AppInfoUtils.getPackageInfo(AppContext.getContext());
            object.put("fileMd5", Md5Util.fileMd5(packageInfo.applicationInfo.sourceDir));
            object.put("installTime",packageInfo.firstInstallTime);
        }catch (JSONException e){

        }

        ApiService apiService=(ApiService) AppContextImp.getService("service_jx");
        apiService.installLog(RequestBuilder.buildParams(object),"1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseEntry object) {

                    }
                });
    }

    /**
     * 销毁loading
     */
    public void dismissLoading() {
        // Safe to call before showLoading was ever used. Nothing happens if the dialog was never
        // created or is already hidden.
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupAnalytics();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, and initViews must come
        // after this line because it reads binding.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner's auto-play and frees it when the fragment is destroyed. binding must
        // still be set here.
        binding.bannerView.stopAutoPlay();
        binding.bannerView.releaseBanner();
    }

    /**
     * 创建loadingview
     */
    protected LoadingView createLoadingView() {
        return new RotateLoading(getActivity());
    }

    /**
     * loading
     *
     * @param canCancel 状态框可否被取消
     */
    public void showLoading(boolean canCancel) {
        // The dialog is built on first use. Cancelability is updated on every call, and a call
        // made while it is showing does not show it a second time.
        if (loadingDialog == null) {
            LoadingView loadingView = createLoadingView();
            loadingDialog = new LoadingDialog(getActivity(), loadingView);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setCancelable(canCancel);
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    /**
     * Loads each banner slide (an iconPath string) with Glide, cropped to fill the view, and uses
     * the same default image while loading and on failure.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            com.bumptech.glide.Glide.with(context)
                    .load(path)
                    .placeholder(R.mipmap.banner_default)
                    .error(R.mipmap.banner_default)
                    .into(imageView);
        }
    }

}
