/*
 * Builds the home page. onCreateView inflates the layout, and initViews then sets up the list
 * adapter and seven entry buttons, requests the first news page, starts MainServer, and posts
 * DelayedStartRunnable 2.5 seconds later. Network calls use the NewsService that AppContextImp
 * returns for the key service_jx, with a body from NewsRequest.create. Each call runs on a new
 * thread and delivers on the main thread to a subscriber that receives this fragment. initBanner
 * fills the banner from ad entries, and showLoading and hideLoading share one lazily built
 * LoadingDialog.
 */
package cn.jb321.android.jbzs.main.home.ui;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jb321.android.jbzs.api.NewsRequest;
import cn.jb321.android.jbzs.api.NewsService;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.databinding.MainNewBinding;
import cn.jb321.android.jbzs.helper.StorageHelper;
import cn.jb321.android.jbzs.main.applist.adapter.AppListAdapter;
import cn.jb321.android.jbzs.main.home.entry.BannerEntry;
import cn.jb321.android.jbzs.server.MainServer;
import cn.jb321.android.jbzs.util.MacAddressHelper;

import common.base.utils.LoginState;

import com.ax.bu.components.activities.LoadingIndicator;
import com.ax.bu.components.view.LoadingDialog;
import com.ax.bu.components.view.RotateLoading;
import com.ax.main.banner.BannerTransformer;
import com.ax.main.banner.loader.ImageLoader;
import com.bumptech.glide.d_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 应用主页
 */

public class MainNewFragment extends Fragment {
    MainNewBinding binding;
    /**
     * onPermissionResult compares against this code, so a request made with any other code leaves
     * storage untouched.
     */
    private final int requestCode = 1184;
    /**
     * Created once per fragment and shared, together with callback, by every requestPermissions
     * call.
     */
    private com.yanzhenjie.permission.e rationale = new HomeRationaleListener(this);
    private com.yanzhenjie.permission.j callback = new HomePermissionListener(this);

    /**
     * StorageHelper.init(…, false) runs only when the code is 1184 and a_2.a passes for d.i. Any
     * exception is printed and swallowed.
     */
    private void onPermissionResult(int requestCode) {
        try {
            if (requestCode == this.requestCode) {
                if (com.yanzhenjie.permission.a_2.a(getActivity(), com.yanzhenjie.permission.d.i)) {
                    StorageHelper.init(getActivity(), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestPermissions(int reqCode, String... permissions) {
        com.yanzhenjie.permission.k request = com.yanzhenjie.permission.a_2.a(getActivity());
        request.a(reqCode);
        request.a(permissions);
        request.a(rationale);
        request.a(callback);
        request.start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = (MainNewBinding) DataBindingUtil.inflate(inflater, 2131427407, container, false);
        // Runs on every view creation, so a recreated view repeats the news request, the service
        // start and the delayed task.
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Auto-play is stopped before release. The banner is torn down in onDestroy, not in
        // onDestroyView.
        binding.banner.stopAutoPlay();
        binding.banner.release();
    }

    /**
     * Keeps each ad's iconPath in order, so image i matches data.get(i), and the click listener
     * gets the same list. An empty list gives an empty image set.
     */
    private void initBanner(final List<BannerEntry.Ad> data) {
        List<String> uriList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            uriList.add(data.get(i).iconPath);
        }
        //设置banner样式
        binding.banner.setBannerStyle(1);
        //设置图片加载器
        binding.banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        binding.banner.setImages(uriList);
        //设置banner动画效果
        binding.banner.setBannerAnimation(BannerTransformer.DEFAULT);
        //设置自动轮播和轮播时间
        binding.banner.setAutoPlay(true);
        // Five seconds between pages.
        binding.banner.setDelayTime(5000);
        //设置指示器位置（当banner模式中有指示器时）
        binding.banner.setIndicatorGravity(6);
        //设置点击事件
        binding.banner.setOnBannerClickListener(new BannerClickListener(this, data));
        //banner设置方法全部调用完毕时最后调用
        binding.banner.start();
    }

    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The scale type is set on the view before the Glide request is built and loaded into
            // it.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            d_2 p = com.bumptech.glide.i.b(context).b(path);
            p.b_5(2131492869);
            p.a_5(2131492869);
            p.a(imageView);
        }
    }

    /**
     * 发送设备硬件信息
     */
    final void uploadDeviceInfo() {
        String mac = MacAddressHelper.getMacAddress(getActivity());
        // When getMacAddress returns this fixed value, refresh is called. The payload then reads
        // the address again instead of reusing mac.
        if ("02:00:00:00:00:00".equals(mac)) {
            MacAddressHelper.refresh();
        }
        //上传用户模型数据
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("brand", LoginState.getBrand());
            jsonObject.put("model", LoginState.getModel());
            jsonObject.put("cpu", LoginState.getCpu());
            // romVersion is always sent as an empty string.
            jsonObject.put("romVersion", "");
            jsonObject.put("mac", MacAddressHelper.getMacAddress(getActivity()));
            jsonObject.put("os", LoginState.getOsVersion());
            jsonObject.put("resolution", LoginState.getResolution(getActivity()));
        } catch (JSONException e) {
            // A JSONException stops filling at the failing key, and the fields put so far are
            // still uploaded.
            e.printStackTrace();
        }
        ((NewsService) AppContextImp.getService("service_jx")).uploadDeviceInfo(NewsRequest.create(jsonObject), "1")
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeviceInfoSubscriber(this));
    }

