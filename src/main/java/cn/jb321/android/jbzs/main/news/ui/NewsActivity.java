/*
 * Shows news in a tabbed pager, using a layout that onCreate inflates and binds. At data setup,
 * logged-in users first go through a READ_PHONE_STATE request (code 1001), with granted and denied
 * outcomes sent to separate listener objects; other users load news at once. News come from the
 * service registered as "service_jx", fetched on a new thread and delivered on the main thread to
 * a subscriber holding this activity. Methods that use binding need onCreate to have set it first.
 */
package cn.jb321.android.jbzs.main.news.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.NewsRequest;
import cn.jb321.android.jbzs.api.NewsService;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.component.BaseRxActivity;
import cn.jb321.android.jbzs.databinding.NewsBinding;
import cn.jb321.android.jbzs.main.common.adapter.NewsPagerAdapter;

import com.yanzhenjie.permission.m;

import core.base.util.LoginState;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsActivity extends BaseRxActivity {

    private NewsBinding binding;
    List<String> titles;
    private com.yanzhenjie.permission.e grantedListener = new GrantedListener(this);
    private com.yanzhenjie.permission.j deniedListener = new DeniedListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    /**
     * overridePendingTransition is called right after startActivity so the given animations apply
     * to this launch.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NewsActivity.class));
        activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
    }

    private void setupPager(List<String> titles, List<NewsFragment> fragments) {
        binding.tabStrip.setShouldExpand(false);
        binding.tabStrip.setHorizontalFadingEdgeEnabled(false);

        // The limit equals the fragment count, so with 4 fragments every page stays alive and none
        // is rebuilt on swipe.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        NewsPagerAdapter adapter = new NewsPagerAdapter(getSupportFragmentManager(), titles, fragments);
        binding.viewPager.setAdapter(adapter);
        // The adapter is set first so the pager already has pages when the strip attaches to it.
        binding.tabStrip.setViewPager(binding.viewPager);
        binding.tabStrip.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * A null view is ignored, and visibility only changes when it differs; hiding uses GONE, so
     * the view also gives up its layout space.
     */
    private void setVisible(boolean b, View view) {
        if (view==null) return;
        if (b) {
            if (view.getVisibility() != View.VISIBLE) view.setVisibility(View.VISIBLE);
        } else {
            if (view.getVisibility() != View.GONE) view.setVisibility(View.GONE);
        }
    }

    private void checkPermission(int requestCode) {
        try {
            // If the check fails, a dialog with the phone-permission text is shown; otherwise news
            // load directly.
            if (!com.yanzhenjie.permission.a_2.a(this, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                m mDialog = com.yanzhenjie.permission.a_2.a(this, requestCode);
                mDialog.a(getResources().getString(R.string.permission_phone),
                        new RationaleListener(this));
                mDialog.a();
            } else {
                loadNews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void requestPermissions() {
        com.yanzhenjie.permission.k request = com.yanzhenjie.permission.a_2.a(this);
        request.a(1001);
        request.a(new String[]{Manifest.permission.READ_PHONE_STATE});
        request.a(grantedListener);
        request.a(deniedListener);
        request.start();
    }

    private void loadNews() {
        // The loading state is set before the request, and the subscriber gets this activity to
        // handle the result.
        setLoading(true);
        NewsService service = (NewsService) AppContextImp.getService("service_jx");
        service.getNews(NewsRequest.build(null), "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewsSubscriber(this));
    }

    /**
     * actionView and tipView are swapped, so one of the two is shown at a time.
     */
    final void showPermissionTip() {
        setVisible(false, binding.actionView);
        setVisible(true, binding.tipView);
    }

    final void hidePermissionTip() {
        setVisible(true, binding.actionView);
        setVisible(false, binding.tipView);
    }

    @Override public void initView() {
        super.initView();
        setTitle(R.string.app_name);
        binding.actionView.setOnClickListener(new ToggleClickListener(this));
    }

    @Override public void initData() {
        super.initData();
        // the phone-state permission is only requested in this state; otherwise news load directly
        if (LoginState.isLogin()) {
            requestPermissions();
        } else {
            loadNews();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (NewsBinding) inflate(R.layout.activity_news);
        attach(binding);
    }
}
