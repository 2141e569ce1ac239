/*
 * Base screen that wraps content in a toolbar layout, tints the status bar, and pushes an integer
 * into a BehaviorSubject at each lifecycle callback. initView installs the toolbar as the support
 * action bar with a back indicator and no title. createStatusLayoutManager maps state keys 0, 1
 * and 2 to the loading, empty and error layouts. onPause and onResume report to MobclickAgent only
 * when the stored "is_warm_reminder" flag is false.
 */
package cn.jb321.android.jbzs.component;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import cn.jb321.android.jbzs.R;

import app.storage.SpHelper;
import app.ui.state.StateLayout;
import app.util.AppInfoUtils;

import com.ax.bu.components.activities.ActivityHelper;
import com.ax.main.component.BaseActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import rx.subjects.BehaviorSubject;

public abstract class BaseRxActivity extends BaseActivity {
    private AppBarLayout appBarLayout;
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so a late subscriber
     * still receives the most recent lifecycle value.
     */
    private final BehaviorSubject<Integer> lifecycleSubject = BehaviorSubject.create();

    @Override
    public void initView() {
        ActivityHelper.setContentLayout(this, R.layout.layout_toolbar_content);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        //状态栏高度占位
        appBarLayout.setPadding(0, AppInfoUtils.getStatusBarHeight(this), 0, 0);
        // Must run before getSupportActionBar so that the action bar returned below belongs to
        // this toolbar; that result is dereferenced without a null check.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.mipmap.ic_back);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected StateLayout.Manager createStatusLayoutManager() {
        StateLayout stateLayout = StateLayout.with(this);
        // StateLayout keys: 1 is the empty view, 0 the loading view, 2 the error view.
        stateLayout.addLayout(1, R.layout.GO_emptyView);
        stateLayout.addLayout(0, R.layout.GO_loading);
        stateLayout.addLayout(2, R.layout.GO_errorView);
        return stateLayout.build();
    }

    public void hideAppBar() {
        // appBarLayout stays null until initView runs, so calling this earlier does nothing.
        AppBarLayout appBarLayout = this.appBarLayout;
        if (appBarLayout != null) {
            appBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.colorPrimary);
        immersionBar.init();
        // Emitted after super.onCreate, so the value is published once base setup has finished.
        lifecycleSubject.onNext(1);
    }

    @Override
    protected void onDestroy() {
        // onDestroy and onStop emit before calling super, unlike onCreate, onStart and onResume
        // which emit after it, so subscribers see teardown values before the superclass tears
        // down.
        lifecycleSubject.onNext(8);
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleSubject.onNext(5);
        // The default of TRUE means analytics is skipped until the flag has been stored as false.
        // onResume reads the same key, so pause and resume reports stay paired.
        Boolean isWarmReminder = SpHelper.getInstance().getBoolean("is_warm_reminder", Boolean.TRUE);
        if (!isWarmReminder) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(4);
        Boolean isWarmReminder = SpHelper.getInstance().getBoolean("is_warm_reminder", Boolean.TRUE);
        if (!isWarmReminder) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(3);
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(6);
        super.onStop();
    }
}
