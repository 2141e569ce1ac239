/*
 * Activity base that gives screens a transparent status bar, a header toolbar whose Up arrow acts
 * as back, a slide exit animation, and helpers that inflate a data-binding layout and set it as
 * content. Titles are written into a TextView in the header instead of the action bar's own title.
 */
package com.ax.main.component;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.generated.AnimResources;
import app.generated.DrawableRes;
import app.generated.IdResources;
import app.common.res.LayoutResources;

import com.ax.bu.components.activities.ActivityHelper;
import com.ax.bu.components.activities.BaseAppActivity;
import com.gyf.barlibrary.ImmersionBar;

public abstract class BaseActivity extends BaseAppActivity {

    @Override
    public boolean onSupportNavigateUp() {
        // Up is handled exactly like the back key, including any subclass override of
        // onBackPressed; returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setupToolbar() {
        ActivityHelper.setupHeader(this, LayoutResources.navigation_header_layout);
        setSupportActionBar((Toolbar) findViewById(IdResources.toolbar));

        ActionBar actionBar = getSupportActionBar();
        // The action bar's own title is switched off because setTitle writes into a separate
        // TextView.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(DrawableRes.black_back);
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    public <T extends ViewDataBinding> T inflate(@LayoutRes int layoutId) {
        View decorView = this.getWindow().getDecorView();
        ViewGroup container = (ViewGroup) decorView.findViewById(android.R.id.content);
        // The content frame serves only as the parent for layout params. With attachToRoot false
        // the root is not added, so setContentBinding must be called to show it.
        return DataBindingUtil.inflate(getLayoutInflater(), layoutId, container, false);
    }

    public void setContentBinding(ViewDataBinding binding) {
        // Reuses the layout params gained in inflate, which keeps the root's declared size.
        this.setContentView(binding.getRoot(), binding.getRoot().getLayoutParams());
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide animation replaces the default exit transition.
        overridePendingTransition(AnimResources.slide_left_in, AnimResources.slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        this.setTitle(getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar == null) {
            // Without an action bar, the title is dropped silently.
            return;
        }

        TextView titleView = (TextView) findViewById(android.R.id.title);
        // Only this TextView changes; the Activity's own title is never set here.
        titleView.setText(title);
    }
}
