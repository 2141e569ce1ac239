/*
 * Hosts the home screen: onCreate pads the status bar view, then initViews hides the app bar,
 * shows the reminder dialog and wires the bottom navigation group to a listener. The reminder
 * appears while the stored "is_warm_reminder" flag is true, which is the default. Accepting clears
 * the flag and shows the report fragment, and quitting finishes the activity. Tab changes go
 * through switchFragment, which hides the visible fragment and adds or shows the target. Fragments
 * are tagged with their class name so showReportFragment can find them again after the fragment
 * manager restores them.
 */
package cn.jb321.android.jbzs.main.home.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.storage.SpHelper;
import app.tips.ThrottledToast;

import app.util.AppInfoUtils;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.component.BaseRxActivity;
import cn.jb321.android.jbzs.main.about.ui.AboutFragment;
import cn.jb321.android.jbzs.main.home.view.NavigationBtnGroup;
import cn.jb321.android.jbzs.main.news.ui.NewsTabFragment;
import cn.jb321.android.jbzs.util.PictureStorage;

import com.ax.main.component.WebViewActivity;
import com.ax.main.view.WarmReminderDialog;

public class HomeActivity extends BaseRxActivity {

    private ThrottledToast exitHelper;
    /**
     * Fragment currently visible in the container; switchFragment reads it to skip no-op switches
     * and to know what to hide, and updates it after each commit.
     */
    private Fragment currentFragment;
    /**
     * The three tab fragments are created on first use, or recovered by tag in showReportFragment.
     */
    private Fragment reportFragment;
    private Fragment userFragment;
    private Fragment newsFragment;

    private WarmReminderDialog warmDialog;

    @Override
    public void setupToolbar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        exitHelper = new ThrottledToast(false);
        View statusBar = findViewById(R.id.status_bar);
        // Top padding equals the status bar height, so the placeholder view reserves exactly that
        // space.
        statusBar.setPadding(0, AppInfoUtils.getStatusBarHeight(this), 0, 0);
        PictureStorage.getDownloadDir(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        hideAppBar();
        showWarmReminder();
        // Starts with REPORT selected, which matches the fragment that showWarmReminder eventually
        // displays.
        NavigationBtnGroup navigationBtnGroup = new NavigationBtnGroup(findViewById(R.id.navigation_panel), NavigationBtnGroup.ITEM.REPORT);
        navigationBtnGroup.setItemSelectListener(navigationListener);
    }

    @Override
    public void initView() {

    }