    final void loadConfig() {
        // The config request sends an empty JSON object, and ConfigSubscriber receives the result
        // on the main thread.
        JSONObject jsonObject = new JSONObject();
        ((NewsService) AppContextImp.getService("service_jx")).getConfig(NewsRequest.create(jsonObject), "1")
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConfigSubscriber(this));
    }

    /**
     * Created in initViews before loadNews subscribes, so the news result, which arrives later on
     * the main thread, finds it set.
     */
    AppListAdapter adapter;

    private void loadNews() {
        // Opens a non-cancelable loading dialog. Nothing in this method hides it again.
        showLoading(false);
        JSONObject jsonObject = new JSONObject();
        try {
            // Asks for page 1 of type 10000 with 10 items.
            jsonObject.put("typeId", 10000);
            jsonObject.put("page", 1);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((NewsService) AppContextImp.getService("service_jx")).getNewsList(NewsRequest.create(jsonObject), "1")
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewsSubscriber(this));
    }

    private void initViews() {

        adapter = new AppListAdapter(getContext());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setHasFixedSize(true); //如果Item够简单，高度是确定的，打开FixSize将提高性能
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ListItemClickListener(this));

        binding.firstEntry.setOnClickListener(new FirstEntryClickListener(this));
        binding.secondEntry.setOnClickListener(new SecondEntryClickListener(this));
        binding.thirdEntry.setOnClickListener(new ThirdEntryClickListener(this));
        binding.fourthEntry.setOnClickListener(new FourthEntryClickListener(this));
        binding.fifthEntry.setOnClickListener(new FifthEntryClickListener(this));
        binding.sixthEntry.setOnClickListener(new SixthEntryClickListener(this));
        binding.seventhEntry.setOnClickListener(new SeventhEntryClickListener(this));

        //首页需要请求网络的操作
        loadNews();
        startMainServer();//开启服务
        // DelayedStartRunnable runs on the main thread 2500 ms after the views are set up.
        binding.getRoot().postDelayed(new DelayedStartRunnable(this), 2500);
    }

    /*
   启动服务
    */
    private void startMainServer() {
        Intent i = new Intent(getActivity(), MainServer.class);
        // getActivity() must not be null here, which holds while this runs from onCreateView.
        getActivity().startService(i);
    }

    /*
    显示加载提示弹框
     */
    public void showLoading(boolean cancelable) {
        // The dialog is built once and reused. Each call updates whether it can be cancelled, and
        // a dialog that is already showing is not shown again.
        if (null == loadingDialog) {
            LoadingIndicator dialog = createLoadingDialog();
            loadingDialog = new LoadingDialog(getActivity(), dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setCancelable(cancelable);
        if (loadingDialog.isShowing()) return;
        loadingDialog.show();
    }

    private LoadingDialog loadingDialog;

    /*
   隐藏提示信息
    */
    public void hideLoading() {
        // Does nothing if showLoading has never run or the dialog is already hidden.
        if (null == this.loadingDialog) return;
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    protected LoadingIndicator createLoadingDialog() {
        // Supplies the spinner view for the first dialog build. The method is protected, so a
        // subclass can return another LoadingIndicator.
        LoadingIndicator view = new RotateLoading(getActivity());
        return view;
    }
}