    /**
     * On first launch the container stays empty until the user accepts, because showReportFragment
     * is only called from the positive button; once the flag is false it is called directly.
     */
    private void showWarmReminder() {
        if (SpHelper.getInstance().getBoolean("is_warm_reminder", Boolean.TRUE)) {
            warmDialog = new WarmReminderDialog(this, 0);
            warmDialog.setCanceledOnTouchOutside(false); // 点击外部无法Dismiss
            warmDialog.setCancelable(false); // 点击返回键无法Dismis
            SpannableStringBuilder spannable = new SpannableStringBuilder(getResources().getString(R.string.report_warm_tips));
            // Colors the six characters from length-14 up to, but not including, length-8; for a
            // 40-character string that is indices 26 to 31. The string resource must be at least
            // 14 characters long and keep that text at that position from its end.
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)),
                              spannable.length() - 14,
                              spannable.length() - 8,
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            warmDialog.enableContentLinks();
            // The same range gets a WebLinkSpan, so tapping the highlighted text opens the info
            // page.
            spannable.setSpan(new WebLinkSpan(), spannable.length() - 14, spannable.length() - 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            warmDialog.setTitleText(R.string.report_warm_tips_title, Gravity.CENTER);
            warmDialog.setContent(spannable);
            warmDialog.setNegativeButton(R.string.report_warm_tips_quit, R.color.warning);
            warmDialog.setNegativeBackground(R.drawable.bg_corner_background_selector);
            warmDialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warmDialog.dismiss();
                    // Finishes only if the activity is not already finishing, after the dialog is
                    // dismissed.
                    if (!HomeActivity.this.isFinishing()) {
                        HomeActivity.this.finish();
                    }
                }
            });
            warmDialog.setPositiveButton(R.string.report_warm_tips_understand, R.color.white);
            warmDialog.setPositiveBackground(R.drawable.color_primary_corner_selector);
            warmDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Persisting false makes later launches skip the dialog and go straight to the
                    // report fragment.
                    SpHelper.getInstance().putBoolean("is_warm_reminder", Boolean.FALSE);
                    showReportFragment();
                    warmDialog.dismiss();
                }
            });
            warmDialog.show();
        } else {
            showReportFragment();
        }
    }

    /**
     * Looks up each fragment by its class-name tag before creating a new one, so a restored report
     * fragment is reused rather than duplicated. If currentFragment is unknown, it adopts the
     * restored fragment that is added and visible, so switchFragment hides that one instead of
     * stacking a second visible fragment.
     */
    private void showReportFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (reportFragment == null) {
            reportFragment = fm.findFragmentByTag(HomeFragment.class.getName());
        }
        if (newsFragment == null) {
            newsFragment = fm.findFragmentByTag(NewsTabFragment.class.getName());
        }
        if (userFragment == null) {
            userFragment = fm.findFragmentByTag(AboutFragment.class.getName());
        }
        if (reportFragment == null) {
            reportFragment = new HomeFragment();
        }
        if (currentFragment == null) {
            // If several restored fragments are visible, the last one in this order wins.
            for (Fragment restored : new Fragment[]{reportFragment, newsFragment, userFragment}) {
                if (restored != null && restored.isAdded() && !restored.isHidden()) {
                    currentFragment = restored;
                }
            }
        }
        switchFragment(reportFragment);
    }

    /**
     * Switching to the current fragment does nothing. A fragment not yet added is added with its
     * class name as tag, which must stay in step with the lookups in showReportFragment. An added
     * fragment is shown while the current one is hidden, so fragments keep their state instead of
     * being replaced.
     */
    private void switchFragment(Fragment fragment) {
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_container, fragment, fragment.getClass().getName());
        } else {
            transaction.hide(currentFragment);
            transaction.show(fragment);
        }

        transaction.commit();
        // commit is asynchronous, and executing immediately makes isAdded true before the next
        // switch. Without it, a quick second tap could add the same fragment twice.
        getSupportFragmentManager().executePendingTransactions();
        currentFragment = fragment;
    }

    /**
     * Each tab fragment is created on its first selection and reused afterwards; reselecting the
     * active tab reaches switchFragment's early return.
     */
    private NavigationBtnGroup.ItemSelectListener navigationListener = new NavigationBtnGroup.ItemSelectListener() {
        @Override
        public void onItemSelected(NavigationBtnGroup.ITEM item) {
            switch (item) {
                case REPORT:
                    if (reportFragment == null) {
                        reportFragment = new HomeFragment();
                    }
                    switchFragment(reportFragment);
                    break;

                case NEWS:
                    if (newsFragment == null) {
                        newsFragment = new NewsTabFragment();
                    }
                    switchFragment(newsFragment);
                    break;
                case USER:
                    if (userFragment == null) {
                        userFragment = new AboutFragment();
                    }
                    switchFragment(userFragment);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back presses go to exitHelper.show2 and not to super, so the default back behaviour does
        // not run here.
        exitHelper.show2(this);
    }

    /**
     * 构造A标签的ClickableSpan
     */
    private class WebLinkSpan extends ClickableSpan {
        /**
         * Opens the info page in WebViewActivity, titled with the app info string.
         */
        public void onClick(View widget) {
            WebViewActivity.start(HomeActivity.this, getString(R.string.app_info_title), "http://resource.app.example/index/index.html");
        }

        /**
         * Drops the underline, so the link is marked only by the color span applied over the same
         * range.
         */
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

    }
}
